package app.backup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapter.ViewHolder;

/**
 * RecyclerView adapter over a list that every row shows with one layout; subclasses bind a row in
 * convert. Row clicks and long clicks go to itemClickListener when one is set.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final int layoutId;
    /** The caller's list, kept as given: changing it and notifying updates the rows. */
    public List<T> dataList;
    public ItemClickSupport.OnItemClickListener itemClickListener;

    public BaseAdapter2(Context context, int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(context, parent, layoutId, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return itemClickListener != null && position != RecyclerView.NO_POSITION
                        && itemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, dataList.get(position), position);
    }
}
