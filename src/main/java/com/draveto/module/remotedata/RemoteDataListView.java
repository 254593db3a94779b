/*
 * Shows remote data as two linked lists: a category list and a grid of category headers and items.
 * The constructor inflates the layout, reads style attributes, and wires the span lookup, the
 * category-click target and the grid scroll listener; each of these gets this view and the grid's
 * layout manager. setRemoteData flattens the categories into both adapters' rows. It also rebuilds
 * three maps that translate positions between the two lists.
 */
package com.draveto.module.remotedata;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remotedata.CategoryAdapter;
import app.remotedata.DataAdapter;
import app.remotedata.ListScrollTarget;
import app.remotedata.RemoteCategory;
import app.remotedata.ScrollListener;
import app.remotedata.SpanSizeProvider;
import app.remotedata.StyleAttributes;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteDataListView extends LinearLayout {

    public final DataAdapter dataAdapter = new DataAdapter();
    public final CategoryAdapter categoryAdapter = new CategoryAdapter();

    /**
     * Grid position of each item row to its category's index in the category list; header
     * positions are never keys.
     */
    public final HashMap<Integer, Integer> itemToGroup = new HashMap<>();
    /**
     * Category to the grid position of its header row; the same category object given twice keeps
     * its later position.
     */
    public final HashMap<RemoteCategory, Integer> itemPositions = new HashMap<>();
    public final HashMap<Integer, RemoteCategory> groupPositions = new HashMap<>();

    public boolean expanded = false;

    /**
     * Read into the GridLayoutManager once in the constructor, so assigning it later does not
     * change the grid.
     */
    public int spanCount = 5;

    public RemoteDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.remotedata_list_view, this);

        if (attrs != null) {
            final TypedArray ta =
                    getContext().obtainStyledAttributes(attrs, StyleAttributes.attributeIds);
            // Indices follow StyleAttributes.attributeIds: 0 is the title (left as is when unset),
            // 1 the spacing in pixels, 2 the span count.
            if (ta.hasValue(0)) {
                dataAdapter.title = ta.getString(0);
            }
            spanCount = ta.getInt(2, 5);
            dataAdapter.spacing = ta.getDimensionPixelSize(1, 0);
            ta.recycle();
        }

        RecyclerView categoryListView = findViewById(R.id.category_list);
        categoryListView.setAdapter(categoryAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new SpanSizeProvider(this));

        RecyclerView dataListView = findViewById(R.id.data_list);
        dataListView.setAdapter(dataAdapter);
        dataListView.setLayoutManager(layoutManager);

        categoryAdapter.listener = new ListScrollTarget(this, layoutManager);
        dataListView.addOnScrollListener(new ScrollListener(this, layoutManager, categoryListView));
    }

    public void setItemClickListener(DataAdapter.OnItemClickListener listener) {
        dataAdapter.itemClickListener = listener;
    }

    public void setRemoteData(List<RemoteCategory> categories) {

        // Cleared first so positions from the previous data don't linger.
        itemToGroup.clear();
        groupPositions.clear();
        itemPositions.clear();

        ArrayList<CategoryAdapter.CategoryRow> categoryRows = new ArrayList<>();
        ArrayList<DataAdapter.DataRow> dataRows = new ArrayList<>();
        // Example: A with two items and B with one give grid rows 0 header A, 1 and 2 items, 3
        // header B, 4 item; itemPositions A→0, B→3; itemToGroup 1→0, 2→0, 4→1; groupPositions 0→A,
        // 1→B.
        for (int categoryIndex = 0; categoryIndex < categories.size(); categoryIndex++) {
            RemoteCategory category = categories.get(categoryIndex);
            int groupIndex = categoryRows.size();
            categoryRows.add(new CategoryAdapter.CategoryRow.CategoryItemRow(category));
            itemPositions.put(category, dataRows.size());
            groupPositions.put(groupIndex, category);
            dataRows.add(new DataAdapter.DataRow.CategoryHeader(category));
            for (int itemIndex = 0; itemIndex < category.items.size(); itemIndex++) {
                itemToGroup.put(dataRows.size(), groupIndex);
                dataRows.add(new DataAdapter.DataRow.ItemRow(category.items.get(itemIndex)));
            }
        }

        // Rows are replaced wholesale and both adapters fully refreshed.
        categoryAdapter.rows = categoryRows;
        categoryAdapter.notifyDataSetChanged();
        dataAdapter.rows = dataRows;
        dataAdapter.notifyDataSetChanged();
    }
}
