/*
 * Opens the framework's settings from the crop program's home and checks what each entry leads to:
 * every fragment entry must start exactly one activity for its fragment, the rating entry the
 * market link, and remove-ads a dialog and then the VIP page. The privacy screen and the rating
 * prompt are driven by values written straight into the remote_config preferences, the way the
 * fetched config is stored. Every check on what was opened goes through started(), so each
 * assertion sees only launches since the previous drain.
 */
package com.draveto.module.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ads.AdsConfig;
import app.ads.ui.AboutFragment;
import app.ads.ui.FeedbackFragment;
import app.ads.ui.PrivacySettingsFragment;
import app.payment.ui.PaymentFragment;
import app.payment.ui.UserCenterStartFragment;

import c.a.a.m.fragment.WebFragment;

import com.lanbenia.obdedex.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The framework's settings, reached from the crop program's home, and what each entry opens. */
@Config(application = com.sysafen.crop.InitApp.class)
public class SettingsTest extends FrameworkHost {
    /**
     * The rating entry and the rating prompt both start an intent whose URI form begins with this
     * market link for the program's package.
     */
    static final String MARKET = "market://details?id=com.lanbenia.obdedex";

    static Activity settings() throws Exception {
        // A freshly launched home with consent agreed; the settings button's start is then opened
        // by next().
        tap(cropHome(), R.id.main_setting);
        return next();
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        Activity settings = settings();
        List<String> screen = screen(settings);
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("个人中心", "会员中心", "去除广告", "隐私设置",
                "意见反馈", "给我们评分", "关于我们", "版本 1.0")));
        String[][] entries = {{"个人中心", UserCenterStartFragment.class.getName()},
                {"会员中心", PaymentFragment.class.getName()}, {"隐私设置", PrivacySettingsFragment.class.getName()},
                {"意见反馈", FeedbackFragment.class.getName()}, {"关于我们", AboutFragment.class.getName()}};
        for (String[] entry : entries) {
            // A started activity is only recorded, not run, so the settings screen stays in front
            // for every entry, and started() both checks the launch and clears it for the next
            // one.
            tap(window(settings), entry[0]);
            assertEquals(entry[0], Arrays.asList(entry[1]), started());
        }
        tap(window(settings), "给我们评分");
        // The rating intent names no fragment, so started() reports its URI form.
        assertTrue(started().get(0).startsWith(MARKET));

        // Remove ads: its dialog leads to the VIP page for the position remove_ads
        tap(window(settings), "去除广告");
        // btn_yes belongs to the remove-ads dialog, found by the dialog-first lookup.
        tap(settings, R.id.btn_yes);
        Activity vip = next();
        assertEquals(PaymentFragment.class.getName(), fragmentOf(vip.getIntent()));
        assertEquals("remove_ads", vip.getIntent().getStringExtra("extra_position"));
        // Finished without a result, the VIP page passes back the cancelled code; the settings
        // must still list remove-ads afterwards.
        vip.finish();
        returnResult(settings, vip);
        assertTrue(screen(settings).contains("去除广告"));
    }

    @Test
    public void privacySettingsOpenPolicyAndTermsAndKeepTheAdsChoice() throws Exception {
        Activity settings = settings();
        tap(window(settings), "隐私设置");
        Activity privacy = next();
        assertTrue(screen(privacy).containsAll(Arrays.asList("隐私政策", "用户协议")));
        // The personalised-ads switch is expected only when the remote config holds ads_config,
        // and nothing is stored yet.
        assertFalse("no ads_config, no switch", screen(privacy).contains("个性化广告"));
        tap(window(privacy), "隐私政策");
        Activity policy = next();
        assertEquals(WebFragment.class.getName(), fragmentOf(policy.getIntent()));
        // The policy page must receive non-empty content in extra_data.
        assertFalse(policy.getIntent().getStringExtra("extra_data").isEmpty());
        tap(window(privacy), "用户协议");
        assertEquals(WebFragment.class.getName(), fragmentOf(next().getIntent()));

        // A remote config with ads_config (as the config server would send it) shows the switch
        remoteConfig("ads_config", "{\"personal\":true}");
        // Privacy settings are opened anew after ads_config is stored, so the new screen shows the
        // switch; one tap on it must leave AdsConfig reporting ads disabled.
        tap(window(settings), "隐私设置");
        privacy = next();
        tap(window(privacy), "个性化广告");
        assertFalse(new AdsConfig(privacy).isAdsEnabled());
    }

    @Test
    public void rateUsAfterTheConfiguredExitsThenNeverAgain() throws Exception {
        Activity home = cropHome();
        // One rule on exiting the program with count 2 and interval 0: the test expects no prompt
        // on the first exit, the prompt on the second, and none after rating.
        remoteConfig("rate_config", "{\"rate_condition_list\":[{\"position\":\"rate_condition_exit_app\","
                + "\"count\":2,\"interval\":0,\"is_final_condition\":true}]}");
        // First back press: the home finishes with no prompt.
        home.onBackPressed();
        idle();
        assertTrue("first exit: not yet", home.isFinishing());

        // A new home activity stands for the program's next start.
        Activity again = cropHomeAgain();
        again.onBackPressed();
        idle();
        assertFalse(again.isFinishing());
        // Agreeing to rate opens the market link; the next back press then finishes the home.
        tap(again, R.id.btn_yes);
        assertTrue(started().get(0).startsWith(MARKET));
        again.onBackPressed();
        idle();
        assertTrue("rated: exits", again.isFinishing());
    }

    static Activity cropHomeAgain() throws Exception {
        // The home is built directly, without the index activity and its consent dialog.
        return follow(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.sysafen.crop.ui.activity.MainActivity.class));
    }

    /** A value of the remote config, stored as the app stores the fetched config. */
    static void remoteConfig(String key, String value) {
        // commit writes at once, so the value is in place before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
