/*
 * On click, empties the list and adds back only this listener's item, then calls
 * notifyDataSetChanged so the adapter redraws every row. The list is the caller's own reference,
 * so the change is visible wherever that list is used.
 */
package app.ui.listener2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public final class ReplaceItemClickListener implements View.OnClickListener {

    public final OptionAdapter optionAdapter;
    public final List list;
    public final String item;

    public ReplaceItemClickListener(OptionAdapter optionAdapter, List list, String str) {
        this.optionAdapter = optionAdapter;
        this.list = list;
        this.item = str;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter adapter = this.optionAdapter;
        List list = this.list;
        String str = this.item;
        Objects.requireNonNull(adapter);
        list.clear();
        list.add(str);
        adapter.notifyDataSetChanged();
    }
}
