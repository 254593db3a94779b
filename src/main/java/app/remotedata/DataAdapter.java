/*
 * Shows a flat list of rows, where each row is either a category header or a data item. The row's
 * type field is the view type. SpanSizeProvider reads the same rows to widen headers, and
 * ScrollListener maps positions from them to tabs. Item cells are padded by half the spacing and
 * report taps through a per-bind listener.
 */
package app.remotedata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.ServerUrl;

import com.bumptech.glide.Glide;
import com.lanbenia.obdedex.R;

import java.util.ArrayList;

/**
 * The grid of RemoteDataListView: for each category a full-width header row with its name, then
 * one cell per item showing the item's preview (and a VIP mark for VIP items). A click on a cell
 * goes to itemClickListener.
 */
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RemoteDataItem item);
    }

    /**
     * The adapter position equals the index in this list. Callers must call a notify method after
     * changing it.
     */
    public ArrayList<DataRow> rows = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /** Title of the list (layout attribute dataListTitle); read out as the grid's description. */
    public String title;
    /** Space around each item cell, in px (layout attribute dataSpacing). */
    public int spacing;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The description is set only when the adapter is attached. A title set later does not
        // reach a grid that is already attached.
        if (title != null) {
            recyclerView.setContentDescription(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type field decides the holder class, so a row's type must match its subclass.
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case DataRow.TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.remotedata_list_item_header, viewGroup, false));
            case DataRow.TYPE_ITEM:
                View view = inflater.inflate(R.layout.remotedata_list_item_data, viewGroup, false);
                // Each cell gets half the spacing on every side, so two neighbours together are a
                // full spacing apart. For example, spacing 12 gives padding 6, a 12 px gap, and 6
                // px at the outer edges. Odd values lose a pixel: spacing 7 gives 3 and 3.
                int half = spacing / 2;
                view.setPadding(half, half, half, half);
                return new ItemViewHolder(view);
            default:
                // Any type other than 1 or 2 ends here with an exception.
                throw new ClassCastException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataRow row = rows.get(position);
        // The holder choice uses instanceof while creation uses the type field. The two agree
        // because each subclass fixes its own type.
        if (row instanceof DataRow.CategoryHeader) {
            ((HeaderViewHolder) viewHolder).nameView.setText(((DataRow.CategoryHeader) row).category.name);
        } else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            RemoteDataItem item = ((DataRow.ItemRow) row).item;
            // The preview URL passes through ServerUrl.rewrite before loading. Glide bound to the
            // view replaces any earlier request on a recycled cell.
            Glide.with(holder.previewView).load(ServerUrl.rewrite(item.previewUrl)).into(holder.previewView);
            // GONE rather than INVISIBLE, so a non-VIP cell takes no space for the mark.
            holder.vipView.setVisibility(item.vip ? View.VISIBLE : View.GONE);
            // A fresh listener on every bind, so a recycled cell reports the item it shows now.
            holder.itemView.setOnClickListener(new ItemClickListener(itemClickListener, item));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A row of the flat list. The subclasses carry either a category or an item.
     */
    public static class DataRow {
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_ITEM = 2;

        public final int type;

        public DataRow(int type) {
            this.type = type;
        }

        public static class CategoryHeader extends DataRow {
            public final RemoteCategory category;

            public CategoryHeader(RemoteCategory category) {
                super(TYPE_HEADER);
                this.category = category;
            }
        }

        public static class ItemRow extends DataRow {
            public final RemoteDataItem item;

            public ItemRow(RemoteDataItem item) {
                super(TYPE_ITEM);
                this.item = item;
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public HeaderViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewView;
        public final View vipView;

        public ItemViewHolder(View view) {
            super(view);
            previewView = view.findViewById(R.id.preview);
            vipView = view.findViewById(R.id.vip);
        }
    }
}
