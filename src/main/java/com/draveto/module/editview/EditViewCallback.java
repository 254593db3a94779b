package com.draveto.module.editview;

import app.edit.EditTool;
import app.gesture2.TouchHandler;

/**
 * The EditView's callback for its TouchHandler. It holds the view and the tool that took the
 * current touch; TouchHandler sets selectedTool on each touch down and forwards the later
 * gestures to it.
 */
public class EditViewCallback implements TouchHandler.EditCallback {
    public final EditView editView;
    public EditTool selectedTool = null;

    public EditViewCallback(EditView editView) {
        this.editView = editView;
    }
}
