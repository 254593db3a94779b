package com.draveto.module.smartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import app.ads.ui.AssetUtils;
import app.payment.ui.PaymentFragment;

import com.draveto.module.smartapp.style.defaultstyle.user.wechat.WXPayEntryActivity;
import com.lanbenia.obdedex.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysafen.crop.CropHost;
import com.sysafen.crop.ui.activity.BrushCropActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The framework's paywall on a gated position of the crop program (precise cut,
 * ad_reward_precise_cut in the pay config's product_list), then the precise cut it unlocks.
 */
@Config(application = com.sysafen.crop.InitApp.class)
public class PaywallTest extends FrameworkHost {
    static final String PICKER = "PictureSelector";

    @Test
    public void aGatedPositionStaysLockedUntilAPurchaseIsPaid() throws Exception {
        Activity home = cropHome();
        tap(home, R.id.brush_crop);
        assertTrue(screen(home).toString(), screen(home).containsAll(Arrays.asList("开通VIP", "去开通")));
        tap(home, R.id.btn_no);
        assertEquals("cancelled: still locked", Arrays.asList(), started());

        // Pay: the VIP page asks a signed-out user to log in (register) first
        tap(home, R.id.brush_crop);
        tap(home, R.id.btn_yes);
        Activity vip = next();
        assertEquals(PaymentFragment.class.getName(), fragmentOf(vip.getIntent()));
        assertTrue(screen(vip).toString(), screen(vip).containsAll(Arrays.asList("未开通VIP", "月度会员", "季度会员", "年度会员")));
        tap(vip, R.id.btn_pay);
        Activity centre = next();
        tap(centre, R.id.phone_login);
        UserCentreTest.register(centre, "13800000003", "pass3");
        assertTrue(centre.isFinishing());
        returnResult(vip, centre);

        // Alipay: the order reaches the server, the payment is not made (cancelled), still locked
        tap(vip, R.id.btn_pay);
        assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.contains("framework alipay order")));
        assertFalse(AssetUtils.isVip(vip));
        assertFalse(vip.isFinishing());

        // WeChat pay, paid: the order, then WeChat's answer (no WeChat app here to take it)
        tap(vip, R.id.btn_pay);
        tap(vip, R.id.wx_layout);
        tap(vip, R.id.btn_pay);
        assertTrue(server.log().stream().anyMatch(l -> l.contains("framework wechat order")));
        assertTrue(screen(vip).contains("sendReq failed"));
        tap(vip, android.R.id.button1);
        server.recordFrameworkPurchase("13800000003", "days90"); // the plan ordered (季度会员)
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        idle();
        assertTrue(AssetUtils.isVip(vip));
        assertTrue(vip.isFinishing());
        returnResult(home, vip);
        List<String> opened = started();
        assertTrue("unlocked: the picker opens, " + opened, opened.size() == 1 && opened.get(0).contains(PICKER));

        tap(home, R.id.brush_crop);
        assertTrue("VIP: no paywall", started().get(0).contains(PICKER));

        // The precise cut of a red square on white: the automatic mask is the square's outline
        LocalMedia photo = new LocalMedia();
        photo.setPath(CropHost.picture("square.png", 300, 300).getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        idle();
        BrushCropActivity brush = (BrushCropActivity) next();
        assertEquals(1, brush.cropView.maskLayout.shapes.size());
        assertEquals(Arrays.asList(new Point(225, 75), new Point(225, 225), new Point(75, 225), new Point(75, 75)),
                brush.cropView.maskLayout.shapes.get(0).points);
        brush.findViewById(R.id.ok).performClick(); // under the brush guide
        idle();
        Bitmap cut = CropHost.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertEquals("the ground is cut away", 150, cut.getWidth(), 2);
        assertEquals(150, cut.getHeight(), 2);
        assertEquals(Color.RED, cut.getPixel(0, 0));
    }
}
