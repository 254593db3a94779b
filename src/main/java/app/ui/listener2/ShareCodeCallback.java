/*
 * OkHttp callback for a share-code request on the share detail page. A successful result stores
 * the code under KEY_SHARE_CODE and passes it, with the still-open loading dialog, to
 * showShareLink. A rejected result closes the dialog and passes a message string to
 * handleStatusCode. A missing body or any exception inside the try closes the dialog and shows a
 * toast.
 */
package app.ui.listener2;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.data.model.ShareCodeResult;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;

import app.obdedex.core.AppUtils;
import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ShareCodeCallback implements Callback {
    public final ShareDetailActivity shareActivity;
    public final LoadingDialog dialog;

    public ShareCodeCallback(ShareDetailActivity activity, LoadingDialog dialog) {
        this.shareActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            try {
                String json = body.string();
                final ShareCodeResult result = CommonUtils.getGson().fromJson(json, ShareCodeResult.class);
                if (result.isSuccessful()) {
                    String shareCode = result.getCode();
                    // The code is stored before showShareLink runs, so it is kept even when
                    // showing the link throws.
                    AppUtils.putStringPref("KEY_SHARE_CODE", shareCode);

                    // The dialog is not dismissed on this path; showShareLink receives it.
                    shareActivity.showShareLink(dialog, shareCode);
                } else {
                    dialog.dismiss();
                    result.handleStatusCode("\u7f51\u7edc\u5f02\u5e38");
                }

            } catch (Exception e) {
                dialog.dismiss();
                ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38");
            }
        } else {
            dialog.dismiss();
            ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38");
        }
    }
}
