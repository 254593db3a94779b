// Stands in for the app's server (see StandInServer): the Alipay and WeChat Pay order endpoints.
// Billing is not rebuilt — orders are made and logged but never paid, so no purchase reaches
// pay_history through them; only StandInServer.recordPurchase (a test's own call) records one.
package server.standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.nowTs;
import static server.standin.StandInServer.ok;

final class Billing {

    /** The pay config the app reads (PayConfigUrls): pay_conf/<package>/pay_config_client_23.json */
    static final String PAY_CONFIG = "pay_conf/%s/pay_config_client_23.json";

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
            reply.put("pay_url", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(Json.write(biz), StandardCharsets.UTF_8) + "&sign=stand-in");
        } else {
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
