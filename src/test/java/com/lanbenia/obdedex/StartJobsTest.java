package com.lanbenia.obdedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.remote.RemoteConfig;
import c.a.a.m.fragment.CompanyConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start (issue 6): consent on first start, loading with the remote config, home. */
public class StartJobsTest extends AppHost {

    static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_yes) != null ? dialog : null;
    }

    static Intent nextStarted() {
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
        assertEquals("true", RemoteConfig.getString(index, "get_template_from_online"));
        Intent home = nextStarted();
        assertEquals(CompanyConfig.instance.activityClass.getName(), home.getComponent().getClassName());
        assertTrue(index.isFinishing());
        assertEquals(CompanyConfig.instance.activityClass, follow(home).getClass());

        ShadowDialog.reset();
        Activity second = launch(IndexActivity.class.getName(), null);
        assertNull(consent());
        assertEquals(CompanyConfig.instance.activityClass, second.getClass());
    }

    @Test
    public void inviteLinkKeepsItsCodeAndAnEmptyCodeKeepsTheEarlierOne() throws Exception {
        launch(IndexActivity.class.getName(), "obdedex://link.app/share/?code=ABC12");
        assertEquals("ABC12", InitApp.inviteCode);
        launch(IndexActivity.class.getName(), "obdedex://link.app/share/?code=");
        assertEquals("ABC12", InitApp.inviteCode);
    }
}
