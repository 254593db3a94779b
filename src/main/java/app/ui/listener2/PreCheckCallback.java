/*
 * OkHttp callback for the phone-number pre-check on LoginRegisterActivity. A successful answer
 * sends a registered number to LoginActivity and an unregistered one to RegisterActivity. Either
 * way it forwards the screen's entry-point flags, the typed phone number and the server's pass
 * flag. Failures and empty bodies only close the loading dialog; unsuccessful answers also run the
 * server's status handling.
 */
package app.ui.listener2;

import android.content.Intent;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.data.model.PreCheck;
import com.lanbenia.obdedex.ui.activity.LoginActivity;
import com.lanbenia.obdedex.ui.activity.LoginRegisterActivity;
import com.lanbenia.obdedex.ui.activity.RegisterActivity;

import app.backup.CommonUtils;
import app.ui.dialog.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PreCheckCallback implements Callback {
    public final LoadingDialog loadingDialog;
    public final LoginRegisterActivity registerActivity;
    /**
     * The number the user entered, forwarded unchanged as EXTRA_TEMP_PHONE_NUM.
     */
    public final String phoneNum;

    public PreCheckCallback(LoginRegisterActivity registerActivity, LoadingDialog loadingDialog, String phoneNum) {
        this.registerActivity = registerActivity;
        this.loadingDialog = loadingDialog;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            final PreCheck preCheck =
                    CommonUtils.getGson().fromJson(body.string(), PreCheck.class);
            if (preCheck.isSuccessful()) {
                // OkHttp delivers this callback off the main thread, so the dialog dismissal and
                // the activity start are posted through runOnUiThread. preCheck is final so the
                // Runnable can capture it.
                registerActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                if (preCheck.isRegister()) {
                                    Intent intent =
                                            new Intent(registerActivity.self, LoginActivity.class);
                                    // LoginCallback later reads these entry-point flags on
                                    // LoginActivity to choose which CallBackDialogLoginEvent to
                                    // post.
                                    intent.putExtra("EXTRA_FROM_SYNC", registerActivity.fromSync);
                                    intent.putExtra("EXTRA_FROM_VIP", registerActivity.fromVip);
                                    intent.putExtra("EXTRA_FROM_TIPS", registerActivity.fromTips);
                                    intent.putExtra("EXTRA_FROM_SHARED", registerActivity.fromShared);
                                    intent.putExtra("EXTRA_FROM_SHARING", registerActivity.fromSharing);
                                    intent.putExtra("EXTRA_FROM_SCORE", registerActivity.fromScore);
                                    intent.putExtra("EXTRA_FROM_CENTER", registerActivity.fromCenter);
                                    intent.putExtra("EXTRA_TEMP_PHONE_NUM", phoneNum);
                                    // EXTRA_LOGIN_PASS forwards the server's isPass() answer to
                                    // the next screen.
                                    intent.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                                    registerActivity.startActivity(intent);
                                    registerActivity.overridePendingTransition(
                                            R.anim.in_from_right, R.anim.out_to_left);
                                } else {
                                    Intent intent =
                                            new Intent(registerActivity.self, RegisterActivity.class);
                                    // The register branch forwards the same flags plus
                                    // EXTRA_FROM_DELETE, which the login branch does not send.
                                    intent.putExtra("EXTRA_FROM_SYNC", registerActivity.fromSync);
                                    intent.putExtra("EXTRA_FROM_TIPS", registerActivity.fromTips);
                                    intent.putExtra("EXTRA_FROM_SHARED", registerActivity.fromShared);
                                    intent.putExtra("EXTRA_FROM_SHARING", registerActivity.fromSharing);
                                    intent.putExtra("EXTRA_FROM_SCORE", registerActivity.fromScore);
                                    intent.putExtra("EXTRA_FROM_VIP", registerActivity.fromVip);
                                    intent.putExtra("EXTRA_FROM_CENTER", registerActivity.fromCenter);
                                    intent.putExtra("EXTRA_LOGIN_PASS", preCheck.isPass());
                                    intent.putExtra("EXTRA_TEMP_PHONE_NUM", phoneNum);
                                    intent.putExtra("EXTRA_FROM_DELETE", registerActivity.fromDelete);
                                    registerActivity.startActivity(intent);
                                    registerActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                }
                            }
                        });
            } else {
                // handleStatusCode deals with the server's error code, and no screen change
                // happens.
                loadingDialog.dismiss();
                preCheck.handleStatusCode();
            }
        } else {
            // An empty body closes the dialog without any message.
            loadingDialog.dismiss();
        }
    }
}
