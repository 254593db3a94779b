/*
 * Pairs a list view with its grid layout manager. CategoryClickListener casts its category
 * listener to this type to get the list and scroll it to a category.
 */
package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

public final class ListScrollTarget implements CategoryAdapter.OnCategoryClickListener {
    public final RemoteDataListView listView;
    public final GridLayoutManager gridLayoutManager;

    public ListScrollTarget(RemoteDataListView listView, GridLayoutManager gridLayoutManager) {
        this.listView = listView;
        this.gridLayoutManager = gridLayoutManager;
    }
}
