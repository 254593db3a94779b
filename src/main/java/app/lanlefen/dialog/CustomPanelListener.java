package app.lanlefen.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.common.util.adapter.BaseViewHolder;
import app.main.common.util.adapter.ListAdapter;

public class CustomPanelListener implements ListAdapter.OnItemSelectListener {

    public final SavePicDialog dialog;

    public CustomPanelListener(SavePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(RecyclerView parent, BaseViewHolder holder, int position) {
        String s = dialog.typeAdapter.getItem(position);
        // Only the third mode, the custom one, shows the width/height panel. INVISIBLE keeps the
        // panel's space, so the dialog height doesn't jump when switching modes.
        if (SavePicDialog.sizeModes[2].equals(s)) {
            dialog.customPanel.setVisibility(View.VISIBLE);
        } else {
            dialog.customPanel.setVisibility(View.INVISIBLE);
        }
    }
}
