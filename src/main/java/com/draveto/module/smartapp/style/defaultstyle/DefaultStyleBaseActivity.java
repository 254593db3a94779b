/*
 * Adds two gates used by the default-style screens. checkAccess runs the callback at once when
 * nothing locks a position; otherwise it shows an unlock, pay-or-reward or pay dialog that
 * receives the callback. showRateUsIfNeeded counts per-position triggers in rate_pref. It shows
 * the rate dialog only when the matching condition is final and every configured condition is met.
 */
package com.draveto.module.smartapp.style.defaultstyle;

import android.content.Context;
import android.content.SharedPreferences;

import c.a.a.m.fragment.RateConfig;
import app.ads.ui.ActivityCallbackWrapper;
import app.ads.ui.AssetUtils;
import app.ads.ui.FeedbackDialogResultListener;
import app.ads.ui.PayDialog;
import app.ads.ui.PayOrRewardDialog;
import app.ads.ui.RateDialog;
import app.ads.ui.ShowDialogResultListener;
import app.ads.ui.UnlockDialog;
import app.payment.model.PayConfig2;

import com.draveto.module.smartapp.base.BaseActivity;

import java.util.Date;
import java.util.Objects;

public class DefaultStyleBaseActivity extends BaseActivity {

    public static final int MODE_DEFAULT = 0;

    /**
     * Checks in order: VIP, ads turned off, a stored unlock flag for this position in
     * pay_manager_pref, then whether the position is a paid product and a reward position; the
     * first match decides.
     */
    public void checkAccess(String position, Callback callback) {
        if (AssetUtils.isVip(this)) {
            callback.onComplete();
        } else if (!AssetUtils.getBoolean(this, "ads_enabled", true)) {
            callback.onComplete();
        } else if (getApplicationContext()
                .getSharedPreferences("pay_manager_pref", Context.MODE_PRIVATE)
                .getBoolean(position, false)) {
            callback.onComplete();
        } else if (! (new PayConfig2(getApplicationContext()).hasProductPosition(position))) {
            if (!smartAppManager.isRewardPosition(position)) {
                callback.onComplete();
                return;
            }
            final UnlockDialog unlockDialog = new UnlockDialog();
            unlockDialog.rewardPosition = position;
            unlockDialog.callback = new ShowDialogResultListener(callback);
            unlockDialog.show(getSupportFragmentManager(), "unlockDialog");
            return;
        } else if (smartAppManager.isRewardPosition(position)) {
            final PayOrRewardDialog payOrRewardDialog = new PayOrRewardDialog();
            payOrRewardDialog.position = position;
            payOrRewardDialog.callback = new FeedbackDialogResultListener(callback);
            payOrRewardDialog.show(getSupportFragmentManager(), "payOrRewardDialog");
        } else {
            final PayDialog payDialog = new PayDialog();
            payDialog.position = position;
            payDialog.callback = new ActivityCallbackWrapper(callback);
            payDialog.show(getSupportFragmentManager(), "payDialog");
        }
    }

    /**
     * Returns true only when the rate dialog was shown.
     */
    public boolean showRateUsIfNeeded(String position) {
        boolean showRateUs = false;
        SharedPreferences sp =
                getApplicationContext()
                        .getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
        // Once rated, nothing is counted and no dialog appears.
        if (!sp.getBoolean("pref_key_rated", false)) {
            final RateConfig config = new RateConfig(this);
            // get condition by position
            RateConfig.Condition condition = null;
            // Uses the first condition with this position; an unknown position records nothing and
            // returns false.
            for (int i = 0; i < config.conditions.size(); i++) {
                if (config.conditions.get(i).position.equals(position)) {
                    condition = config.conditions.get(i);
                    break;
                }
            }
            if (condition != null) {
                sp =
                        getApplicationContext()
                                .getSharedPreferences(
                                        "rate_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Written only once, so intervals run from the first trigger, not the latest.
                if (! sp.contains(condition.firstTriggerTimeKey())) {
                    editor.putLong(condition.firstTriggerTimeKey(), new Date().getTime());
                }
                int counter = sp.getInt(condition.triggerCountKey(), 0);
                editor.putInt(condition.triggerCountKey(), ++counter);
                editor.apply();

                // Only a final condition can show the dialog; the others just accumulate counts
                // and times.
                if (condition.finalCondition) {
                    // Show only when every condition reached its count and interval.
                    showRateUs = true;
                    for (int i = 0; i < config.conditions.size(); i++) {
                        final RateConfig.Condition item = config.conditions.get(i);
                        Objects.requireNonNull(item);
                        SharedPreferences itemPrefs =
                                getApplicationContext()
                                        .getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
                        boolean done = false;
                        if (itemPrefs.getInt(item.triggerCountKey(), 0) >= item.count) {
                            long now = new Date().getTime();
                            // interval is in minutes, and 60000L makes the product long. A missing
                            // first time counts as now, so 0 ms have passed. Example: count 3 and
                            // interval 1440 need 3 triggers and 86,400,000 ms since the first one.
                            // apply updates the in-memory prefs at once, so the count just
                            // incremented is seen here.
                            done = now - itemPrefs.getLong(item.firstTriggerTimeKey(), now)
                                    >= item.interval * 60000L;
                        }
                        if (!done) {
                            showRateUs = false;
                            break;
                        }
                    }
                }
            }
        }

        if (showRateUs) {
            final RateDialog rateUsDialog = new RateDialog();
            rateUsDialog.show(getSupportFragmentManager(), "rateUsDialog");
        }
        return showRateUs;
    }
}
