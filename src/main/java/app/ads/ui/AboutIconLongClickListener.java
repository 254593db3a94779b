/*
 * On a long press, starts SmartFragmentActivity and passes the OperationFragment class name under
 * the "extra_fragment_class_name" key.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public final class AboutIconLongClickListener implements View.OnLongClickListener {
    public final AboutFragment fragment;

    public AboutIconLongClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Activity requireActivity = this.fragment.requireActivity();
        Intent intent = new Intent(requireActivity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", OperationFragment.class.getName());
        requireActivity.startActivity(intent);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
