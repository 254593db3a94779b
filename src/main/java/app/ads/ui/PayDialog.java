/*
 * Shows a full-screen dialog asking the user to pay, with a banner ad inside it. On view creation
 * it requires a callback, attaches the shared ad manager, picks its texts from the remote config,
 * then from a cached JSON file, then from string resources, and wires the two buttons to separate
 * listeners. The ad manager is detached when the view is destroyed. A result launcher registered
 * at construction sends its result to a dismiss callback bound to this dialog.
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

public class PayDialog extends DialogFragment {

    /**
     * Only whether a listener is set matters in the code shown: without one set before the view is
     * created, the dialog dismisses itself at once.
     */
    public interface PayDialogListener {
        /** The dialog was cancelled. */
        void onActionResult();
    }

    /**
     * Holds the strings for the five visible parts; an empty or null warning leaves the warning
     * view untouched.
     */
    public static class PayDialogText {
        public String title;
        public String message;
        public String warning;
        public String cancelText;
        public String payText;
    }

    public PayDialogListener callback = null;
    /**
     * Compared with the position value of each position_list entry to choose which configured
     * dialog text applies.
     */
    public String position = "reward_default";

    public final AdManager adManager;
    public final ActivityResultLauncher<String> permissionLauncher;

    public PayDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_pay);
        adManager = AdSdk.getManager();

        // Registered in the constructor because activity-result launchers must be registered
        // before the fragment is created; results go to a DismissDialogCallback holding this
        // dialog.
        permissionLauncher = registerForActivityResult(new VipActivityContract(), new DismissDialogCallback(this));
    }

    /**
     * Resource-based fallback used when neither JSON source yields text; the empty warning keeps
     * the warning view hidden.
     */
    public final PayDialogText createDefaultText(Context context) {
        PayDialogText text = new PayDialogText();
        text.title = context.getString(R.string.smartapp_default_style_pay_title);
        text.message = context.getString(R.string.smartapp_default_style_pay_message);
        text.warning = "";
        text.cancelText = context.getString(android.R.string.cancel);
        text.payText = context.getString(R.string.smartapp_default_style_pay_btn_pay);
        return text;
    }

    public final PayDialogText parseDialogText(String remoteConfigJsonString, String price) {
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
                        if (positionObj.has("pay_dialog")) {
                            JSONObject dialogObj = positionObj.getJSONObject("pay_dialog");

                            PayDialogText text = new PayDialogText();
                            text.title = dialogObj.getString("title")
                                    .replace("@price", price);
                            text.message = dialogObj.getString("message")
                                    .replace("@price", price);
                            text.cancelText = dialogObj.getString("button_cancel")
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
            Log.e("PayDialog", "parseDialogText failed", e);
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Goes through dismissAllowingStateLoss so that dismissing after the host has saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Undoes the attach from onViewCreated before the base class tears the view down.
        adManager.detach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so it is sized here; a full-size transparent window
        // lets the layout draw its own background. getDialog is null when the fragment is not
        // shown as a dialog.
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

        // Returning here skips ad attachment and all view binding for a dialog without a listener.
        if (callback == null) {
            dismiss();
            return;
        }

        adManager.attach(this);
        adManager.showBanner("ad_banner_request_vip_permission", view.findViewById(R.id.banner_container));

        Context context = requireContext();

        // parse text
        String jsonString = null;

        // Text sources are tried in order: remote config, then the cached
        // request_vip_permission.json if present, then resources. Passing "" as the price removes
        // any @price placeholder.
        String remoteConfigJsonString = RemoteConfig.getString(context, "request_vip_permission_config");
        PayDialogText text = parseDialogText(remoteConfigJsonString, "");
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
        ((Button) view.findViewById(R.id.btn_yes)).setText(text.payText);
        ((Button) view.findViewById(R.id.btn_no)).setText(text.cancelText);
        // The warning is filled and made visible only when non-empty; otherwise the view keeps its
        // visibility from the layout.
        if (!TextUtils.isEmpty(text.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(text.warning);
            ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
        }

        // Each button gets its own listener object holding this dialog, so the listeners can act
        // on it after the click.
        view.findViewById(R.id.btn_yes).setOnClickListener(new RetryClickListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new ConfirmDialogClickListener(this));
    }
}
