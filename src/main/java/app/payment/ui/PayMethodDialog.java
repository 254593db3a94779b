package app.payment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ads.ui.AssetUtils;

import com.lanbenia.obdedex.R;

/**
 * Choice between Alipay and WeChat pay for one order (WeChat pay only where the pay config supports
 * it). The pay button starts the order with the chosen method (VipPurchaseClickListener).
 */
public class PayMethodDialog extends DialogFragment {

    /** What is paid for; VipPurchaseClickListener reads it as a PayOptionHolder. */
    public interface OnPayListener {
    }

    public OnPayListener listener;

    public PayMethodDialog() {
        super(R.layout.smartapp_defaultstyle_dialog_pay_method);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox alipayCheck = view.findViewById(R.id.ali);
        CheckBox wechatCheck = view.findViewById(R.id.wx);
        alipayCheck.setChecked(true);
        wechatCheck.setChecked(false);
        view.findViewById(R.id.ali_layout).setOnClickListener(new CheckedSwitchClickListener(alipayCheck, wechatCheck));
        View wechatLayout = view.findViewById(R.id.wx_layout);
        wechatLayout.setOnClickListener(new ExclusiveCheckListener(alipayCheck, wechatCheck));
        wechatLayout.setVisibility(AssetUtils.getPaymentMode(requireContext()) == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_pay).setOnClickListener(new VipPurchaseClickListener(this, alipayCheck));
        view.findViewById(R.id.dialog_close).setOnClickListener(new DismissClickListener(this));
    }
}
