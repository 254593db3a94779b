// Stands in for the app's server (see StandInServer): the Alipay and WeChat Pay order endpoints, of
// the app's API and of the framework's (smartapp) payment API, and the VIP end the framework reads.
// Billing is not rebuilt — orders are made and logged but never paid, so no purchase reaches
// pay_history through them; only StandInServer.recordPurchase / recordFrameworkPurchase (a test's
// own call) records one.
package server.standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.nowTs;
import static server.standin.StandInServer.ok;

final class Billing {

    /** The pay config the app reads (PayConfigUrls): pay_conf/<package>/pay_config_client_23.json */
    static final String PAY_CONFIG = "pay_conf/%s/pay_config_client_23.json";
    /** The remote configs of a package, ad_conf/<package>/<flavor>_<versionCode>.json (key -> string). */
    static final String REMOTE_CONFIG_DIR = "ad_conf/%s";
    /** A framework VIP plan's item id: "days" + its days. */
    private static final Pattern ITEM_ID = Pattern.compile("days(\\d{1,5})");

    private static final class Order {
        final long userId;
        final String payId;
        final double price;
        final String channel;

        Order(long userId, String payId, double price, String channel) {
            this.userId = userId;
            this.payId = payId;
            this.price = price;
            this.channel = channel;
        }
    }

    private final StandInServer server;
    private final Map<String, Order> orders = new HashMap<>();
    private long nextOrder = 1;

    Billing(StandInServer server) {
        this.server = server;
        server.register("/api/pay/choose_recharge_type/", r -> order(r, "alipay"));
        server.register("/api/pay/wechat_choose_recharge_type/", r -> order(r, "wechat"));
        server.register("/api/pay/alipay_sync_notify/", this::alipayNotify);
        server.registerFramework("/payment/api/create_alipay_order/", r -> frameworkOrder(r, "alipay"));
        server.registerFramework("/payment/api/create_wechat_order/", r -> frameworkOrder(r, "wechat"));
    }

    /** The plan payId of the app's pay config, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> plan(String packageName, String payId) throws Exception {
        String pkg = packageName.isEmpty() ? StandInServer.PACKAGE : packageName;
        byte[] data = server.files.read(String.format(PAY_CONFIG, pkg));
        if (data == null) {
            return null;
        }
        Map<String, Object> config = Json.parseObject(new String(data, StandardCharsets.UTF_8));
        for (Map<String, Object> plan : (List<Map<String, Object>>) config.get("days")) {
            if (payId.equals(plan.get("pay_id"))) {
                return plan;
            }
        }
        return null;
    }

    /**
     * The framework's VIP plan itemId: the enabled vip_list entry of that many days in the pay_config
     * of the package's remote config (the app reads its own pay_config.json only when the remote
     * config has none), or null.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> vipPlan(String packageName, String itemId) throws Exception {
        Matcher m = ITEM_ID.matcher(itemId);
        if (!m.matches()) {
            return null;
        }
        String pkg = packageName.isEmpty() ? StandInServer.PACKAGE : packageName;
        if (!pkg.matches("[A-Za-z0-9_.]+")) {
            return null;
        }
        String dir = String.format(REMOTE_CONFIG_DIR, pkg);
        Path folder = server.dataDir.resolve("www").resolve(dir);
        if (!Files.isDirectory(folder)) {
            return null;
        }
        List<String> names = new ArrayList<>();
        try (Stream<Path> list = Files.list(folder)) {
            list.forEach(p -> names.add(p.getFileName().toString()));
        }
        Collections.sort(names);
        for (String name : names) {
            byte[] data = name.endsWith(".json") ? server.files.read(dir + "/" + name) : null;
            if (data == null) {
                continue;
            }
            // The app keeps each value as text: a nested object, or JSON text in a string.
            Object payConfig = Json.parseObject(new String(data, StandardCharsets.UTF_8)).get("pay_config");
            if (payConfig instanceof String) {
                payConfig = Json.parseObject((String) payConfig);
            }
            if (!(payConfig instanceof Map)) {
                continue;
            }
            Object vipList = ((Map<String, Object>) payConfig).get("vip_list");
            if (!(vipList instanceof List)) {
                continue;
            }
            for (Map<String, Object> plan : (List<Map<String, Object>>) vipList) {
                if (m.group(1).equals(String.valueOf(plan.get("days"))) && !Boolean.FALSE.equals(plan.get("enable"))) {
                    return plan;
                }
            }
        }
        return null;
    }

    /** Days of a pay_history entry: of its framework item id, else of its plan in the pay config. */
    private static int days(Map<String, Object> config, String rechargeType) {
        Matcher m = ITEM_ID.matcher(rechargeType);
        if (m.matches()) {
            return Integer.parseInt(m.group(1));
        }
        Object days = config.get("days");
        if (days instanceof List) {
            for (Object plan : (List<?>) days) {
                Map<?, ?> p = (Map<?, ?>) plan;
                if (rechargeType.equals(p.get("pay_id")) && p.get("days") instanceof Number) {
                    return ((Number) p.get("days")).intValue();
                }
            }
        }
        return 0;
    }

    /**
     * End of the user's VIP in ms, 0 when nothing was bought: the purchases of pay_history as the
     * app counts them (MembershipUtils) — sorted by time, one bought within or at the end of a span
     * extends it by its days — and the end of the last span.
     */
    long vipExpireMs(Accounts.User u) throws Exception {
        byte[] data = server.files.read(String.format(PAY_CONFIG, StandInServer.PACKAGE));
        Map<String, Object> config = data == null ? new HashMap<>() : Json.parseObject(new String(data, StandardCharsets.UTF_8));
        List<long[]> records = new ArrayList<>();
        for (Map<String, Object> entry : u.payHistory) {
            int days = days(config, String.valueOf(entry.get("recharge_type")));
            if (days > 0) {
                long start = ((Number) entry.get("buy_ts")).longValue() * 1000L;
                records.add(new long[] {start, days * 86400L * 1000L});
            }
        }
        records.sort((a, b) -> Long.compare(a[0], b[0]));
        List<long[]> spans = new ArrayList<>();
        for (long[] record : records) {
            long[] within = null;
            for (long[] span : spans) {
                if (record[0] >= span[0] && record[0] <= span[1]) {
                    within = span;
                    break;
                }
            }
            if (within != null) {
                within[1] += record[1];
            } else {
                spans.add(new long[] {record[0], record[0] + record[1]});
            }
        }
        return spans.isEmpty() ? 0L : spans.get(spans.size() - 1)[1];
    }

    void addPayHistory(Accounts.User u, String payId, double price) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("buy_ts", nowTs());
        entry.put("recharge_type", payId);
        entry.put("recharge_price", price);
        u.payHistory.add(entry);
        server.log("pay_history user " + u.id + " += " + payId + " (" + price + ")");
    }

    void recordPurchase(String phone, String payId) {
        Accounts.User u = server.accounts.byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no account with phone " + phone);
        }
        Map<String, Object> plan;
        try {
            plan = plan(StandInServer.PACKAGE, payId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (plan == null) {
            throw new IllegalArgumentException("no pay plan " + payId);
        }
        addPayHistory(u, payId, ((Number) plan.get("pay_price")).doubleValue());
    }

    void recordFrameworkPurchase(String phone, String itemId) {
        Accounts.User u = server.accounts.byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no account with phone " + phone);
        }
        Map<String, Object> plan;
        try {
            plan = vipPlan(StandInServer.PACKAGE, itemId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (plan == null) {
            throw new IllegalArgumentException("no framework VIP plan " + itemId);
        }
        addPayHistory(u, itemId, ((Number) plan.get("price")).doubleValue());
    }

    /**
     * The framework's order of a vip_list plan (item_id "days" + days, with its days and price), for
     * the signed-in user; made and logged, never paid.
     */
    private Map<String, Object> frameworkOrder(Request r, String channel) throws Exception {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            throw new StandInServer.Refused(401, "请先登录");
        }
        String itemId = r.param("item_id");
        if (!itemId.equals("days" + r.param("days"))) {
            throw new StandInServer.Refused(400, "商品参数错误");
        }
        Map<String, Object> plan = vipPlan(r.param("package_name"), itemId);
        if (plan == null) {
            throw new StandInServer.Refused(404, "套餐不存在");
        }
        double price = ((Number) plan.get("price")).doubleValue();
        double asked;
        try {
            asked = Double.parseDouble(r.param("price"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused(400, "价格参数错误");
        }
        if (Math.abs(asked - price) > 0.005) {
            throw new StandInServer.Refused(400, "价格与套餐不符");
        }
        String tradeNo = String.format("SI%d%06d", nowTs(), nextOrder++);
        orders.put(tradeNo, new Order(u.id, itemId, price, channel));
        server.log("framework " + channel + " order " + tradeNo + " user " + u.id + " " + itemId + " " + price + " \""
                + r.param("item_name") + "\" (stand-in: never paid)");
        Map<String, Object> reply = new LinkedHashMap<>();
        if ("alipay".equals(channel)) {
            Map<String, Object> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", String.format("%.2f", price));
            biz.put("subject", r.param("item_name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            reply.put("order_info", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(Json.write(biz), StandardCharsets.UTF_8) + "&sign=stand-in");
        } else {
            // partner_id and sign are fixed text, and prepay_id is made up here rather than
            // obtained from WeChat Pay, so the WeChat SDK cannot start a real payment with these
            // fields, unlike WeChat Pay's own prepay id and a sign computed with the merchant key.
            reply.put("app_id", Accounts.WECHAT_APP_ID);
            reply.put("partner_id", "stand-in");
            reply.put("prepay_id", "wx_prepay_" + tradeNo);
            reply.put("nonce_str", server.accounts.randomHex(16));
            reply.put("timestamp", nowTs());
            reply.put("package_value", "Sign=WXPay");
            reply.put("sign", "stand-in");
        }
        return reply;
    }

    /** Checks the plan and makes an order that this stand-in will never see paid. */
    private Map<String, Object> order(Request r, String channel) throws Exception {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String payId = r.param("recharge_type");
        Map<String, Object> plan = plan(r.param("package_name"), payId);
        if (plan == null || Long.valueOf(1).equals(plan.get("disable"))) {
            return fail(207, "套餐不存在");
        }
        if (!Long.valueOf(1).equals(plan.get("allow_repeat"))) {
            for (Map<String, Object> bought : u.payHistory) {
                if (payId.equals(bought.get("recharge_type"))) {
                    return fail(203, "不允许重复购买");
                }
            }
        }
        double price = ((Number) plan.get("pay_price")).doubleValue();
        String tradeNo = String.format("SI%d%06d", nowTs(), nextOrder++);
        orders.put(tradeNo, new Order(u.id, payId, price, channel));
        server.log(channel + " order " + tradeNo + " user " + u.id + " " + payId + " " + price + " \""
                + r.param("recharge_name") + "\" (stand-in: never paid)");
        Map<String, Object> reply = ok();
        if ("alipay".equals(channel)) {
            Map<String, Object> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", String.format("%.2f", price));
            biz.put("subject", r.param("recharge_name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // As in frameworkOrder, app_id and sign are fixed text, so this string is not a signed
            // Alipay order and Alipay cannot pay it.
            reply.put("pay_url", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(Json.write(biz), StandardCharsets.UTF_8) + "&sign=stand-in");
        } else {
            // As in frameworkOrder, partnerid and sign are fixed and prepayid is made up rather
            // than obtained from WeChat Pay, so no real WeChat payment can start from this reply.
            reply.put("appid", Accounts.WECHAT_APP_ID);
            reply.put("partnerid", "stand-in");
            reply.put("prepayid", "wx_prepay_" + tradeNo);
            reply.put("noncestr", server.accounts.randomHex(16));
            reply.put("timestamp", nowTs());
            reply.put("package", "Sign=WXPay");
            reply.put("sign", "stand-in");
        }
        return reply;
    }

    /** The app reports the Alipay SDK result; the order is looked up and is never paid here. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> alipayNotify(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String tradeNo = null;
        String status = "";
        try {
            Map<String, Object> result = Json.parseObject(r.param("alipay_result"));
            status = String.valueOf(result.get("resultStatus"));
            Object inner = result.get("result");
            if (inner instanceof Map) {
                Object response = ((Map<String, Object>) inner).get("alipay_trade_app_pay_response");
                if (response instanceof Map) {
                    tradeNo = (String) ((Map<String, Object>) response).get("out_trade_no");
                }
            }
        } catch (RuntimeException e) {
            return fail(207, "支付结果格式错误");
        }
        server.log("alipay notify user " + u.id + " resultStatus " + status + " order " + tradeNo);
        Order order = tradeNo == null ? null : orders.get(tradeNo);
        if (order == null || order.userId != u.id) {
            return fail(300, "订单不存在");
        }
        server.log(order.channel + " order " + tradeNo + " (" + order.payId + ", " + order.price + ") is not paid");
        return fail(500, "订单未支付");
    }
}
