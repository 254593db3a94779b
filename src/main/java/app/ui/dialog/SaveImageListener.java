package app.ui.dialog;

/**
 * Buttons of the VIP prompt that a SavePictureDialog shows before a paid save. SaveHdPhotoCallback
 * reaches the dialog through it once the reward ad answers.
 */
public abstract class SaveImageListener implements ConfirmDialog.ConfirmListener {
    public final SavePictureDialog dialog;

    public SaveImageListener(SavePictureDialog dialog) {
        this.dialog = dialog;
    }
}
