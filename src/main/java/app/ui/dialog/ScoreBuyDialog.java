/*
 * Non-cancelable dialog for buying a store item with score points. The close button only dismisses
 * it. The buy button compares the user's total score with the item's price on the listener's
 * ScoreStoreActivity. If the score is too low it shows a shortage toast. Otherwise it dismisses,
 * shows a LoadingDialog and posts the purchase, leaving ExchangeCallback to handle the reply and
 * the loading dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.backup.MediaUtils2;
import app.net.HttpClient;
import app.obdedex.core.UserManager;
import app.ui.listener2.ExchangeCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.obdedex.BaseActivityAbstract;
import com.lanbenia.obdedex.InitApp;
import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.ScoreBuyTarget;
import com.lanbenia.obdedex.ui.activity.ScoreStoreActivity;

import java.util.HashMap;

public class ScoreBuyDialog extends Dialog implements View.OnClickListener {

    /**
     * Declared as the empty marker interface, but onClick casts it to ScoreBuyTarget, so a
     * listener of any other type throws ClassCastException when buy is pressed.
     */
    public ScoreBuyListener listener;

    public TextView nameText;
    public TextView scoreText;


    public ScoreBuyDialog(BaseActivityAbstract context, ScoreBuyListener listener) {
        super(context, R.style.BaseDialog2);
        setContentView(R.layout.dialog_score_buy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;

        // Both buttons route to this dialog's own onClick and are told apart by view id.
        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.buy).setOnClickListener(this);

        scoreText = findViewById(R.id.score);
        nameText = findViewById(R.id.name);
    }

    @Override
    public void onClick(View v) {
        // Any click that MediaUtils2.isFastClick flags is ignored before the id is even checked.
        if (MediaUtils2.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.dialog_close: {
                dismiss();
                break;
            }
            case R.id.buy: {
                ScoreBuyTarget target = (ScoreBuyTarget) listener;
                // The check is strictly less-than. Example: a total of 80 against a price of 100
                // only shows the toast, while a total of exactly 100 goes on to buy.
                if (UserManager.getUserInfo().getTotalScore() < target.activity.storeInfo.getScore()) {
                    ToastUtils.showShort("喵币不足");
                } else {
                    // Dismissing first leaves the LoadingDialog, created on activity.self, as the
                    // only dialog shown while the request runs.
                    dismiss();
                    ScoreStoreActivity activity = target.activity;
                    LoadingDialog loadingDialog = new LoadingDialog(activity.self);
                    loadingDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    // The request carries only the app's package name and the item's type; the
                    // price is not sent from here.
                    params.put("package_name", InitApp.getContext().getPackageName());
                    params.put("reduce_type", activity.storeInfo.getType());
                    HttpClient.HttpClientHolder.instance.post("https://user-service.example/api/user/use_score_buy/",
                            params, new ExchangeCallback(activity, loadingDialog));
                }
                break;
            }
        }
    }

    public interface ScoreBuyListener {
    }

}
