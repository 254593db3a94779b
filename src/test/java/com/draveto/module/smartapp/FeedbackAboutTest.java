package com.draveto.module.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ads.ui.OperationFragment;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Feedback and About of the framework, opened from the journal app's user centre. */
public class FeedbackAboutTest extends FrameworkHost {

    /**
     * The user centre is built through follow, which runs it and any activity it starts until
     * nothing new is recorded.
     */
    static Activity fromUserCentre(int entry) throws Exception {
        Activity userCentre = follow(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // started() drains any start intents still recorded, so the next() after the tap picks up
        // the activity the entry started and not an earlier one.
        started();
        tap(userCentre, entry);
        return next();
    }

    @Test
    public void feedbackIsSentToTheServerAndEmptyFeedbackIsRefused() throws Exception {
        Activity feedback = fromUserCentre(R.id.user_feedback_info);
        // Three spaces only: the page is expected to treat whitespace-only input as empty and show
        // its prompt instead of sending.
        type(feedback, R.id.description, "   ");
        tap(feedback, R.id.btn_yes);
        assertTrue(screen(feedback).contains("请输入反馈内容"));
        // tap looks the id up in the newest showing dialog first, so button1, the positive button
        // of the platform's alert dialog, closes the prompt and the same page can be filled again.
        tap(feedback, android.R.id.button1);

        type(feedback, R.id.description, "图片保存太慢");
        type(feedback, R.id.contact, "qq 12345");
        tap(feedback, R.id.btn_yes);
        assertTrue(screen(feedback).contains("反馈已提交，谢谢"));
        assertTrue(server.log().toString(), server.log().stream()
                .anyMatch(line -> line.contains("feedback from com.lanbenia.obdedex") && line.endsWith("contact \"qq 12345\": 图片保存太慢")));
        tap(feedback, android.R.id.button1);
        // Confirming the thank-you dialog ends the feedback page.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndALongPressOpensTheOperationDetails() throws Exception {
        Activity about = fromUserCentre(R.id.about);
        assertTrue(screen(about).toString(), screen(about).containsAll(java.util.Arrays.asList("1.0", "contact@company.example")));
        // The long press goes to the About activity's own view, not a dialog; idle lets the
        // started activity be recorded before next() opens it.
        about.findViewById(R.id.icon).performLongClick();
        idle();
        Activity operation = next();
        assertEquals(OperationFragment.class.getName(), fragmentOf(operation.getIntent()));
        assertTrue(screen(operation).contains("com.lanbenia.obdedex"));
        tap(operation, R.id.btn_open_operation_app);
        // The open button starts an activity of another package, so only its intent is read and
        // nothing is built from it.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.draveto.operation.action.Details", details.getAction());
        assertEquals("com.lanbenia.obdedex", details.getStringExtra("extra_package_name"));
        assertFalse(details.getStringExtra("extra_privacy_policy_text").isEmpty());
    }
}
