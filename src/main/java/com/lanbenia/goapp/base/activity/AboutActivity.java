/*
 * Shows the installed app's versionName, looked up through the package manager, in the toolbar
 * layout's title. The navigation button finishes the screen.
 */
package com.lanbenia.goapp.base.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.IconToolbarBinding;

import com.lanbenia.goapp.R;

public final class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IconToolbarBinding binding
                = DataBindingUtil.setContentView(this, R.layout.activity_about);

        binding.toolbar.setNavigationOnClickListener(v -> finish());

        String versionName;
        // Any failure in the package lookup falls back to "Unknown", so the title is always
        // filled.
        try {
            PackageInfo packInfo
                    = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            versionName = "Unknown";
        }
        // The version is formatted into the app_version string resource.
        binding.title.setText(getString(R.string.app_version, versionName));
    }

}
