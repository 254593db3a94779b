/*
 * Dialog click handler that empties the selection in a SelectedListFragment's view model and then
 * publishes the selected items again to its live data, so observers redraw.
 */
package app.gallery.album;

import android.content.DialogInterface;

import app.gallery2.SelectedImagesViewModel;

public final class ClearSelectionListener implements DialogInterface.OnClickListener {
    public final SelectedListFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SelectedListFragment selectedListFragment = this.fragment;
        int flag = SelectedListFragment.DEFAULT_POSITION;
        SelectedImagesViewModel viewModel = selectedListFragment.getViewModel();
        // Clearing comes first so that the value pushed next is the empty selection.
        viewModel.selected.clear();
        // LiveData.setValue must run on the main thread, and dialog clicks arrive there.
        viewModel.liveItems.setValue(viewModel.getSelectedItems());
    }

    public ClearSelectionListener(SelectedListFragment selectedListFragment) {
        this.fragment = selectedListFragment;
    }
}
