/*
 * Backs the VIP plan list. setItems replaces the whole list and picks the starting selection.
 * Binding highlights the selected row, and a tap moves the selection and redraws every row.
 * getSelectedItem gives the payment screen the chosen plan.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.VipItem;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP plans of PaymentFragment; one is selected (at first the plan marked "selected", else the
 * first), and a click selects another.
 */
public class VipItemAdapter extends RecyclerView.Adapter<VipItemAdapter.ViewHolder> {
    public final ArrayList<VipItem> items = new ArrayList<>();
    /**
     * NO_POSITION means no plan is selected, which only happens while the list is empty.
     */
    public int selectedIndex = RecyclerView.NO_POSITION;

    public void setItems(List<VipItem> vipItems) {
        items.clear();
        items.addAll(vipItems);
        // Falls back to row 0 for a non-empty list with no plan flagged.
        selectedIndex = items.isEmpty() ? RecyclerView.NO_POSITION : 0;
        // The first flagged plan wins. For example, with [A, B(selected), C(selected)] the
        // selected index becomes 1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public VipItem getSelectedItem() {
        // Returns null for an empty list, so callers must handle no selection.
        return selectedIndex == RecyclerView.NO_POSITION ? null : items.get(selectedIndex);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.smartapp_defaultstyle_list_item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.descView.setText(item.description);
        // The price is shown as the yuan sign followed by the price value as it converts to text.
        holder.priceView.setText("¥" + item.price);
        // setSelected lets the item layout's state drawables show the highlight.
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is read at click time, because the bound position may
            // have shifted since binding.
            int clicked = holder.getAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION) {
                selectedIndex = clicked;
                // A full refresh is needed so the previously selected row loses its highlight as
                // well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView descView;
        public final TextView priceView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            descView = view.findViewById(R.id.desc);
            priceView = view.findViewById(R.id.price);
        }
    }
}
