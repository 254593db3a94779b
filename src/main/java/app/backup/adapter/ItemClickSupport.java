package app.backup.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row click callbacks of the BaseAdapter2 lists.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        /** view is the clicked row, position its adapter position. */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /** True when the long click was consumed. */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
