/*
 * Full-screen dialog that asks the user to watch a rewarded ad for access. The callback must be
 * set before the dialog is shown, or the dialog closes itself in onViewCreated. Its texts come
 * from the remote config entry for rewardPosition, then from a cached JSON file, then from
 * built-in strings. The shared ad manager is attached and shows a banner when the view is created,
 * and it is detached when the view is destroyed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.remote.RemoteConfig;
import app.ads.AdManager;
import app.ads.AdSdk;
import app.util.CacheUtils;

import com.lanbenia.obdedex.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求 VIP 权限弹窗
 */
public class UnlockDialog extends DialogFragment {
    public static final int NO_REQUEST = 0;

    /**
     * Receives the unlock outcome; UnlockResultListener calls it with true once the ad reports
     * success.
     */
    public UnlockCallback callback = null;
    /**
     * Key matched against each position entry in the config JSON; set it before the view is
     * created to select other texts.
     */
    public String rewardPosition = "reward_default";

    public final AdManager adManager;


    public UnlockDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_unlock);
        this.adManager = AdSdk.getManager();
    }

    public interface UnlockCallback {
        void onResult(boolean result);
    }


    /**
     * Texts for one position; warning is optional and appears only when it is non-empty.
     */
    public static class DialogText {
        public String title;
        public String message;
        public String warning;
        public String cancelText;
        public String rewardText;

        public DialogText() {
        }
    }

    /**
     * Finds the first position_list entry whose position equals rewardPosition and reads its
     * reward_dialog object, which holds title, message, button_cancel, button_reward and an
     * optional warning. It returns null for empty input, for no match, or for a match without
     * reward_dialog.
     */
    public final DialogText parseRewardDialog(@Nullable String dialogJson) {
        if (TextUtils.isEmpty(dialogJson)) {
            return null;
        }
        DialogText dialogText = null;
        try {
            JSONObject json = new JSONObject(dialogJson);
            if (json.has("position_list")) {
                JSONArray positionList = json.getJSONArray("position_list");
                for (int i = 0; i < positionList.length(); i++) {
                    JSONObject positionJson = positionList.getJSONObject(i);
                    String pos = positionJson.getString("position");
                    if (pos.equals(rewardPosition)) {
                        if (positionJson.has("reward_dialog")) {
                            JSONObject dialogJsonObj = positionJson.getJSONObject("reward_dialog");
                            DialogText text = new DialogText();
                            text.title = dialogJsonObj.getString("title");
                            text.message = dialogJsonObj.getString("message");
                            text.cancelText = dialogJsonObj.getString("button_cancel");
                            text.rewardText = dialogJsonObj.getString("button_reward");
                            if (dialogJsonObj.has("warning")) {
                                text.warning = dialogJsonObj.getString("warning");
                            }
                            dialogText = text;
                        }
                        // Only the first matching entry counts, even when it has no reward_dialog.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A missing required key throws before dialogText is assigned, so the method returns
            // null rather than half-filled texts.
            Log.e("UnlockDialog", "parseDialogText failed", e);
        }
        return dialogText;
    }

    @Override
    public void dismiss() {
        // Avoids IllegalStateException when the dialog is dismissed after the host has saved its
        // state, for example when an ad result arrives in the background.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Pairs with attach in onViewCreated, so the manager does not keep this dialog after its
        // view is gone.
        adManager.detach();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            // Stretches the window to full screen on a transparent background so that the layout
            // draws its own backdrop.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no callback there is nobody to report to, so the dialog closes before any ad work
        // starts.
        if (callback == null) {
            dismiss();
            return;
        }

        Context context = requireContext();
        String jsonString = RemoteConfig.getString(context, "request_vip_permission_config");
        DialogText dialogText = parseRewardDialog(jsonString);
        // The cached file is read only when the remote value is missing or has no usable entry for
        // this position.
        if (dialogText == null) {
            if (CacheUtils.exists(context, "request_vip_permission.json")) {
                jsonString = CacheUtils.read(context, "request_vip_permission.json");
                dialogText = parseRewardDialog(jsonString);
            }
        }
        if (dialogText == null) {
            // Built-in texts; the empty warning leaves the warning view as the layout defines it.
            dialogText = new DialogText();
            dialogText.title = context.getString(R.string.smartapp_default_style_unlock_title);
            dialogText.message = context.getString(R.string.smartapp_default_style_unlock_message);
            dialogText.warning = "";
            dialogText.cancelText = context.getString(android.R.string.cancel);
            dialogText.rewardText = context.getString(R.string.smartapp_default_style_unlock_btn_watch_ad);
        }

        ((TextView) view.findViewById(R.id.title)).setText(dialogText.title);
        ((TextView) view.findViewById(R.id.message)).setText(dialogText.message);
        ((Button) view.findViewById(R.id.btn_yes)).setText(dialogText.rewardText);
        ((Button) view.findViewById(R.id.btn_no)).setText(dialogText.cancelText);
        if (!TextUtils.isEmpty(dialogText.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(dialogText.warning);
            ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
        }

        adManager.attach(this);
        adManager.showBanner("ad_banner_request_vip_permission", view.findViewById(R.id.banner_container));

        view.findViewById(R.id.btn_no).setOnClickListener(new CancelClickListener(this));
        View loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.btn_yes).setOnClickListener(new ShowLoadingClickListener(this, loadingView));
    }
}
