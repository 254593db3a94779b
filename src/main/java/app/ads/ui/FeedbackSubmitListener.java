/*
 * Validates and sends feedback. An empty description shows a prompt; otherwise a Retrofit client
 * is built for the configured feedback URL, and a report with app, device and user fields is
 * queued asynchronously. FeedbackSendCallback is handed to ReportCallback, and it also receives
 * the failure when queuing throws.
 */
package app.ads.ui;

import app.net.ServerUrl;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.lib.util.DeviceInfo;
import c.a.a.m.fragment.CompanyConfig;
import c.a.a.m.fragment.FeedbackApi;
import c.a.a.m.fragment.ReportCallback;
import app.remotedata.DefaultStylePageUtils;
import app.backup.CommonUtils;
import android.os.Build;

import com.lanbenia.obdedex.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment fragment;
    public final View rootView;

    public FeedbackSubmitListener(FeedbackFragment feedbackFragment, View view) {
        this.fragment = feedbackFragment;
        this.rootView = view;
    }

    @Override
    public final void onClick(View view) {
        FeedbackFragment feedbackFragment = this.fragment;
        View root = this.rootView;
        String content = ((TextView) root.findViewById(R.id.description)).getText().toString();
        // Only space characters are removed before the check, so "   " counts as empty and
        // triggers the prompt, while text made of tabs or line breaks does not.
        if (TextUtils.isEmpty(content.replace(" ", ""))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackFragment.requireActivity());
            String message = feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_please_input);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, DismissDialogClickListener.INSTANCE);
            builder.create().show();
        } else {
            String contact = ((TextView) root.findViewById(R.id.contact)).getText().toString();
            Context context = feedbackFragment.requireContext();
            FeedbackSendCallback sendCallback = new FeedbackSendCallback(feedbackFragment);
            DeviceInfo ids = DeviceInfo.current();
            // A new Retrofit client is built on every tap, with Gson to convert the response and
            // with the feedback URL, after ServerUrl.rewrite, as its base.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            retrofitBuilder.addConverterFactory(converterFactory);
            retrofitBuilder.baseUrl(ServerUrl.rewrite(CompanyConfig.instance.feedbackUrl));
            FeedbackApi feedbackApi = retrofitBuilder.build().create(FeedbackApi.class);
            // The feedback text, contact, device model, OS release and the two device identifiers
            // travel with the package name and version; the last argument fixes the platform to
            // "Android".
            try {
                feedbackApi.sendReport(context.getPackageName(), DefaultStylePageUtils.getVersionName(context), content, contact,
                        CommonUtils.getDeviceModel(), Build.VERSION.RELEASE,
                        ids.deviceId, ids.installId, "Android").enqueue(new ReportCallback(sendCallback));
            } catch (Exception e) {
                // If creating or queuing the call throws, the user sees the same failure alert as
                // for a failed send.
                sendCallback.onSendResult(false);
            }
        }
    }
}
