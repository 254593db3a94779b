/*
 * Launch contract for the payment screen: opens SmartFragmentActivity hosting PaymentFragment in
 * mode 2, tagged with the caller's position, and reads back whether the user became VIP.
 */
package app.payment.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.payment.ui.PaymentFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

public class VipActivityContract extends ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        String position = (String) input;
        Intent intent = new Intent(context, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", PaymentFragment.class.getName());
        intent.putExtra("extra_mode", 2);
        intent.putExtra("extra_position", position);

        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // A cancelled result, one without data, or one missing extra_is_vip all give false.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.getBooleanExtra("extra_is_vip", false);
        }
        return false;
    }
}
