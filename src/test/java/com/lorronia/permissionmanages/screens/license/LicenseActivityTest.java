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
        assertEquals("file:///android_asset/license/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.license_credits), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The index links to the page of each library the app ships, and each page is there.
        String page;
        try (InputStream in = activity.getAssets().open("license/index.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String library : new String[]{"androidx", "material", "butterknife", "dagger", "javax-inject", "rxjava", "glide", "lottie", "gson", "kotlin"}) {
            assertTrue(library, page.contains("href=\"" + library + ".html\""));
            activity.getAssets().open("license/" + library + ".html").close();
        }

        activity.findViewById(R.id.iBtnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
