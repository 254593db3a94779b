/*
 * Shows the custom width and height panel of a SavePicDialog only while its third size mode is the
 * tapped item.
 */
package app.lanlefen.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.crop.core.util.adapter.CommonAdapter;
import app.ui.adapter.ViewHolder;

public class CustomPanelListener implements CommonAdapter.OnItemSelectListener {

    public final SavePicDialog dialog;

    public CustomPanelListener(SavePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(RecyclerView parent, ViewHolder holder, int position) {
        String s = dialog.typeAdapter.getItem(position);
        // sizeModes[2] is the custom entry. INVISIBLE rather than GONE keeps the panel's space
        // reserved, so the dialog height stays the same between modes.
        if (SavePicDialog.sizeModes[2].equals(s)) {
            dialog.customPanel.setVisibility(View.VISIBLE);
        } else {
            dialog.customPanel.setVisibility(View.INVISIBLE);
        }
    }
}
