/*
 * Robolectric tests that drive the coin features by tapping through the app, each starting from
 * loggedInCentre with its own phone number. Where it can, each test checks the result three ways:
 * what the screen or a toast shows, the total in UserManager's user info, and the lines the test
 * server logged. The invite test links two flows, because the coins a friend's sign-up credits are
 * what the store exchange then spends. The last two tests build an adapter directly or start a
 * screen by class name instead of tapping.
 */
package com.lanbenia.obdedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.MembershipUtils;
import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;

import com.lanbenia.obdedex.R;
import app.ui.adapter.ViewHolder;
import app.ui.dialog.ShareDialog;
import app.ui.listener2.OptionAdapter;
import com.lanbenia.obdedex.data.model.Question;

import com.lanbenia.obdedex.ui.activity.AnswerActivity;
import com.lanbenia.obdedex.ui.activity.InviteDialogTarget;
import com.lanbenia.obdedex.ui.activity.MainActivity;
import com.lanbenia.obdedex.ui.activity.ScoreListActivity;
import com.lanbenia.obdedex.ui.activity.ScoreStoreActivity;
import com.lanbenia.obdedex.ui.activity.ScoreTaskActivity;
import com.lanbenia.obdedex.ui.activity.ShareDetailActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;
import com.lanbenia.obdedex.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import java.util.ArrayList;
import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 12: coins, the coin store, the questionnaire and invites from the program's start. */
public class CoinsTest extends AccountHost {

    /** The daily sign-in pays its coins once a day, the tasks open their screens, the coin history lists it. */
    @Test
    public void signInPaysOnceADay() throws Exception {
        // tap returns the activity that the tap started, so this line opens the task screen and
        // the next line checks which screen it is.
        Activity tasks = tap(loggedInCentre("13700000001"), R.id.score);
        assertTrue(tasks instanceof ScoreTaskActivity);
        tap(tasks, R.id.sign_layout);
        // The first sign-in of the day pops a dialog whose score view reads +10 coins, and the
        // screen then shows that today is signed in.
        assertEquals("+10喵币", ((android.widget.TextView) dialog().findViewById(R.id.score)).getText().toString());
        assertTrue(shows(tasks, "今日已签到"));
        assertEquals(10, UserManager.getUserInfo().getTotalScore());
        // A second tap on the same day must not pay again: the total stays 10 and the server log
        // holds a single +10 line, so no second credit request was sent.
        tap(tasks, R.id.sign_layout);
        assertEquals(10, UserManager.getUserInfo().getTotalScore());
        assertEquals(1, server.log().stream().filter(line -> line.contains("+10")).count());
        RecyclerView rows = tasks.findViewById(R.id.recycler_view_task);
        // press returns the started Intent without following it, so only each task row's target
        // class is compared: row 0 leads to the template list and row 1 to the share page.
        assertEquals(TemplateActivity.class.getName(), press(rows.getChildAt(0)).getComponent().getClassName());
        assertEquals(ShareDetailActivity.class.getName(), press(rows.getChildAt(1)).getComponent().getClassName());
        Activity history = tap(tasks, R.id.score_list);
        assertTrue(history instanceof ScoreListActivity);
        assertTrue(shows(history, "每日签到", "+10"));
    }

    /**
     * The invite text's link resolves back to the share code; a friend joining with it pays
     * 100 coins, which buy 3 VIP days (with too few coins the exchange is refused).
     */
    @Test
    public void inviteCoinsBuyVipDays() throws Exception {
        Activity centre = loggedInCentre("13700000002");
        Activity share = tap(centre, R.id.share);
        assertTrue(share instanceof ShareDetailActivity);
        Intent chooser = press(share.findViewById(R.id.share));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The pattern takes the first https URL in the shared text, up to the next whitespace;
        // passing text as the message prints the whole text if no link is found.
        Matcher link = Pattern.compile("https://\\S+").matcher(text);
        assertTrue(text, link.find());
        String code = AppUtils.getPrefs().getString("KEY_SHARE_CODE");
        // Opening that link as a view intent on MainActivity must end in a share dialog whose
        // listener holds the same code the app saved under KEY_SHARE_CODE.
        follow(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group())).setClass(share, MainActivity.class));
        assertEquals(code, ((InviteDialogTarget) ((ShareDialog) dialog()).listener).inviteCode);

        Activity tasks = tap(centre, R.id.score);
        RecyclerView store = tasks.findViewById(R.id.recycler_view_store);
        Activity item = tap(store.getChildAt(0));
        assertTrue(item instanceof ScoreStoreActivity);
        tap(item, R.id.submit);
        tap(dialog(), R.id.buy);
        // A new account has 0 coins, so buying the first store item is refused with a
        // not-enough-coins toast.
        assertEquals("喵币不足", toast());
        // A friend signing in on another device with this share code credits the inviter, and the
        // assertions below expect exactly 100 coins.
        otherDevice("/api/user/wechat_login/", "code", "friend-of-" + code, "share_code", code);
        tap(dialog(), R.id.dialog_close);
        tasks = tap(centre, R.id.score);
        assertEquals(100, UserManager.getUserInfo().getTotalScore());
        item = tap(((RecyclerView) tasks.findViewById(R.id.recycler_view_store)).getChildAt(0));
        tap(item, R.id.submit);
        tap(dialog(), R.id.buy);
        // Spending the 100 coins leaves 0, so the first item costs exactly 100; the success
        // dialog's right button then opens the VIP page.
        assertEquals(0, UserManager.getUserInfo().getTotalScore());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("兑换成功"));
        Activity vip = tap(dialog(), R.id.btn_right);
        assertTrue(MembershipUtils.isMember());
        assertTrue(shows(vip, "VIP有效期至"));
    }

    /** The VIP page's back offers the questionnaire; unanswered required questions are refused; it pays once. */
    @Test
    public void questionnairePaysOnce() throws Exception {
        Activity centre = loggedInCentre("13700000003");
        Activity vip = tap(centre, R.id.vip_info);
        // Backing out of the VIP page offers the questionnaire in a dialog instead of just
        // closing.
        vip.onBackPressed();
        Activity answer = tap(dialog(), R.id.btn_right);
        assertTrue(answer instanceof AnswerActivity);
        tap(answer, R.id.submit);
        assertEquals("请先完成作答", toast());
        // Options are found by their visible text anywhere in the window; these two taps give one
        // answer to each required question.
        tap(answer.getWindow().getDecorView(), "每天");
        tap(answer.getWindow().getDecorView(), "模板");
        tap(answer, R.id.submit);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("问卷提交成功，喵币已到账，是否去查看喵币？"));
        // The questionnaire pays 50 coins, and opening it again from the resumed centre is refused
        // as already completed.
        assertEquals(50, UserManager.getUserInfo().getTotalScore());
        tap(resume(centre), R.id.answer);
        assertEquals("已完成问卷，不需要重复作答", toast());
    }

    /** A multiple-choice option row bound again for another option leaves the answers as they were. */
    @Test
    public void aReusedOptionRowKeepsTheAnswers() throws Exception {
        Question question = new Question();
        question.setMultiple(1);
        // A mutable ArrayList is used because List.of would throw if the adapter changed the
        // answers.
        question.setAnswered(new ArrayList<>(List.of("每天")));
        OptionAdapter options = new OptionAdapter(null, RuntimeEnvironment.getApplication(),
                R.layout.recycler_view_answer_item, List.of("每天", "每周"), question);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is bound for option 0 and then reused for option 1, as a recycled row would
        // be; afterwards the answers must still be only the first option.
        ViewHolder row = options.onCreateViewHolder(list, 0);
        options.onBindViewHolder(row, 0);
        options.onBindViewHolder(row, 1);
        assertEquals(List.of("每天"), question.getAnswered());
    }

    /** WebViewActivity (opened by nothing in the app) loads its VIP agreement page. */
    @Test
    public void webViewOpensTheAgreement() throws Exception {
        Activity web = follow(new Intent(Intent.ACTION_VIEW).setClassName("com.lanbenia.obdedex", WebViewActivity.class.getName()));
        // The shadow WebView records the last URL passed to loadUrl, and that URL must be the VIP
        // agreement page.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("vip_contract.html"));
    }
}
