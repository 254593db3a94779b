package com.lanbenia.obdedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.MembershipUtils;
import app.net.ServerUrl;
import app.obdedex.core.AppUtils;

import c.a.a.m.fragment.WebFragment;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;
import com.lanbenia.obdedex.ui.activity.PayHistoryActivity;
import com.lanbenia.obdedex.ui.activity.TemplateActivity;
import com.lanbenia.obdedex.ui.activity.VipInfoActivity;
import com.lanbenia.obdedex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Issue 12: VIP and pay from the program's start; billing never takes payment, VIP only through the stand-in's own test call. */
public class VipTest extends AccountHost {

    static Activity centre;

    /** From the start: registered through the user centre, back in it, then its VIP entry. */
    static Activity vipScreen(String phone) throws Exception {
        centre = loggedInCentre(phone);
        return tap(centre, R.id.vip_info);
    }

    /** Alipay ends unpaid and the user stays non-VIP; a recorded purchase makes a VIP with a history. */
    @Test
    public void alipayUnpaidThenRecordedPurchaseMakesVip() throws Exception {
        String phone = "13900000001";
        Activity vip = vipScreen(phone);
        assertTrue(vip instanceof VipInfoActivity);
        assertTrue(shows(vip, "月度会员", "季度会员", "年度会员"));
        Intent contract = press(vip.findViewById(R.id.vip_service_agreement));
        assertEquals(WebFragment.class.getName(), contract.getStringExtra("extra_fragment_class_name"));
        tap(vip, R.id.ji_layout);
        tap(vip, R.id.open_vip);
        Dialog pay = dialog();
        tap(pay, R.id.ali_layout);
        tap(pay, R.id.go_pay);
        assertTrue(server.log().toString().contains("alipay order"));
        assertTrue(server.log().toString().contains("resultStatus 6001"));
        assertFalse(MembershipUtils.isMember());
        server.recordPurchase(phone, "vip_quarter");
        resume(centre);
        assertTrue(MembershipUtils.isMember());
        assertTrue(shows(centre, "VIP 有效期至"));
        Activity history = tap(vip, R.id.pay_history);
        assertTrue(history instanceof PayHistoryActivity);
        assertTrue(shows(history, "季度会员"));
    }

    /** With the pay config unreachable, the VIP page uses the copy the app kept at its start. */
    @Test
    public void payConfigFallsBackToTheKeptCopy() throws Exception {
        Activity centre = userCentre();
        assertFalse(AppUtils.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2").isEmpty());
        Activity vip;
        ServerUrl.base = "http://127.0.0.1:1";
        try {
            vip = tap(centre, R.id.vip_info);
        } finally {
            ServerUrl.base = server.baseUrl();
        }
        assertTrue(shows(vip, "月度会员", "季度会员", "年度会员"));
    }

    /** A plan that may not be bought twice (the year plan of the stand-in's pay config) is refused once bought. */
    @Test
    public void boughtNonRepeatablePlanIsRefused() throws Exception {
        centre = loggedInCentre("13900000004");
        server.recordPurchase("13900000004", "vip_year");
        Activity vip = tap(centre, R.id.vip_info);
        tap(vip, R.id.nian_layout);
        Dialog before = dialog();
        tap(vip, R.id.open_vip);
        assertEquals("不允许重复购买", toast());
        assertTrue(dialog() == before);
    }

    /** WeChat Pay: the order is made, WeChat is absent; its cancel reply leaves no VIP, its paid reply syncs the recorded purchase. */
    @Test
    public void weChatPayRepliesReachThePayEntry() throws Exception {
        String phone = "13900000002";
        Activity vip = vipScreen(phone);
        tap(vip, R.id.open_vip);
        Dialog pay = dialog();
        tap(pay, R.id.wx_layout);
        tap(pay, R.id.go_pay);
        assertTrue(server.log().toString().contains("wechat order"));
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(weChatPayReply(-2) instanceof WXPayEntryActivity);
        assertEquals("取消支付", toast());
        assertFalse(MembershipUtils.isMember());
        server.recordPurchase(phone, "vip_month");
        weChatPayReply(0);
        assertTrue(MembershipUtils.isMember());
        assertTrue(shows(vip, "续费"));
    }

    /** As the WeChat app answers a PayReq, to the app's wxapi.WXPayEntryActivity. */
    static Activity weChatPayReply(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay";
        return weChatAnswer(resp, "com.lanbenia.obdedex.wxapi.WXPayEntryActivity");
    }

    /** Logged out, buying asks for a login first, and the login (code 4) comes back to the pay dialog. */
    @Test
    public void loggedOutBuyLogsInFirst() throws Exception {
        Activity vip = tap(userCentre(), R.id.vip_info);
        tap(vip, R.id.open_vip);
        Activity loginRegister = tap(dialog(), R.id.go_phone_login);
        type(loginRegister, R.id.et_phone, "13900000003");
        Activity register = tap(loginRegister, R.id.next);
        tap(register, R.id.btn_get_sms);
        type(register, R.id.et_sms_code, server.lastSmsCode("13900000003"));
        type(register, R.id.et_pwd, "pw");
        tick(register, R.id.check_privacy);
        tap(register, R.id.register);
        assertTrue(screen(vip).contains("账号：13900000003"));
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.go_pay) != null);
    }

    /**
     * A VIP template offers the VIP page (no reward ad is ever ready); paid there (recorded by the
     * test, then WeChat's paid reply), the VIP page closes and the template opens.
     */
    @Test
    public void vipTemplateOpensAfterPaying() throws Exception {
        Activity home = home();
        Activity centre = tap(home, R.id.user_info);
        back(register(centre, "13900000005", "pw"), centre);
        Activity templates = tap(back(centre, home), R.id.write);
        assertTrue(templates instanceof TemplateActivity);
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        tap(list.getChildAt(2));
        Dialog ask = dialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("该素材为VIP专属，开通VIP后可使用"));
        Activity vip = tap(ask, R.id.btn_right);
        assertTrue(vip.getIntent().getBooleanExtra("EXTRA_VIP_INFO_FROM_OTHER", false));
        tap(vip, R.id.open_vip);
        tap(dialog(), R.id.wx_layout);
        tap(dialog(), R.id.go_pay);
        server.recordPurchase("13900000005", "vip_month");
        weChatPayReply(0);
        assertTrue(vip.isFinishing());
        ask.dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
        Intent opened = press(list.getChildAt(2));
        assertFalse(dialog().isShowing());
        assertEquals(EditAccountsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
