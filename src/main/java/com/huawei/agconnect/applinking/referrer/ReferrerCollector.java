/*
 * Gathers click ids from each enabled referrer source and settles on one. fetchReferrer builds a
 * provider map from the configuration, starts fetchFromProvider for each entry and waits for all
 * of those tasks; it then prefers a market value over a clipboard value. fetchFromProvider narrows
 * each provider's raw referrer to its agc_click_id parameter. The key of the market that supplied
 * the chosen id is kept in clickId for getClickId.
 */
package com.huawei.agconnect.applinking.referrer;

import android.content.Context;

import c.j.b.a.f_2;
import c.j.b.a.h_2;
import c.j.b.a.i_2;
import c.j.b.a.j_2;
import c.j.b.a.l.g_2;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.internal.LinkQueryParser;
import com.huawei.agconnect.common.api.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class ReferrerCollector {

    /**
     * Despite its name, this holds the channel key, such as "AG", of the market that supplied the
     * last market click id. It stays unchanged when a fetch ends with a clipboard id or fails.
     */
    private String clickId;

    public String getClickId() {
        return clickId;
    }

    public h_2<String> fetchReferrer(Context context) {
        final i_2<String> taskSource = new i_2<>();

        final Map<String, ReferrerProvider> providers = new HashMap<>();
        if (AppLinkingConfig.getInstance().isClipboardCheck()) {
            providers.put("clipboard", clipboardReferrer);
        }
        if (AppLinkingConfig.getInstance().isMarketCheck()) {
            providers.put("AG", appGalleryReferrer);
            // Configured market providers are added after the built-in entries, so one registered
            // under "AG" or "clipboard" replaces the built-in provider for that key.
            providers.putAll(AppLinkingConfig.getInstance().getMarketsProvider());
        }

        final Map<String, h_2<String>> resultMap = new HashMap<>();
        for (Map.Entry<String, ReferrerProvider> entry : providers.entrySet()) {
            resultMap.put(entry.getKey(),
                    fetchFromProvider(context, entry.getKey(), entry.getValue()));
        }
        Collection<h_2<String>> tasks = resultMap.values();
        // wait until every provider task has finished, successfully or not
        c.j.b.a.l.h_2 allTask;
        // With no provider enabled, resultMap is empty, so the final step finds no id and fails
        // with code 103.
        if (tasks.isEmpty()) {
            i_2 emptySource = new i_2<>();
            emptySource.setResult(null);
            allTask = emptySource.a;
        } else {
            for (h_2<String> task : tasks) {
                // Each provider task must be non-null before the counted wait is set up; a null
                // one raises NullPointerException with this message.
                Objects.requireNonNull(task, "task can not is null");
            }
            allTask = new c.j.b.a.l.h_2<>();
            c.j.b.a.l.d_2 countListener = new c.j.b.a.l.d_2<>(tasks.size(), allTask);
            for (h_2<String> task : tasks) {
                j_2 executors = j_2.a_4;
                task.g(executors.b, countListener);
                task.e(executors.b, countListener);
                task.a(executors.b, countListener);
            }
        }
        c.j.b.a.l.j_2 continuation = new c.j.b.a.l.j_2(tasks);
        Executor executor = j_2.a_4.d;
        c.j.b.a.l.h_2<List<h_2<?>>> originTask = new c.j.b.a.l.h_2<>();
        allTask.c(executor, new g_2(allTask, originTask, continuation));
        originTask.b(new c.j.b.a.e_2<List<h_2<?>>>() {
            @Override
            public void onComplete(h_2<List<h_2<?>>> task) {
                String fromChannel = null;
                String clipClickId = null;
                String marketClickId = null;
                // Only successful provider tasks contribute a value; a failed one is logged as a
                // warning with its channel and then skipped.
                for (Map.Entry<String, h_2<String>> entry : resultMap.entrySet()) {
                    String channel = entry.getKey();
                    if (entry.getValue().l()) {
                        String value = entry.getValue().i();
                        if ("clipboard".equals(channel)) {
                            clipClickId = value;
                        } else {
                            // When more than one market succeeds, the entry seen last in HashMap
                            // iteration order wins, and that order does not follow insertion
                            // order.
                            fromChannel = channel;
                            marketClickId = value;
                        }
                        Logger.d("AppLinkingSDK", "read referrer from " +
                                channel + " : " + value);
                    } else {
                        Logger.w("AppLinkingSDK", "read referrer from " +
                                channel + " fail :" + entry.getValue().h());
                    }
                }
                // A market id takes precedence. If AG gives "m1" and the clipboard gives "c1", the
                // result is "m1" and clickId becomes "AG"; if only the clipboard succeeds, the
                // result is "c1".
                if (marketClickId != null) {
                    clickId = fromChannel;
                    taskSource.setResult(marketClickId);
                } else if (clipClickId != null) {
                    taskSource.setResult(clipClickId);
                } else {
                    taskSource.a.n(new AppLinkingException("not find click id", 103));
                }
            }
        });

        return taskSource.a;
    }

    public h_2<String> fetchFromProvider(Context context,
                                         final String providerName, ReferrerProvider provider) {
        final i_2<String> taskSource = new i_2<>();
        if (provider != null) {
            provider.getCustomReferrer(context)
                    .f(new c.j.b.a.g_2() {
                        @Override
                        public void onSuccess(Object result) {
                            // The raw referrer is parsed as query parameters and only agc_click_id
                            // is kept. If that parameter is absent, the task fails with code 109
                            // naming the provider.
                            String value = (String) LinkQueryParser.parse((String) result).get("agc_click_id");
                            if (value != null) {
                                taskSource.setResult(value);
                            } else {
                                taskSource.a.n(new AppLinkingException("not find refer from " + providerName, 109));
                            }
                        }
                    })
                    .d(new f_2() {
                        @Override
                        public void onFailure(Exception e) {
                            // Provider failures, such as code 102 from the market signature check
                            // or 105 from the clipboard, are passed on unchanged.
                            taskSource.a.n(e);
                        }
                    });
        }
        return taskSource.a;
    }

    /**
     * One instance of each built-in provider is kept per collector and reused on every fetch, so
     * fetches on the same collector share the clipboard retry counter.
     */
    private final AppGalleryReferrer appGalleryReferrer = new AppGalleryReferrer();
    private final ClipboardReferrer clipboardReferrer = new ClipboardReferrer();
}
