/*
 * Tests that the settings licence row opens LicenseActivity, that it loads the bundled licence
 * page in its WebView and sets its title, that the page has the expected content, and that back
 * closes the screen.
 */
package com.lorronia.permissionmanages.screens.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    @Test
    public void settingsRowShowsTheShippedLicencePageAndBackCloses() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.llLicense).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();

        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class, started).setup().get();
        WebView web = activity.findViewById(R.id.wvAll);
        // The page is loaded from the app's assets, not from the network.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.settings_license), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // One page: each library the app ships, and each licence text once.
        String page;
        // The same asset is read straight from the APK, so the content checks run on the file the
        // WebView would show.
        try (InputStream in = activity.getAssets().open("license/licenses.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String part : new String[]{"<li>AndroidX", "<li>Material", "<li>Butter Knife", "<li>Dagger", "<li>javax.inject", "<li>RxJava", "<li>Glide:", "<li>Lottie", "<li>Gson", "<li>Kotlin",
                "Licensed under the Apache License", "Redistribution and use", "Permission is hereby granted"}) {
            // If indexOf equals lastIndexOf, the text occurs at most once; both are -1 when it is
            // absent, so the contains check below is needed to require exactly one.
            assertEquals(part, page.indexOf(part), page.lastIndexOf(part));
            assertTrue(part, page.contains(part));
        }

        activity.findViewById(R.id.iBtnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
