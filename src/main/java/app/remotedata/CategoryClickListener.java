/*
 * Reacts to a tap on a category tab by scrolling the list to that category and marking the tab
 * selected. It gets the list view and the grid layout manager from the ListScrollTarget passed in
 * through CategoryAdapter. It finds the position in the list view's itemPositions map.
 */
package app.remotedata;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveto.module.remotedata.RemoteDataListView;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter.OnCategoryClickListener categoryListener;
    public final RemoteCategory category;

    public CategoryClickListener(CategoryAdapter.OnCategoryClickListener categoryListener, RemoteCategory category) {
        this.categoryListener = categoryListener;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter.OnCategoryClickListener categoryListener = this.categoryListener;
        RemoteCategory category = this.category;

        if (categoryListener != null) {
            ListScrollTarget target = (ListScrollTarget) categoryListener;
            RemoteDataListView listView = target.listView;
            LinearLayoutManager layoutManager = target.gridLayoutManager;
            // A category missing from the map gives null, and scrolling is skipped.
            Integer position = listView.itemPositions.get(category);

            // Scroll the list to the clicked category
            if (position != null) {
                listView.expanded = false;
                layoutManager.scrollToPosition(position.intValue());
                // The offset is the distance between the first and last fully visible positions.
                // For example, first 3 and last 7 give 4, so the item lands 4 pixels below the
                // top.
                layoutManager.scrollToPositionWithOffset(position.intValue(),
                        Math.abs(
                                layoutManager.findFirstCompletelyVisibleItemPosition()
                                        - layoutManager.findLastCompletelyVisibleItemPosition()
                        )
                );
            }

            // Selection changes even when no position was found. The full refresh rebinds every
            // tab so the old highlight clears.
            CategoryAdapter adapter = listView.categoryAdapter;
            adapter.selectedCategory = category;
            adapter.notifyDataSetChanged();
        }
    }
}
