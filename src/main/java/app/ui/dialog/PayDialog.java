/*
 * Shows a payment sheet with the amount and two pay-method radio buttons, and posts an order
 * request when the pay button is pressed. Tapping a row only moves the radio selection. The close
 * button logs an analytics event and dismisses the dialog. The pay button shows a LoadingDialog
 * and uses payType to choose between AlipayPayCallback and WxPayCallback. The listener must be a
 * VipInfoActivity.PayConfirmListener, because the close and pay branches cast it to reach the
 * activity and the recharge type.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.listener2.AlipayPayCallback;
import app.ui.listener2.WxPayCallback;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;

import java.util.HashMap;

import app.backup.MediaUtils2;
import app.net.HttpClient;

public class PayDialog extends Dialog implements View.OnClickListener {
    public RadioButton wxRadio;
    public RadioButton aliRadio;
    public PayDialogListener listener;
    public TextView closeButton;
    public TextView goPayButton;
    /**
     * With the default of 0, pay takes the WxPayCallback branch; only 1 selects AlipayPayCallback.
     * This class never assigns payType itself.
     */
    public int payType;
    public double price;

    public PayDialog(Context context, double price, PayDialogListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_pay);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        this.price = price;

        goPayButton = findViewById(R.id.go_pay);
        goPayButton.setOnClickListener(this);
        closeButton = findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(this);

        TextView priceDesc = findViewById(R.id.price_desc);
        // The price is concatenated as a double, so a price of 30 shows as 30.0.
        priceDesc.setText("支付金额：" + this.price + "元");

        wxRadio = findViewById(R.id.wx);
        aliRadio = findViewById(R.id.ali);
        findViewById(R.id.wx_layout).setOnClickListener(this);
        findViewById(R.id.ali_layout).setOnClickListener(this);
        // Each radio gets a check listener built around this dialog. The row clicks below keep
        // only one of the two radios checked.
        wxRadio.setOnCheckedChangeListener(new SelectSecondCheckListener(this));
        aliRadio.setOnCheckedChangeListener(new SelectFirstCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Row taps are handled before the fast-click check, so the selection always responds. Both
        // radios are cleared first, and then only the tapped row's radio is checked.
        if (v.getId() == R.id.ali_layout || v.getId() == R.id.wx_layout) {
            int id = v.getId();
            wxRadio.setChecked(false);
            aliRadio.setChecked(false);
            if (id == R.id.ali_layout) {
                aliRadio.setChecked(true);
            } else if (id == R.id.wx_layout) {
                wxRadio.setChecked(true);
            }
            return;
        }
        if (MediaUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_close: {
                ((VipInfoActivity.PayConfirmListener) listener).activity.analytics
                        .logEvent("um_event_cancel_verify_pay_count");
                dismiss();
                break;
            }
            case R.id.go_pay: {
                // 监听者由 VipInfoActivity 提供，按所选支付方式请求下单
                VipInfoActivity.PayConfirmListener payListener = (VipInfoActivity.PayConfirmListener) listener;
                int type = payType;
                VipInfoActivity activity = payListener.activity;
                activity.analytics.logEvent("um_event_click_submitPay_count");
                // The order name is the app name followed by the configured name for
                // payListener.rechargeType in parentheses. It is sent with the package name and
                // the recharge type as the order parameters.
                String rechargeName = activity.getString(R.string.app_name) + "("
                        + activity.payConfig.getName(payListener.rechargeType) + ")";
                HashMap<String, String> params = new HashMap<>();
                params.put("package_name", activity.getPackageName());
                params.put("recharge_type", payListener.rechargeType);
                params.put("recharge_name", rechargeName);
                // The loading dialog is shown before the request and handed to the callback. This
                // branch dismisses neither the loading dialog nor the pay dialog.
                LoadingDialog loadingDialog = new LoadingDialog(activity.self);
                loadingDialog.show();
                if (type == 1) {
                    HttpClient.HttpClientHolder.instance.post("https://account.example/api/pay/choose_recharge_type/", params,
                            new AlipayPayCallback(activity, loadingDialog));
                } else {
                    HttpClient.HttpClientHolder.instance.post("https://account.example/api/pay/wechat_choose_recharge_type/", params,
                            new WxPayCallback(activity, loadingDialog));
                }
                break;
            }
        }
    }

    /**
     * This interface has no methods; the code relies on the concrete
     * VipInfoActivity.PayConfirmListener instead.
     */
    public interface PayDialogListener {
    }
}
