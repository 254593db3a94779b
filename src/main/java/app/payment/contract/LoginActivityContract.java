/*
 * Builds the launch intent for the login flow and turns its result into a Boolean.
 * RegisterResultCallback, when started with mode 2, finishes with RESULT_OK and extra_is_login
 * true, and parseResult reads that flag.
 */
package app.payment.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.payment.ui.UserCenterStartFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public class LoginActivityContract extends ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        // Input must be a String or null; any other type throws ClassCastException.
        String position = (String) input;
        Intent intent = new Intent(context, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", UserCenterStartFragment.class.getName());
        intent.putExtra("extra_mode", 2);
        intent.putExtra("extra_position", position);

        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // A cancelled result, or one without data, counts as not logged in.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.getBooleanExtra("extra_is_login", false);
        }
        return false;
    }
}
