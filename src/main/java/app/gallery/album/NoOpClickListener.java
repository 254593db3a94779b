/*
 * Stateless dialog click handler that takes no action when clicked, shared through the single
 * INSTANCE.
 */
package app.gallery.album;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = SelectedListFragment.DEFAULT_POSITION;
    }
}
