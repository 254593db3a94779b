/*
 * Shows build details on the operation page, namely the package name, the flavor from
 * CompanyConfig and the numeric version code, and wires one button to DetailsClickListener.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.a.a.m.fragment.BaseTrackedFragment;
import c.a.a.m.fragment.CompanyConfig;
import app.remotedata.DefaultStylePageUtils;

import com.lanbenia.obdedex.R;

public class OperationFragment extends BaseTrackedFragment {

    public OperationFragment() {
        super(R.layout.smartapp_defaultstyle_fragment_operation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView packageNameView = view.findViewById(R.id.package_name_content);
        packageNameView.setText(requireContext().getPackageName());
        TextView channelView = view.findViewById(R.id.channel_name_content);
        channelView.setText(CompanyConfig.instance.flavor);

        TextView versionCodeView = view.findViewById(R.id.version_code_content);
        // String.valueOf is required because TextView.setText(int) treats an int as a string
        // resource ID, so passing the code directly would look up a resource instead of printing
        // e.g. "42".
        versionCodeView.setText(String.valueOf(DefaultStylePageUtils.getVersionCode(requireContext())));

        View btnOpenOperationApp = view.findViewById(R.id.btn_open_operation_app);
        btnOpenOperationApp.setOnClickListener(new DetailsClickListener(this));
    }
}
