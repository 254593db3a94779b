package app.ads.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.module.device.DeviceIdentity;
import c.a.a.m.fragment.CompanyConfig;
import c.a.a.m.fragment.FeedbackApi;
import c.a.a.m.fragment.ReportCallback;
import app.remotedata.DefaultStylePageUtils;
import app.backup.CommonUtils;

import com.lanbenia.obdedex.R;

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
        String content = ((TextView) root.findViewById(R.id.description)).getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(content)) {
            e.b.c.i_2.a builder = new e.b.c.i_2.a(feedbackFragment.requireActivity());
            String message = feedbackFragment.getString(R.string.smartapp_default_style_feedback_toast_please_input);
            builder.a.f = message;
            builder.e(android.R.string.ok, DismissDialogClickListener.INSTANCE);
            builder.a().show();
        } else {
            String contact = ((TextView) root.findViewById(R.id.contact)).getText().toString();
            Context context = feedbackFragment.requireContext();
            FeedbackSendCallback sendCallback = new FeedbackSendCallback(feedbackFragment);
            DeviceIdentity.Ids ids = DeviceIdentity.current();
            k.z.b retrofitBuilder = new k.z.b();
            k.e0.a.a converterFactory = k.e0.a.a.c();
            retrofitBuilder.d.add(converterFactory);
            retrofitBuilder.a(CompanyConfig.instance.apiBaseUrl);
            FeedbackApi feedbackApi = retrofitBuilder.b().b(FeedbackApi.class);
            try {
                feedbackApi.sendFeedback(context.getPackageName(), DefaultStylePageUtils.getVersionName(context), content, contact,
                        CommonUtils.getDeviceName(context), CommonUtils.getOsVersion(),
                        ids.deviceId, ids.installId, "Android").T(new ReportCallback(sendCallback));
            } catch (Exception e) {
                sendCallback.onSendResult(false);
            }
        }
    }
}
