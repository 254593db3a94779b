package app.remotedata.listener;

import app.remotedata.DataAdapter;
import app.remotedata.RemoteDataItem;

/**
 * Item click of a resource list (RemoteDataListView.setItemClickListener), told as
 * {@link #onVipResource(RemoteDataItem)}.
 */
public interface ResourceListener extends DataAdapter.OnItemClickListener {
    void onVipResource(RemoteDataItem resource);

    @Override
    default void onItemClick(RemoteDataItem item) {
        onVipResource(item);
    }
}
