/*
 * Click listener that dismisses the folder popup it was given, whichever view was clicked.
 */
package app.picture.popup;

import android.view.View;

import com.luck.picture.lib.widget.FolderPopWindow;

public final class FolderPopDismissListener implements View.OnClickListener {

    public final FolderPopWindow popWindow;

    public FolderPopDismissListener(FolderPopWindow folderPopWindow) {
        popWindow = folderPopWindow;
    }

    @Override
    public final void onClick(View view) {
        popWindow.dismiss();
    }
}
