package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.AssetUtils;
import app.payment.contract.LoginActivityContract;
import app.payment.model.VipListParser;
import app.remote.RemoteConfig;
import app.remotedata.DefaultStylePageUtils;
import app.util.CacheUtils;
import c.a.a.m.fragment.BaseTrackedFragment;

import com.lanbenia.obdedex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * VIP page of the framework, hosted by SmartFragmentActivity (VipActivityContract, the settings'
 * VIP centre). It lists the VIP plans of the pay config ("vip_list"); paying asks a signed-out user
 * to log in first, then offers Alipay or WeChat pay (PayMethodDialog). After a payment the VIP
 * status is read from the server; once the user is VIP the page ends with extra_is_vip.
 */
public class PaymentFragment extends BaseTrackedFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Told the end of a payment on the main thread: the result string when paid, else the
     * message of the payment service.
     */
    public interface PaymentResultCallback {
        void onPayResult(boolean success, String result);
    }

    /** Set to 4 while the user info is read again after a WeChat pay (UserInfoRefreshReceiver). */
    public long state;
    /** Set to 4 while the VIP status is read again after a payment the server recorded. */
    public long payStatus;
    /** Payment methods of the current order: 1 Alipay only, 2 Alipay and WeChat pay. */
    public int paymentMode;

    public final VipItemAdapter adapter = new VipItemAdapter();
    public TextView vipTimeView;
    public UserInfoRefreshReceiver payStatusReceiver;

    /** Login first when a signed-out user pays; VipStateCallback goes on with the payment. */
    public final ActivityResultLauncher<String> loginLauncher =
            registerForActivityResult(new LoginActivityContract(), new VipStateCallback(this));

    public PaymentFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_vip_center);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VipListParser parser = new VipListParser();
        try {
            parser.parseVipList(readPayConfig(requireContext()));
        } catch (Exception ignored) {
            // Plans read before a malformed entry stay listed.
        }
        adapter.setItems(parser.vipItems);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new BottomSpacingDecoration(this));
        recyclerView.setAdapter(adapter);

        vipTimeView = view.findViewById(R.id.vip_time);
        showVipState();

        view.findViewById(R.id.btn_pay).setOnClickListener(new VipRefreshClickListener(this));
        view.findViewById(R.id.vip_service_agreement).setOnClickListener(
                v -> DefaultStylePageUtils.openVipContractPage(requireActivity()));

        // WXPayEntryActivity broadcasts a finished WeChat pay.
        payStatusReceiver = new UserInfoRefreshReceiver(this);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(payStatusReceiver,
                new IntentFilter("com.draveto.module.smartapp.ACTION_WECHAT_PAY_STATUS_CHANGED"));
    }

    @Override
    public void onDestroyView() {
        if (payStatusReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payStatusReceiver);
            payStatusReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Pays for the selected plan: a signed-out user logs in first; then the payment method is
     * chosen in PayMethodDialog.
     */
    public void startPay() {
        if (adapter.getSelectedItem() == null) {
            return;
        }
        if (!AssetUtils.isLoggedIn(requireContext())) {
            Bundle arguments = getArguments();
            String position = arguments != null ? arguments.getString("extra_position", "settings") : "settings";
            loginLauncher.launch(position);
            return;
        }
        PayMethodDialog dialog = new PayMethodDialog();
        dialog.listener = new PayOptionHolder(this, adapter.getSelectedItem());
        dialog.show(getChildFragmentManager(), "payMethodDialog");
    }

    /**
     * After the VIP status was read again: shows it, and ends the page with extra_is_vip once the
     * user is VIP.
     */
    public void onVipStatusRefreshed() {
        if (!isAdded()) {
            return;
        }
        showVipState();
        if (AssetUtils.isVip(requireContext())) {
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_is_vip", true));
            activity.finish();
        }
    }

    private void showVipState() {
        Context context = requireContext();
        if (AssetUtils.isVip(context)) {
            long expireTime = AssetUtils.getLong(context, "key_expire_time", 0L);
            vipTimeView.setText("VIP有效期至 " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime)));
        } else {
            vipTimeView.setText("未开通VIP");
        }
    }

    /** The pay config, as PayConfig2 reads it: the remote config first, else pay_config.json. */
    private static String readPayConfig(Context context) {
        if (RemoteConfig.contains(context, "pay_config")) {
            return RemoteConfig.getString(context, "pay_config");
        } else if (CacheUtils.exists(context, "pay_config.json")) {
            return CacheUtils.read(context, "pay_config.json");
        }
        return null;
    }
}
