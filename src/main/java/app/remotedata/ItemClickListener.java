/*
 * Forwards a tap on a data item's view to the adapter's OnItemClickListener, together with the
 * item bound when this listener was created. A null listener makes taps do nothing.
 */
package app.remotedata;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final DataAdapter.OnItemClickListener itemListener;
    public final RemoteDataItem item;

    public ItemClickListener(DataAdapter.OnItemClickListener itemListener, RemoteDataItem item) {
        this.itemListener = itemListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        DataAdapter.OnItemClickListener itemListener = this.itemListener;
        RemoteDataItem item = this.item;

        if (itemListener != null) {
            itemListener.onItemClick(item);
        }
    }
}
