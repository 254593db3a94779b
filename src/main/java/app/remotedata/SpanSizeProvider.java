package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

/**
 * A category header spans the whole grid row; an item takes one cell.
 */
public final class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final RemoteDataListView listView;

    public SpanSizeProvider(RemoteDataListView listView) {
        this.listView = listView;
    }

    @Override
    public int getSpanSize(int position) {
        return listView.dataAdapter.rows.get(position).type == DataAdapter.DataRow.TYPE_HEADER
                ? listView.spanCount : 1;
    }
}
