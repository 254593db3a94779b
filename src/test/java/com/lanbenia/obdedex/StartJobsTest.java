/*
 * Covers the launcher's first-start flow through IndexActivity. The flow runs privacy consent,
 * then loading the remote and pay config, then starting the company's home activity; the tests
 * also cover the terms link, refusal, a missing remote config, a connection failure and invite
 * links. Each test drives the real screens through AppHost's launch, idle and follow, then reads
 * results back from RemoteConfig, the app prefs, the server log and the intents the application
 * started. The consent dialog is found through the latest dialog Robolectric saw, so tests that
 * launch twice reset it between launches.
 */
package com.lanbenia.obdedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.net.ServerUrl;
import app.obdedex.core.AppUtils;

import app.remote.RemoteConfig;
import c.a.a.m.fragment.CompanyConfig;
import c.a.a.m.fragment.WebFragment;

import com.draveto.module.smartapp.base.SmartFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: consent on first start, loading with the remote config, home. */
public class StartJobsTest extends AppHost {

    /**
     * Returns the latest dialog only while it is showing and has a btn_yes view, so another dialog
     * such as a connection alert counts as no consent; otherwise it returns null.
     */
    static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_yes) != null ? dialog : null;
    }

    static Intent nextStarted() {
        // Robolectric removes the intent from its queue as it returns it, so a second call returns
        // the next one, or null when nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingLoadsTheRemoteConfigAndOpensHomeAndASecondStartSkipsConsent() throws Exception {
        Activity index = launch(IndexActivity.class.getName(), null);
        assertTrue(index instanceof IndexActivity);
        Dialog dialog = consent();
        assertTrue(texts(dialog.getWindow().getDecorView()).get(0).contains("隐私政策"));

        dialog.findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Agreeing must have run the remote config load and stored the pay config JSON before home
        // opens.
        assertEquals("true", RemoteConfig.getString(index, "get_template_from_online"));
        assertTrue(AppUtils.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2").contains("vip_month"));
        Intent home = nextStarted();
        assertEquals(CompanyConfig.instance.activityClass.getName(), home.getComponent().getClassName());
        assertTrue(index.isFinishing());
        assertEquals(CompanyConfig.instance.activityClass, follow(home).getClass());

        // Clears the first launch's consent dialog, so a null from consent() below means the
        // second launch showed none.
        ShadowDialog.reset();
        // launch follows started activities, so when consent is already given it ends on the home
        // activity rather than IndexActivity.
        Activity second = launch(IndexActivity.class.getName(), null);
        assertNull(consent());
        assertEquals(CompanyConfig.instance.activityClass, second.getClass());
    }

    /** First start: agrees to the consent; the activity the loading page started, or null. */
    static Intent agree() throws Exception {
        // This expects a first start: if consent was already given, consent() is null and the
        // click throws.
        launch(IndexActivity.class.getName(), null);
        consent().findViewById(R.id.btn_yes).performClick();
        idle();
        return nextStarted();
    }

    @Test
    public void disagreeingClosesTheAppAndTheTermsLinkOpensTheTermsPage() throws Exception {
        Activity index = launch(IndexActivity.class.getName(), null);
        TextView message = consent().findViewById(R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // links[0] is taken to be the terms link; it starts a SmartFragmentActivity that hosts a
        // WebFragment.
        links[0].onClick(message);
        Activity page = follow(nextStarted());
        assertTrue(page instanceof SmartFragmentActivity);
        WebFragment web = (WebFragment) ((SmartFragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        String html = shadowOf(web.webView).getLastLoadData().data;
        assertTrue(html.contains(CompanyConfig.instance.companyName));
        // The page's HTML must have the @company_name placeholder replaced by the configured
        // company name.
        assertFalse(html.contains("@company_name"));

        consent().findViewById(R.id.btn_no).performClick();
        idle();
        assertTrue(index.isFinishing());
        // Refusing finishes IndexActivity and starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void aMissingRemoteConfigIsReportedAndLoadingGoesOn() throws Exception {
        // With this flavor, the remote config for the channel is absent on the server, which logs
        // it; the home activity must still start.
        CompanyConfig.instance.flavor = "huawei";
        Intent home = agree();
        assertEquals(CompanyConfig.instance.activityClass.getName(), home.getComponent().getClassName());
        assertTrue(server.log().stream().anyMatch(line -> line.contains("remote config missing")
                && line.contains("com.lanbenia.obdedex channel huawei")));
    }

    @Test
    public void aConnectionFailureAsksAndCancelGoesOnHome() throws Exception {
        String base = ServerUrl.base;
        // This address is expected to refuse the request, and the original base is restored in
        // finally so later tests reach the server.
        ServerUrl.base = "http://127.0.0.1:9";
        try {
            // agree() returns null because loading stops at the failure alert instead of starting
            // home.
            assertNull(agree());
        } finally {
            ServerUrl.base = base;
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button skips the retry and goes on to home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(CompanyConfig.instance.activityClass.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void inviteLinkKeepsItsCodeAndAnEmptyCodeKeepsTheEarlierOne() throws Exception {
        // InitApp.inviteCode is static, so these two launches run in order. The first sets it to
        // ABC12, and the second, with an empty code, must leave it unchanged.
        launch(IndexActivity.class.getName(), "obdedex://link.app/share/?code=ABC12");
        assertEquals("ABC12", InitApp.inviteCode);
        launch(IndexActivity.class.getName(), "obdedex://link.app/share/?code=");
        assertEquals("ABC12", InitApp.inviteCode);
    }
}
