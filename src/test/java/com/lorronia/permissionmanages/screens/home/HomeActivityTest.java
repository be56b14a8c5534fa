package com.lorronia.permissionmanages.screens.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.lorronia.permissionmanages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensThroughItsComponentAndShowsTheHomeLayout() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertNotNull(activity.presenter);
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity.screenView.getRootView(), content);
        assertNotNull(activity.findViewById(R.id.tvPercent));
        assertNotNull(activity.findViewById(R.id.llAppPermission));
    }
}
