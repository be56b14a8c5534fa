/*
 * Connects LicenseScreenView's annotated fields and click handler to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each id in the source view, writes
 * the widgets into the target's package-private fields and routes back-button clicks to
 * onViewClicked. unbind clears those fields and the listener, and may run only once.
 */
package com.lorronia.permissionmanages.screens.license.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;

public class LicenseScreenView_ViewBinding implements Unbinder {
  private LicenseScreenView target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been nulled.
   */
  private View iBtnBackView;

  @UiThread
  public LicenseScreenView_ViewBinding(final LicenseScreenView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
    iBtnBackView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks, so a fast double
    // tap yields one back event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseScreenView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvAll = null;
    target.toolbar = null;
    target.iBtnBack = null;
    target.tvTitle = null;

    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
  }
}
