package app.ads.ui;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.payment.contract.VipActivityContract;

import com.lanbenia.obdedex.R;

/**
 * Offers to remove the ads by becoming VIP (the "remove_ads" product). The VIP page opens for the
 * position "remove_ads"; when the user comes back VIP, the dialog closes and the listener is told
 * true (RemoveAdsDialogResultListener).
 */
public class RemoveAdsDialog extends DialogFragment {

    public interface Listener {
        void onConfirm(boolean confirmed);
    }

    public Listener listener;

    public final ActivityResultLauncher<String> vipLauncher;

    public RemoveAdsDialog() {
        super(R.layout.smartapp_defaultstyle_dialog_remove_ads);
        // Registered before the fragment is created, as the Activity Result API requires.
        vipLauncher = registerForActivityResult(new VipActivityContract(), new RemoveAdsDialogResultListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipLauncher.launch("remove_ads");
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
