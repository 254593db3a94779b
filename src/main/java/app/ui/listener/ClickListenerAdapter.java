/*
 * Forwards a view click to a ClickCallback together with the fixed position given at construction,
 * so one callback can tell several click sources apart by that number.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListenerAdapter implements View.OnClickListener {

    public final ClickCallback listener;

    public final int position;

    public ClickListenerAdapter(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
