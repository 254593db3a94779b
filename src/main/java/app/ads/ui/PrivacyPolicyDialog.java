/*
 * Shows a non-cancellable consent dialog whose message names the app and embeds clickable links to
 * the terms of service and privacy policy. Each link opens a SmartFragmentActivity hosting
 * WebFragment with the matching document. The two buttons go to separate agree and close listeners
 * that receive this dialog.
 */
package app.ads.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import c.a.a.m.fragment.PrivacyPolicies;
import c.a.a.m.fragment.WebFragment;
import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.base.SmartFragmentActivity;

public class PrivacyPolicyDialog extends DialogFragment {
    public interface PrivacyPolicyDialogListener {
    }

    public PrivacyPolicyDialogListener callback = null;

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here because this dialog passes no layout to a constructor.
        return inflater.inflate(R.layout.dialog_smartapp_defaultstyle_privacy_policy, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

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

        // With cancelling disabled, back presses and outside taps do not close the dialog, leaving
        // only the two buttons.
        setCancelable(false);

        String tos = getString(R.string.smartapp_default_style_privacy_policy_dialog_terms_service);
        String privacy = getString(R.string.smartapp_default_style_privacy_policy_dialog_privacy_policy);
        String appName = DefaultStylePageUtils.getAppName(requireContext());
        // The app name is passed twice before the two labels, so the string resource's
        // placeholders must follow that order.
        String text = getString(R.string.smartapp_default_style_privacy_policy_dialog_message, appName, appName,
                tos, privacy
        );

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // indexOf finds the first occurrence; the formatted text must contain each label verbatim,
        // or start is -1 and setSpan fails.
        int start = text.indexOf(tos);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(requireActivity(), SmartFragmentActivity.class);
                intent.putExtra("extra_fragment_class_name", WebFragment.class.getName());
                // The host activity is told which fragment class to show and receives the rendered
                // terms document as its data.
                intent.putExtra("extra_data", PrivacyPolicies.termsOfService(PrivacyPolicyDialog.this.requireContext()));
                startActivity(intent);
            }
        }, start, start + tos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same lookup for the privacy label; if the app name contained that label, the span would
        // land on the app name instead.
        start = text.indexOf(privacy);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(requireActivity(), SmartFragmentActivity.class);
                intent.putExtra("extra_fragment_class_name", WebFragment.class.getName());
                intent.putExtra("extra_data", PrivacyPolicies.privacyPolicy(PrivacyPolicyDialog.this.requireContext()));
                startActivity(intent);
            }
        }, start, start + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) view.findViewById(R.id.message)).setText(builder);
        ((TextView) view.findViewById(R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.btn_yes).setOnClickListener(new PrivacyAgreeClickListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new CloseDialogClickListener(this));
    }
}
