/*
 * Builds and drives the risk-apps screen content. The constructor inflates and binds the layout,
 * sets up the toolbar, reads the intent extras, and fills a ViewPager with four RiskAppsFragment
 * pages for risk levels 3, 2, 1 and 0, each with a custom tab. A page change records
 * currentPosition, applies selectedSortOptionId to that page, selects the matching tab and
 * refreshes the fragment, and tab selection restyles the labels and shows one of v1..v4. The sort
 * button opens a dialog whose choice updates selectedSortOptionId and the current fragment, while
 * back clicks are pushed into clickSubject for the presenter.
 */
package com.lorronia.permissionmanages.screens.sysApp.core;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.rx.subject.PublishSubjectImpl;
import app.tabs.TabPagerAdapter;
import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Observable;

import riskapps.RiskAppsFragment;

public class SystemAppView {

    private final SystemAppActivity activity;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.iBtnSort)
    AppCompatImageView iBtnSort;
    @BindView(R.id.iBtnInfo)
    ImageButton iBtnInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabSysApp)
    TabLayout tabSysApp;
    @BindView(R.id.vpSysApp)
    ViewPager vpSysApp;

    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    /**
     * Emits the id of each view clicked through onViewClicked; the presenter subscribes to it via
     * getClickSubject.
     */
    private final PublishSubjectImpl<Integer> clickSubject = PublishSubjectImpl.create();

    private View rootView;
    private TabPagerAdapter pagerAdapter;
    /**
     * Set only by onPageSelected, so it stays 0 until a page change fires, which matches the
     * pager's first page.
     */
    private int currentPosition;
    /**
     * Shared by all pages: it is applied to whichever page becomes current, and it is preselected
     * in the sort dialog.
     */
    private int selectedSortOptionId = R.id.rgBtnRiskH2L;
    private boolean isSystemApp = false;
    private int initialPage = 0;


    /**
     * Holds the adapter's fragments in page order; only its size is read, to set the offscreen
     * limit.
     */
    private ArrayList<Fragment> fragments;

    public SystemAppView(SystemAppActivity activity) {
        this.activity = activity;
        rootView = AppUtils.inflateView(this.activity, R.layout.activity_system_app);
        ButterKnife.bind(this, rootView);

        // readIntentExtras must run before setupViewPager: createFragment copies isSystemApp into
        // the arguments, and setCurrentItem uses initialPage.
        setupToolbar();
        readIntentExtras();
        setupViewPager();
        iBtnSort.setVisibility(View.VISIBLE);
        iBtnSort.setOnClickListener(this::onSortClicked);
    }

    /**
     * Missing extras fall back to false and 0. For example, RISK_TYPE 2 opens page 2, which holds
     * the level-1 fragment, since the pages run 3, 2, 1, 0.
     */
    private void readIntentExtras() {
        isSystemApp = activity.getIntent().getBooleanExtra("IS_SYSTEM_APP", false);
        initialPage = activity.getIntent().getIntExtra("RISK_TYPE", 0);
        tvTitle.setText(activity.getString(R.string.risk_apps));
    }

    /**
     * Each call appends to fragments, so setupViewPager must create the list before
     * setupPagerAdapter calls this.
     */
    private Fragment createFragment(int riskLevel) {
        Fragment fragment = new RiskAppsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("RISK_LEVEL", riskLevel);
        arguments.putBoolean("IS_SYSTEM_APP", isSystemApp);
        fragment.setArguments(arguments);

        fragments.add(fragment);
        return fragment;
    }

    private void setupViewPager() {

        fragments = new ArrayList<>();

        setupPagerAdapter();

        // Registered before setCurrentItem so the jump to initialPage fires onPageSelected. When
        // initialPage is 0 the pager is already on page 0, so no callback fires.
        addPageChangeListener(vpSysApp);
        tabSysApp.setupWithViewPager(vpSysApp);
        // setupWithViewPager creates one tab per adapter page, so setupTabs must run after it;
        // before that, getTabAt(0..3) would be null and requireNonNull would throw.
        setupTabs();

        resetFlag();
        vpSysApp.setCurrentItem(initialPage);
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(null);
    }

    //region Sorting
    private void onSortClicked(View view) {
        // Opens the dialog for the current page only; onSortOptionSelected applies the choice.
        updateFragments(currentPosition, true);
    }


    /**
     * The dialog view's tag must hold an Integer sort id; a null tag or a tag of another type
     * makes this cast throw.
     */
    private void onSortOptionSelected(RiskAppsFragment fragment, View view) {
        selectedSortOptionId = (int) view.getTag();
        fragment.setSortOption(selectedSortOptionId);
    }
    //endregion

    private void setupPagerAdapter() {
        pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        // The order fixes index to level: index 0 is level 3 and index 3 is level 0, and the
        // labels in setupTabs follow it (high_r, med_r, low_r, no_r).
        pagerAdapter.addPage(createFragment(3), "");
        pagerAdapter.addPage(createFragment(2), "");
        pagerAdapter.addPage(createFragment(1), "");
        pagerAdapter.addPage(createFragment(0), "");
        // With four pages, a limit of 4 keeps every fragment alive once created, so changing pages
        // does not recreate them.
        vpSysApp.setOffscreenPageLimit(fragments.size());
        vpSysApp.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        // Tab 0 is styled as selected here (alpha 1, 17sp, leftTab background) because its
        // selection happens before the tab listener exists; the other tabs start at alpha 0.7 and
        // 15sp.
        View tabOne = LayoutInflater.from(activity).inflate(R.layout.item_custom_tab, null);
        AppCompatTextView tvRiskType1 = tabOne.findViewById(R.id.tvRiskType);
        tvRiskType1.setText(activity.getString(R.string.high_r));
        Objects.requireNonNull(tabSysApp.getTabAt(0)).setCustomView(tabOne);

        tvRiskType1.setAlpha(1.0f);
        tvRiskType1.setBackgroundResource(AppUtils.resolveAttr(R.attr.leftTab, activity));
        tvRiskType1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);


        View tabTwo = LayoutInflater.from(activity).inflate(R.layout.item_custom_tab, null);
        AppCompatTextView tvRiskType2 = tabTwo.findViewById(R.id.tvRiskType);
        tvRiskType2.setText(activity.getString(R.string.med_r));
        tvRiskType2.setAlpha(0.7f);
        tvRiskType2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        Objects.requireNonNull(tabSysApp.getTabAt(1)).setCustomView(tabTwo);
        View tabThree = LayoutInflater.from(activity).inflate(R.layout.item_custom_tab, null);
        AppCompatTextView tvRiskType3 = tabThree.findViewById(R.id.tvRiskType);
        tvRiskType3.setText(activity.getString(R.string.low_r));
        tvRiskType3.setAlpha(0.7f);
        tvRiskType3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        Objects.requireNonNull(tabSysApp.getTabAt(2)).setCustomView(tabThree);

        View tabFour = LayoutInflater.from(activity).inflate(R.layout.item_custom_tab, null);
        AppCompatTextView tvRiskType4 = tabFour.findViewById(R.id.tvRiskType);
        tvRiskType4.setText(activity.getString(R.string.no_r));
        tvRiskType4.setAlpha(0.7f);
        tvRiskType4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        Objects.requireNonNull(tabSysApp.getTabAt(3)).setCustomView(tabFour);

        // Registered last, so the initial setup does not fire it; later selections, including the
        // jump to initialPage, restyle the tabs.
        addTabSelectedListener();
    }


    //region ViewPager
    @SuppressWarnings({"ConstantConditions", "unused"})
    private void addPageChangeListener(ViewPager vpTabs) {
        vpTabs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The same path runs for swipes, tab taps and setCurrentItem, so the sort option
                // and the tab stay in step with the shown page.
                currentPosition = position;
                updateFragments(currentPosition, false);
                if (tabSysApp != null && tabSysApp.getTabAt(position) != null) {
                    Objects.requireNonNull(tabSysApp.getTabAt(position)).select();
                }
                        RiskAppsFragment fragment = (RiskAppsFragment) pagerAdapter.getItem(position);
                        fragment.refresh();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

		});
    }

    /**
     * Only the page at currentPosition is touched. showDialog true opens the sort dialog; false
     * applies selectedSortOptionId directly.
     */
    private void updateFragments(int currentPosition, boolean showDialog) {
        // Walks every page but acts only on index currentPosition; an index outside 0..3 touches
        // nothing.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            RiskAppsFragment fragment = (RiskAppsFragment) pagerAdapter.getItem(i);
            if (i == currentPosition) {
                if (showDialog) {
                    showSortDialog(fragment);
                } else {
                    fragment.setSortOption(selectedSortOptionId);
                }
            }
        }
    }
    //endregion

    private void showSortDialog(RiskAppsFragment fragment) {
        // The callback captures this fragment, so the choice goes to the page that was current
        // when the dialog opened, even if the page changes meanwhile.
        AppDialogs.showSortDialogWithSelection(activity, selectedSortOptionId, v -> onSortOptionSelected(fragment, v));
    }

    public View getView() {
        return rootView;
    }

    void resetFlag() {
        if (AppState.needsRefresh) {
            AppState.needsRefresh = false;
        }
    }

    private void addTabSelectedListener() {

        tabSysApp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // All four tabs get a custom view in setupTabs; a tab without one is left
                // unstyled.
                View tabIndicator = tab.getCustomView();
                if (tabIndicator != null) {
                    AppCompatTextView tvRiskType = tabIndicator.findViewById(R.id.tvRiskType);
                    tvRiskType.setAlpha(1.0f);
                    tvRiskType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    // All four markers are hidden first, so exactly one ends up visible. For
                    // example, position 3 shows v4 and gives the label the rightTab background.
                    v1.setVisibility(View.INVISIBLE);
                    v2.setVisibility(View.INVISIBLE);
                    v3.setVisibility(View.INVISIBLE);
                    v4.setVisibility(View.INVISIBLE);

                    switch (tabSysApp.getSelectedTabPosition()) {
                        case 0:
                            tvRiskType.setBackgroundResource(AppUtils.resolveAttr(R.attr.leftTab, activity));
                            v1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tvRiskType.setBackgroundResource(AppUtils.resolveAttr(R.attr.centerTab, activity));
                            v2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvRiskType.setBackgroundResource(AppUtils.resolveAttr(R.attr.centerTab, activity));
                            v3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvRiskType.setBackgroundResource(AppUtils.resolveAttr(R.attr.rightTab, activity));
                            v4.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabIndicator = tab.getCustomView();
                if (tabIndicator != null) {
                    AppCompatTextView tvRiskType = tabIndicator.findViewById(R.id.tvRiskType);
                    tvRiskType.setAlpha(0.7f);
                    tvRiskType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Removes the left, center or right background, so only the selected tab shows
                    // one.
                    tvRiskType.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.iBtnBack)
    void onViewClicked(View view) {
        clickSubject.onNext(view.getId());
    }


    Observable<Integer> getClickSubject() {
        return clickSubject;
    }
}
