/*
 * Handles the reward-ad result for saving a high-definition picture. On success it closes the
 * confirm dialog and triggers saveImage on the dialog held by the SaveImageListener. On failure it
 * reports the failed reward to the activity's ad manager under a fixed event key.
 */
package app.ui.dialog;

import app.ads.AdCallback;

public final class SaveHdPhotoCallback implements AdCallback {
    public final SaveImageListener owner;

    public final ConfirmDialog state;

    @Override
    public final void onResult(boolean success) {
        SaveImageListener saveImageListener = owner;
        ConfirmDialog confirmDialog = state;
        if (success) {
            // The confirm dialog is dismissed before saving starts, so it is not left on screen
            // during the save.
            confirmDialog.dismiss();
            saveImageListener.dialog.saveImage();
        } else {
            // Nothing is saved on failure; only the ad manager is told.
            saveImageListener.dialog.activity.adManager.onRewardFailed("ad_reward_save_high_definition_photo");
        }
    }

    public SaveHdPhotoCallback(
            SaveImageListener saveImageListener,
            ConfirmDialog confirmDialog
    ) {
        this.owner = saveImageListener;
        this.state = confirmDialog;
    }
}
