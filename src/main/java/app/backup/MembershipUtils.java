/*
 * Decides membership from purchase history. Each purchase in the user's pay history becomes a
 * start time plus a duration, looked up in the pay config JSON stored in prefs. Overlapping
 * purchases are merged, so a purchase made during active membership extends it. The merged spans
 * then tell when membership ends, or whether a reconstructed current time falls inside one.
 * loadPayIntervals feeds mergeIntervals, which both getMembershipEnd and isMember call.
 */
package app.backup;

import android.util.Log;
import android.os.SystemClock;
import android.text.TextUtils;

import app.obdedex.core.AppUtils;
import app.obdedex.core.UserManager;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.obdedex.data.model.PayConfig;
import com.lanbenia.obdedex.data.model.PayConfigClient;
import com.lanbenia.obdedex.data.model.PayHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MembershipUtils {
    public static final String TAG = "d0";

    /**
     * One purchase: its start timestamp and its length in milliseconds.
     */
    public static class PayRecord {
        public long buyTs;
        public long durationMs;
    }

    /**
     * A merged membership period; end is start plus every duration folded into it, and both bounds
     * count as inside.
     */
    public static class MembershipSpan {
        public long start;
        public long end;
    }

    /**
     * Returns an empty list when the stored config is missing or does not parse to an object.
     * Purchases whose recharge type maps to 0 days are logged and skipped instead of being added.
     */
    public static List<PayRecord> loadPayIntervals() {
        List<PayRecord> list = new ArrayList<>();

        String json = AppUtils.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2");
        PayConfigClient payConfigClient = (!TextUtils.isEmpty(json))  ? CommonUtils.getGson().fromJson(json, PayConfigClient.class) : null;
        if(payConfigClient == null) {
            LogUtils.log(Log.INFO, TAG, "支付配置异常", json);
            return list;
        }

        LogUtils.log(Log.DEBUG, TAG, json);

        PayConfig payConfig = new PayConfig(payConfigClient);
        for(PayHistory payHistory : UserManager.getUserInfo().getPayHistoryList()) {
            PayRecord payRecord = new PayRecord();
            payRecord.buyTs = payHistory.getBuyTs();

            String rechargeType = payHistory.getRechargeType();
            int days = payConfig.getDays(rechargeType);
            if(days == 0) {
                LogUtils.log(Log.INFO, TAG, "无法找到对应支付类型的天数", rechargeType, json);
                continue;
            }

            // The 1000L operand makes the product long before it can overflow int: 30 days gives
            // 2,592,000,000 ms, which is beyond int range.
            payRecord.durationMs = days * 1000L * 86400L;

            list.add(payRecord);
        }

        return list;
    }

    public static long getMembershipEnd() {
        List<MembershipSpan> spans = mergeIntervals(loadPayIntervals());
        // Spans come out sorted and disjoint, so the last one has the latest end; 0 means there
        // were no usable purchases.
        return 0L == spans.size() ? 0L : spans.get(spans.size() - 1).end;
    }

    /**
     * Sorts the passed list in place by buyTs. Each purchase then extends the end of the first
     * span whose closed range holds its buyTs, or opens a new span. The sort keeps the spans
     * disjoint, because a purchase never starts before an existing span. Example: 30 days bought
     * at day 0 and 30 days at day 10 give one span ending at day 60; a purchase at day 70 opens a
     * second span.
     */
    public static List<MembershipSpan> mergeIntervals(List<PayRecord> records) {
        // 按起始时间排序
        Collections.sort(records, new Comparator<PayRecord>() {
            @Override
            public int compare(PayRecord a, PayRecord b) {
                return Long.compare(a.buyTs, b.buyTs);
            }
        });

        List<MembershipSpan> merged = new ArrayList<>();
        for (PayRecord record : records) {
            boolean merged_flag = false;
            for (MembershipSpan span : merged) {
                if (record.buyTs >= span.start && record.buyTs <= span.end) {
                    span.end += record.durationMs; // 合并
                    merged_flag = true;
                    break;
                }
            }
            if (!merged_flag) {
                MembershipSpan newSpan = new MembershipSpan();
                newSpan.start = record.buyTs;
                newSpan.end = record.buyTs + record.durationMs;
                merged.add(newSpan);
            }
        }
        return merged;
    }

    public static boolean isMember() {
        if(!UserManager.getUserInfo().isLogin()) {
            LogUtils.log(Log.INFO, TAG, "未登录，不是会员");
            return false;
        }

        List<PayRecord> records = loadPayIntervals();
        long nowTs = AppUtils.getPrefs().getLong("KEY_NOW_TS");
        long realTime_old = AppUtils.getPrefs().getLong("KEY_REAL_TIME");
        long currentTimeMillis = SystemClock.elapsedRealtime();

        // The current time is the stored timestamp advanced by the real time elapsed since the
        // stored realtime reading, so it does not depend on the wall clock. Example: nowTs
        // 1,000,000, stored realtime 500 and elapsed 2,500 give 1,002,000.
        long now = currentTimeMillis - realTime_old + nowTs;

        LogUtils.log(Log.INFO, TAG, CommonUtils.getGson().toJson(records) , "当前时间：" + now);

        boolean ret = false;
        List<MembershipSpan> spans = mergeIntervals(records);
        for (MembershipSpan span : spans) {
            // Bounds are inclusive, so a time exactly at span.end still counts as membership.
            if (now < span.start || now > span.end) continue;

            ret = true;
            break;
        }

        LogUtils.log(Log.INFO, TAG,  ret? "是会员" : "不是会员");

        return ret;
    }

}
