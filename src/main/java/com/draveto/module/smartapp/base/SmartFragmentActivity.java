package com.draveto.module.smartapp.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * Shows one fragment of the framework (settings, about, feedback, web pages, user centre,
 * payment...). The launching intent names the fragment class in "extra_fragment_class_name"; all of
 * the intent's extras, such as "extra_data", "extra_mode" and "extra_position", become the
 * fragment's arguments.
 */
public class SmartFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After a re-creation the fragment manager has restored the fragment already.
        if (bundle != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        String className = extras != null ? extras.getString("extra_fragment_class_name") : null;
        if (TextUtils.isEmpty(className)) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
