// Stands in for the app's server (see StandInServer): coins ("喵币") — the earning rules and store
// read from stubs/server-data/score_config.json, adding coins within each rule's day and total
// limits, the coin history, exchanging coins for VIP days, and invite (share) codes.
package server.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.nowTs;
import static server.standin.StandInServer.ok;

final class Coins {

    /** The app's users count days in China time. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final StandInServer server;
    /** Earning rules: type, name, score, day_limit, total_limit (0 or absent = no limit). */
    private final List<Map<String, Object>> add;
    /** Store items: type, name, score, limit, recharge_days, recharge_type, image. */
    private final List<Map<String, Object>> reduce;

    @SuppressWarnings("unchecked")
    Coins(StandInServer server) throws java.io.IOException {
        this.server = server;
        String text = new String(Files.readAllBytes(server.dataDir.resolve("score_config.json")), StandardCharsets.UTF_8)
                .replace("${base_url}", server.baseUrl());
        Map<String, Object> config = Json.parseObject(text);
        add = (List<Map<String, Object>>) config.get("add");
        reduce = (List<Map<String, Object>>) config.get("reduce");
        server.register("/api/user/query_score_config/", this::queryConfig);
        server.register("/api/user/add_score2user/", this::addScore);
        server.register("/api/user/query_user_score_list/", this::scoreList);
        server.register("/api/user/use_score_buy/", this::exchange);
        server.register("/api/user/query_share_code/", this::shareCode);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String type) {
        for (Map<String, Object> item : list) {
            if (type.equals(item.get("type"))) {
                return item;
            }
        }
        return null;
    }

    private static int number(Map<String, Object> item, String key) {
        Object value = item.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private void record(Accounts.User u, String type, int score, String desc) {
        u.totalScore += score;
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("create_ts", nowTs());
        entry.put("score", score);
        entry.put("score_desc", desc);
        entry.put("type", type);
        u.scores.add(entry);
        server.log("coins user " + u.id + " " + (score >= 0 ? "+" : "") + score + " " + desc + " = " + u.totalScore);
    }

    /**
     * Adds the coins of the earning rule addType unless its day or total limit is reached; returns
     * null when added, else why not.
     */
    String credit(Accounts.User u, String addType) {
        Map<String, Object> rule = find(add, addType);
        if (rule == null) {
            return "未知的任务类型";
        }
        LocalDate today = LocalDate.now(ZONE);
        int todayCount = 0;
        int totalCount = 0;
        for (Map<String, Object> entry : u.scores) {
            if (addType.equals(entry.get("type"))) {
                totalCount++;
                long ts = ((Number) entry.get("create_ts")).longValue();
                if (Instant.ofEpochSecond(ts).atZone(ZONE).toLocalDate().equals(today)) {
                    todayCount++;
                }
            }
        }
        int dayLimit = number(rule, "day_limit");
        int totalLimit = number(rule, "total_limit");
        if (totalLimit > 0 && totalCount >= totalLimit) {
            return "奖励已领取";
        }
        if (dayLimit > 0 && todayCount >= dayLimit) {
            return "今日已领取";
        }
        record(u, addType, number(rule, "score"), String.valueOf(rule.get("name")));
        return null;
    }

    private Map<String, Object> queryConfig(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        Map<String, Object> reply = ok();
        reply.put("total_score", u.totalScore);
        reply.put("add", add);
        reply.put("reduce", reduce);
        return reply;
    }

    /** 500 when a limit is reached; total_score is in every reply, as the app reads it on 500 too. */
    private Map<String, Object> addScore(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String type = r.param("add_type");
        Map<String, Object> reply;
        if (find(add, type) == null) {
            reply = fail(207, "未知的任务类型");
        } else {
            String refused = credit(u, type);
            reply = refused == null ? ok() : fail(500, refused);
        }
        reply.put("total_score", u.totalScore);
        return reply;
    }

    private Map<String, Object> scoreList(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = u.scores.size() - 1; i >= 0; i--) {
            Map<String, Object> entry = new LinkedHashMap<>(u.scores.get(i));
            entry.remove("type");
            list.add(entry);
        }
        Map<String, Object> reply = ok();
        reply.put("score_list", list);
        return reply;
    }

    /**
     * Spends coins on a store item: its VIP days go into pay_history under the item's
     * recharge_type (a pay-config plan, price 0). 500 = not enough coins.
     */
    private Map<String, Object> exchange(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        Map<String, Object> item = find(reduce, r.param("reduce_type"));
        Map<String, Object> reply;
        if (item == null) {
            reply = fail(207, "兑换项不存在");
        } else {
            int done = 0;
            for (Map<String, Object> entry : u.scores) {
                if (item.get("type").equals(entry.get("type"))) {
                    done++;
                }
            }
            int limit = number(item, "limit");
            int cost = number(item, "score");
            if (limit > 0 && done >= limit) {
                reply = fail(203, "已达兑换次数上限");
            } else if (u.totalScore < cost) {
                reply = fail(500, "喵币不足");
            } else {
                record(u, (String) item.get("type"), -cost, String.valueOf(item.get("name")));
                server.billing.addPayHistory(u, String.valueOf(item.get("recharge_type")), 0.0);
                reply = ok();
            }
        }
        reply.put("total_score", u.totalScore);
        return reply;
    }

    private Map<String, Object> shareCode(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        while (u.shareCode == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(server.accounts.random.nextInt(CODE_CHARS.length())));
            }
            if (server.accounts.byShareCode(sb.toString()) == null) {
                u.shareCode = sb.toString();
            }
        }
        Map<String, Object> reply = ok();
        reply.put("code", u.shareCode);
        return reply;
    }
}
