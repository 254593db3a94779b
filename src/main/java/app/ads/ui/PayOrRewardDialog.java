/*
 * Shows a full-screen dialog offering a choice between paying and watching a reward, with a banner
 * ad inside it. When its view is created it requires a callback, attaches the shared ad manager,
 * and resolves its texts from remote config, then a cached JSON file, then string resources. It
 * binds a pay listener and a reward listener that also gets the loading view. The ad manager is
 * detached when the view is destroyed. A result launcher created as a field sends results to a
 * dismiss callback.
 */
package app.ads.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ads.AdManager;
import app.ads.AdSdk;
import app.util.CacheUtils;
import app.payment.contract.VipActivityContract;
import app.remote.RemoteConfig;

import com.lanbenia.obdedex.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrRewardDialog extends DialogFragment {

    /**
     * Declares no methods; the dialog only checks whether an instance has been set.
     */
    public interface PayOrRewardDialogListener {
    }

    /**
     * Holds the display strings; a null or empty warning keeps the warning view hidden.
     */
    public static class PayOrRewardDialogText {
        public String title;
        public String message;
        public String warning;
        public String payText;
        public String rewardText;
    }

    public static final int DEFAULT_STATE = 0;

    public PayOrRewardDialogListener callback = null;
    /**
     * Compared with the position value of each position_list entry to select which configured
     * texts apply.
     */
    public String position = "reward_default";

    public final AdManager adManager;
    /**
     * A field initializer runs during construction, which satisfies the rule that activity-result
     * launchers be registered before the fragment is created.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new VipActivityContract(), new DialogDismissCallback(this));

    public PayOrRewardDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_pay_or_reward);
        adManager = AdSdk.getManager();
    }

    /**
     * Fallback when no JSON source produces text; the empty warning means no warning is shown.
     */
    public final PayOrRewardDialogText createDefaultText(Context context) {
        PayOrRewardDialogText text = new PayOrRewardDialogText();
        text.title = context.getString(R.string.smartapp_default_style_pay_or_reward_title);
        text.message = context.getString(R.string.smartapp_default_style_pay_or_reward_message);
        text.warning = "";
        text.payText = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_pay);
        text.rewardText = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_reward);
        return text;
    }

    public final PayOrRewardDialogText parseDialogText(String remoteConfigJsonString, String price) {
        if (TextUtils.isEmpty(remoteConfigJsonString)) {
            return null;
        }
        try {
            JSONObject configObject = new JSONObject(remoteConfigJsonString);
            if (configObject.has("position_list")) {
                JSONArray listArray = configObject.getJSONArray("position_list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject positionObj = listArray.getJSONObject(i);
                    String key = positionObj.getString("position");
                    if (key.equals(position)) {
                        if (positionObj.has("pay_or_reward_dialog")) {
                            JSONObject dialogObj =
                                    positionObj.getJSONObject("pay_or_reward_dialog");

                            PayOrRewardDialogText text = new PayOrRewardDialogText();
                            text.title = dialogObj.getString("title")
                                    .replace("@price", price);
                            text.message = dialogObj.getString("message")
                                    .replace("@price", price);
                            text.rewardText = dialogObj.getString("button_reward")
                                    .replace("@price", price);
                            text.payText = dialogObj.getString("button_pay")
                                    .replace("@price", price);
                            if (dialogObj.has("warning")) {
                                text.warning = dialogObj.getString("warning");
                            }
                            return text;
                        }
                        return null;
                    }
                }
                return null;
            }
        } catch (Exception e) {
            Log.e("PayOrRewardDialog", "parseDialogText failed", e);
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Uses dismissAllowingStateLoss so a dismissal after the host saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attach in onViewCreated and runs before the base class destroys the view.
        adManager.detach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resized at onStart, once the dialog window exists, to fill the screen on a transparent
        // background. getDialog is null when not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a callback the dialog closes before attaching ads or touching any view.
        if (callback == null) {
            dismiss();
            return;
        }

        adManager.attach(this);
        adManager.showBanner("ad_banner_request_vip_permission", view.findViewById(R.id.banner_container));

        Context context = requireContext();

        String jsonString = null;

        // Remote config wins; the cached request_vip_permission.json is read only when it exists,
        // and resources are the last resort. The empty price strips @price placeholders.
        String remoteConfigJsonString = RemoteConfig.getString(context, "request_vip_permission_config");
        PayOrRewardDialogText text = parseDialogText(remoteConfigJsonString, "");
        if (text == null) {
            if (CacheUtils.exists(context, "request_vip_permission.json")) {
                jsonString = CacheUtils.readText(context, "request_vip_permission.json");
            }
            text = parseDialogText(jsonString, "");
            if (text == null) {
                text = createDefaultText(context);
            }
        }

        ((TextView) view.findViewById(R.id.title)).setText(text.title);
        ((TextView) view.findViewById(R.id.message)).setText(text.message);
        ((Button) view.findViewById(R.id.btn_pay)).setText(text.payText);
        ((Button) view.findViewById(R.id.btn_reward)).setText(text.rewardText);
        // Only a non-empty warning is shown; otherwise the warning view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(text.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(text.warning);
            ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btn_pay).setOnClickListener(new ConfirmClickListener(this));
        View loadingView = view.findViewById(R.id.loading);
        // The reward listener gets the loading view from this layout as well as the dialog.
        view.findViewById(R.id.btn_reward).setOnClickListener(new ShowLoadingClickListener2(this, loadingView));
    }
}
