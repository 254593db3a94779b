package app.remotedata;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveto.module.remotedata.RemoteDataListView;

/**
 * Keeps the category tabs in step with the grid while the user scrolls it: the tab of the first
 * visible row is selected and scrolled into view. A scroll started by a tab click (expanded false)
 * leaves the clicked tab selected until the user drags the grid again.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final RemoteDataListView listView;
    public final GridLayoutManager layoutManager;
    public final RecyclerView categoryListView;

    public ScrollListener(RemoteDataListView listView, GridLayoutManager layoutManager, RecyclerView categoryListView) {
        this.listView = listView;
        this.layoutManager = layoutManager;
        this.categoryListView = categoryListView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            listView.expanded = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!listView.expanded) {
            return;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Headers are not in itemToGroup; a header takes the group of the item after it.
        Integer group = listView.itemToGroup.get(position);
        if (group == null) {
            group = listView.itemToGroup.get(position + 1);
        }
        if (group == null) {
            return;
        }
        RemoteCategory category = listView.groupPositions.get(group);
        CategoryAdapter adapter = listView.categoryAdapter;
        if (category != null && category != adapter.selectedCategory) {
            adapter.selectedCategory = category;
            adapter.notifyDataSetChanged();
            categoryListView.scrollToPosition(group);
        }
    }
}
