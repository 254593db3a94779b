/*
 * Fills the about screen with the app icon, name and version from DefaultStylePageUtils, and with
 * company details read from the shared CompanyConfig.instance. A long press on the icon opens a
 * separate operation page through AboutIconLongClickListener.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.m.fragment.BaseTrackedFragment;
import c.a.a.m.fragment.CompanyConfig;
import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.R;

public class AboutFragment extends BaseTrackedFragment {

    public AboutFragment() {
        super(R.layout.smartapp_defaultstyle_activity_about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView iconView = view.findViewById(R.id.icon);
        iconView.setImageDrawable(DefaultStylePageUtils.getAppIcon(requireContext()));
        // The listener keeps this fragment so that it reaches the hosting activity when the long
        // press happens, not at setup time.
        iconView.setOnLongClickListener(new AboutIconLongClickListener(this));

        TextView appNameView = view.findViewById(R.id.app_name);
        appNameView.setText(DefaultStylePageUtils.getAppName(requireContext()));

        TextView versionNameView = view.findViewById(R.id.version_name);
        versionNameView.setText(DefaultStylePageUtils.getVersionName(requireContext()));

        TextView companyNameView = view.findViewById(R.id.company_name_content);
        // Each company field is shown as stored, with no fallback text when it is empty.
        companyNameView.setText(CompanyConfig.instance.companyName);
        TextView regAddrView = view.findViewById(R.id.reg_address_content);
        regAddrView.setText(CompanyConfig.instance.regAddress);

        TextView officeAddrView = view.findViewById(R.id.office_address_content);
        officeAddrView.setText(CompanyConfig.instance.officeAddress);

        TextView contactPhoneView = view.findViewById(R.id.contact_phone_content);
        CompanyConfig config = CompanyConfig.instance;
        // Name and phone share one line, e.g. contactName "Support" and contactPhone "555" give
        // "Support, 555"; a null field prints as "null".
        contactPhoneView.setText(String.format("%s, %s", config.contactName, config.contactPhone));

        TextView contactEmailView = view.findViewById(R.id.contact_email_content);
        contactEmailView.setText(CompanyConfig.instance.contactEmail);
    }
}
