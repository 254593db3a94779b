package app.crop.core.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.TreeSet;

import app.ui.adapter.ViewHolder;

/**
 * RecyclerView adapter of the crop screens: every item of the list is shown with one layout and
 * bound in convert. A row click first goes to onItemClick, which subclasses override to change
 * the selection, and then to listener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final List<T> data;
    public final int layoutId;
    /** Items marked as selected; only subclasses and their owners change it. */
    public final TreeSet<T> selectedItems = new TreeSet<>();
    public OnItemSelectListener listener;
    public RecyclerView recyclerView;
    /** Set once the initial selection has been passed to listener. */
    public boolean selectionReported;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /** Hook for a clicked row, called before listener; does nothing here. */
    public void onItemClick(RecyclerView recyclerView, ViewHolder holder, int position) {
    }

    /** The item at position, or null outside the list. */
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(context, parent, layoutId, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(recyclerView, holder, position);
                if (listener != null) {
                    listener.onItemSelected(recyclerView, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = getItem(position);
        convert(holder, item, position);
        // The first row bound while selected reports the starting selection to a listener set
        // before setAdapter, as a click on it would.
        if (!selectionReported && listener != null && item != null && !selectedItems.isEmpty()
                && selectedItems.contains(item)) {
            selectionReported = true;
            listener.onItemSelected(recyclerView, holder, position);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(RecyclerView recyclerView, ViewHolder holder, int position);
    }
}
