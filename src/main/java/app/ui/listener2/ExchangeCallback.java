/*
 * Handles the OkHttp reply to a score-store exchange in ScoreStoreActivity, dismissing the loading
 * dialog first on every path and parsing the body as a TotalScoreResult. On success the new total
 * score is set on the user info, and two EventBus events announce the change. A confirm dialog
 * then offers to close or to open VipInfoActivity, and an exchange event is tracked with the store
 * item's type. Status code 500 shows an insufficient-balance toast, and other failures go to
 * handleStatusCode. A missing body or any exception falls through to the network-error toast.
 */
package app.ui.listener2;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.events.UpdateScoreEvent;
import com.lanbenia.obdedex.data.events.UpdateUserInfoEvent;
import com.lanbenia.obdedex.data.model.TotalScoreResult;
import com.lanbenia.obdedex.data.model.UserInfoRT;
import com.lanbenia.obdedex.ui.activity.ScoreStoreActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import app.obdedex.core.UserManager;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.TopMarginUpdater;
import app.backup.CommonUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

public class ExchangeCallback implements Callback {

    public final ScoreStoreActivity activity;
    public final LoadingDialog dialog;

    public ExchangeCallback(ScoreStoreActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A failed call only dismisses the dialog; no toast is shown on this path.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dialog.dismiss();
        ResponseBody body = response.body();
        if (body != null) {
            // Any exception inside this block, including a null parse result or a JSON syntax
            // error, skips the returns and reaches the toast at the end.
            try {
                String result = body.string();
                TotalScoreResult totalScoreResult = CommonUtils.getGson().fromJson(result,
                        TotalScoreResult.class);
                if (totalScoreResult.isSuccessful()) {
                    // The user info from UserManager gets the new total and is then carried by
                    // UpdateUserInfoEvent to subscribers.
                    UserInfoRT userInfoHelper = UserManager.getUserInfo();
                    userInfoHelper.setTotalScore(totalScoreResult.getTotalScore());

                    EventBus.getDefault().post(new UpdateUserInfoEvent(userInfoHelper));
                    EventBus.getDefault().post(new UpdateScoreEvent());

                    ConfirmDialog confirmDialog = new ConfirmDialog(activity.self, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            // open VIP activity
                            activity.startActivity(new Intent(activity.self, VipInfoActivity.class));
                            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    });
                    confirmDialog.contentView.setText("兑换成功");
                    // Posting queues the TopMarginUpdater on contentView's message queue, so it
                    // runs after the text change above.
                    confirmDialog.contentView.post(new TopMarginUpdater(confirmDialog));
                    confirmDialog.leftButton.setText("关闭");
                    confirmDialog.rightButton.setText("查看");
                    confirmDialog.show();

                    HashMap<String, Object> um = new HashMap<>();
                    um.put("type", activity.storeInfo.getType());
                    activity.statsTracker.track("um_event_exchange", um);

                    // Each handled branch returns, so only the fall-through cases reach the
                    // network-error toast.
                    return;
                } else if (totalScoreResult.getStatusCode() == 500) {
                    ToastUtils.showShort("喵币不足");
                    return;
                } else {
                    // handle status code.
                    totalScoreResult.handleStatusCode("网络异常");
                    return;
                }
            } catch (Exception e) {
                // pass
            }
        }
        ToastUtils.showShort("网络异常");
    }
}
