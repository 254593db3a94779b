/*
 * Keeps the shared list in step with a checkbox. Checking adds the item only if it is absent, and
 * unchecking removes it only if present, so repeated checks never add a second copy.
 */
package app.ui.listener2;

import android.widget.CompoundButton;

import java.util.List;

public final class SelectItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final List list;
    public final String item;

    public SelectItemCheckedListener(List list, String str) {
        this.list = list;
        this.item = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        List list = this.list;
        String str = this.item;
        if (isChecked) {
            if (!list.contains(str)) {
                list.add(str);
            }
        } else if (list.contains(str)) {
            list.remove(str);
        }
    }
}
