/*
 * Feeds a RecyclerView of category tabs from the rows list. Each row's type picks the layout, and
 * each bound tab shows its category name. A tab is drawn selected when its name matches
 * selectedCategory, and it gets a CategoryClickListener carrying the shared listener. Callers fill
 * rows and set listener and selectedCategory. CategoryClickListener later updates selectedCategory
 * and calls notifyDataSetChanged so the highlight moves.
 */
package app.remotedata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A row of type 1 must be a CategoryItemRow, because binding casts it to that class; type 1 is
     * the only type with a layout.
     */
    public ArrayList<CategoryRow> rows = new ArrayList<>();
    public OnCategoryClickListener listener;
    public RemoteCategory selectedCategory = null;

    @Override
    public int getItemViewType(int i) {
        return rows.get(i).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // Type 1 is the only type this adapter can build, so a row of any other type fails
            // with an exception when its holder is created.
            case 1:
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.remotedata_list_item_category_for_tab, viewGroup, false);
                return new CategoryViewHolder(view);

            default:
                throw new ClassCastException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryRow row = rows.get(position);
        switch (rows.get(position).type) {
            case 1:
                CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                RemoteCategory category = ((CategoryRow.CategoryItemRow) row).category;

                OnCategoryClickListener listener = this.listener;
                RemoteCategory selectedCategory = this.selectedCategory;
                // Selection matches by name, not identity, so a category rebuilt by a fresh load
                // still shows as selected if its name is the same; a null selection highlights
                // nothing.
                boolean selected = selectedCategory != null && selectedCategory.name.equals(category.name);

                holder.nameView.setText(category.name);
                holder.nameView.setSelected(selected);
                // A new listener is made on every bind, so a recycled holder always points at the
                // category it now shows.
                holder.view.setOnClickListener(new CategoryClickListener(listener, category));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class CategoryRow {
        public int type;

        public CategoryRow(int type) {
            this.type = type;
        }

        public static class CategoryItemRow extends CategoryRow {
            public RemoteCategory category;

            public CategoryItemRow(RemoteCategory category) {
                super(1);
                this.category = category;
            }
        }
    }

    /**
     * This interface has no methods. CategoryClickListener casts the instance it holds to
     * ListScrollTarget, so the listener given to this adapter must be of that type.
     */
    public interface OnCategoryClickListener {
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public final View view;
        public final TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);

            this.view = view;
            this.nameView = view.findViewById(R.id.name);
        }
    }
}
