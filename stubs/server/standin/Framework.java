// Stands in for the app's server (see StandInServer): the user API of the app's framework (smartapp,
// app.ads.ui.AssetUtils.ApiService) — /user/api/ — on the same accounts, SMS codes and sessions as
// the app's own /api/user/ endpoints (Accounts), and VIP ends from the same purchases (Billing).
// Every call is a form post with package_name; a refused request is answered with an HTTP error
// status. The framework's order endpoints (/payment/api/) are in Billing.
package server.standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import server.standin.StandInServer.Refused;

final class Framework {

    private final StandInServer server;
    private final Accounts accounts;

    Framework(StandInServer server) {
        this.server = server;
        this.accounts = server.accounts;
        server.registerFramework("/user/api/send_verify_code/", this::sendVerifyCode);
        server.registerFramework("/user/api/pre_check/", this::preCheck);
        server.registerFramework("/user/api/register/", this::register);
        server.registerFramework("/user/api/login/", this::login);
        server.registerFramework("/user/api/reset_password/", this::resetPassword);
        server.registerFramework("/user/api/wechat_auth_info/", r -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("app_id", Accounts.WECHAT_APP_ID);
            return reply;
        });
        server.registerFramework("/user/api/wechat_login/", this::wechatLogin);
        server.registerFramework("/user/api/user_info/", this::userInfo);
        server.registerFramework("/user/api/logout/", this::logout);
        server.registerFramework("/user/api/delete/", this::delete);
    }

    private static String phone(Request r) throws Refused {
        String phone = r.param("phone_number");
        if (!Accounts.validPhone(phone)) {
            throw new Refused(400, "请输入正确的手机号");
        }
        return phone;
    }

    /** The framework sends the password as typed; accounts keep its md5, as the app's API sends it. */
    private static String md5(String password) throws Exception {
        return Accounts.md5Hex(password.getBytes(StandardCharsets.UTF_8));
    }

    /** The user fields of a login or user info reply, signed in. */
    private Map<String, Object> userFields(Accounts.User u) throws Exception {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("login", true);
        reply.put("login_type", u.phone.isEmpty() ? 1 : 0);
        reply.put("phone_number", u.phone);
        reply.put("wechat_nickname", u.wechatNickname);
        reply.put("head_img_url", u.headImgUrl);
        reply.put("create_timestamp", u.createTs * 1000L);
        reply.put("expire_time", server.billing.vipExpireMs(u));
        reply.put("current_time", System.currentTimeMillis());
        return reply;
    }

    private Map<String, Object> signIn(Accounts.User u, Request r, String how) throws Exception {
        accounts.openSession(u, r);
        String device = r.param("device_id");
        if (!device.isEmpty()) {
            u.devices.add(device);
        }
        server.log("framework sign-in user " + u.id + " (" + how + ")" + (device.isEmpty() ? "" : " device " + device
                + " " + r.param("device_model")));
        return userFields(u);
    }

    private Map<String, Object> sendVerifyCode(Request r) throws Refused {
        accounts.sendSms(phone(r));
        return new LinkedHashMap<>();
    }

    /** check_pass: the number has a password, so login may go without an SMS code. */
    private Map<String, Object> preCheck(Request r) throws Refused {
        Accounts.User u = accounts.byPhone(phone(r));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("registered", u != null);
        reply.put("check_pass", u != null && u.passwordMd5 != null);
        return reply;
    }

    /** A new number with a password; the SMS code is always needed (asked for when missing). */
    private Map<String, Object> register(Request r) throws Exception {
        String phone = phone(r);
        String password = r.param("password");
        if (password.isEmpty()) {
            throw new Refused(400, "请输入密码");
        }
        if (accounts.byPhone(phone) != null) {
            throw new Refused(409, "该手机号已注册");
        }
        String code = r.param("verify_code");
        if (code.trim().isEmpty()) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("success", false);
            reply.put("need_verify_code", true);
            return reply;
        }
        if (!accounts.consumeSms(phone, code)) {
            throw new Refused(403, "验证码错误或已失效");
        }
        Accounts.User u = accounts.newUser();
        u.phone = phone;
        u.passwordMd5 = md5(password);
        server.log("registered user " + u.id + " phone " + phone + " (framework)");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.putAll(signIn(u, r, phone));
        return reply;
    }

    /** With a password it is checked; with an empty one, the SMS code. */
    private Map<String, Object> login(Request r) throws Exception {
        String phone = phone(r);
        Accounts.User u = accounts.byPhone(phone);
        if (u == null) {
            throw new Refused(404, "该手机号未注册");
        }
        String password = r.param("password");
        if (!password.isEmpty()) {
            if (u.passwordMd5 == null) {
                throw new Refused(403, "请使用短信验证码登录");
            }
            if (!u.passwordMd5.equals(md5(password))) {
                throw new Refused(403, "密码错误");
            }
        } else if (r.param("verify_code").trim().isEmpty()) {
            throw new Refused(400, "请输入短信验证码");
        } else if (!accounts.consumeSms(phone, r.param("verify_code"))) {
            throw new Refused(403, "验证码错误或已失效");
        }
        return signIn(u, r, phone);
    }

    private Map<String, Object> resetPassword(Request r) throws Exception {
        String phone = phone(r);
        String password = r.param("password");
        if (password.isEmpty() || r.param("verify_code").trim().isEmpty()) {
            throw new Refused(400, "请输入验证码和新密码");
        }
        Accounts.User u = accounts.byPhone(phone);
        if (u == null) {
            throw new Refused(404, "该手机号未注册");
        }
        if (!accounts.consumeSms(phone, r.param("verify_code"))) {
            throw new Refused(403, "验证码错误或已失效");
        }
        u.passwordMd5 = md5(password);
        server.log("password reset for user " + u.id + " (framework)");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        return reply;
    }

    /** The account of the WeChat code (made on its first sign-in), as the app's API keys it. */
    private Map<String, Object> wechatLogin(Request r) throws Exception {
        String code = r.param("code");
        if (code.isEmpty()) {
            throw new Refused(400, "缺少微信授权码");
        }
        Accounts.User u = accounts.byWechatCode(code);
        if (u == null) {
            u = accounts.newWechatUser(code);
        }
        return signIn(u, r, "WeChat");
    }

    /** Signed out (no or expired session): login false, never VIP, and the server time. */
    private Map<String, Object> userInfo(Request r) throws Exception {
        Accounts.User u = accounts.user(r);
        if (u != null) {
            return userFields(u);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("login", false);
        reply.put("expire_time", 0L);
        reply.put("current_time", System.currentTimeMillis());
        return reply;
    }

    /** Done also when the session was already gone: the device is signed out either way. */
    private Map<String, Object> logout(Request r) {
        Accounts.User u = accounts.user(r);
        accounts.closeSession(r);
        server.log(u == null ? "framework logout without a session" : "logout user " + u.id + " (framework)");
        return new LinkedHashMap<>();
    }

    private Map<String, Object> delete(Request r) throws Refused {
        Accounts.User u = accounts.user(r);
        if (u == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        accounts.closeSession(r);
        accounts.deleteUser(u);
        return new LinkedHashMap<>();
    }
}
