/*
 * Shows a hint over a settings page. The text depends on whether the starting intent carries the
 * IS_FOR_USAGE extra, and any tap on the full-screen layout finishes the activity.
 */
package com.lorronia.permissionmanages.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorronia.permissionmanages.R;

/**
 * A translucent hint shown over the accessibility or usage-access settings page, naming the switch
 * to turn on. A tap anywhere or back closes it.
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);

        // The usage-access page sends IS_FOR_USAGE; the accessibility pages send no extra.
        TextView tvHint = findViewById(R.id.tvHint);
        // hasExtra tests only whether the key is present, so an IS_FOR_USAGE extra with any value,
        // even false, selects the usage hint.
        tvHint.setText(getIntent().hasExtra("IS_FOR_USAGE") ? R.string.hint_usage_access : R.string.hint_accessibility);

        findViewById(R.id.flTransparent).setOnClickListener(v -> finish());
    }
}
