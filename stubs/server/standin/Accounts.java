// Stands in for the app's server (see StandInServer): accounts keyed by phone number (or by the
// WeChat code for WeChat sign-in), SMS codes written to the log instead of sent, cookie sessions,
// user info, head images and push registration — the /api/user/ account endpoints. The framework's
// user API (Framework) works on the same accounts, codes and sessions through the helpers below.
package server.standin;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.nowTs;
import static server.standin.StandInServer.ok;

/**
 * Each endpoint answers with a map from ok() or fail(). The constructor ties request paths to
 * these handlers, and the helpers in the middle let the other endpoint groups share the same
 * users, sessions and SMS codes.
 */
final class Accounts {

    static final String SESSION_COOKIE = "sessionid";
    static final String HEAD_IMG_PREFIX = "/head_img/";
    /** The WeChat app id query_wechat_config hands out. */
    static final String WECHAT_APP_ID = "wx0123456789abcdef";
    /**
     * 30 days in seconds (30 × 24 × 3600 = 2,592,000). The same number sets both the session's
     * expiry and the cookie's Max-Age, so the two lapse together.
     */
    private static final long SESSION_SECONDS = 30L * 24 * 3600;
    /**
     * 600 seconds; consumeSms compares the resulting expiry against nowTs().
     */
    private static final long SMS_SECONDS = 10L * 60;

    static final class User {
        final long id;
        final long createTs = nowTs();
        String phone = "";
        /** md5 of the password as the app sends it; null when none was ever set. */
        String passwordMd5;
        String wechatCode;
        String wechatNickname = "";
        String headImgUrl = "";
        int totalScore;
        String shareCode;
        final List<Map<String, Object>> payHistory = new ArrayList<>();
        final List<Map<String, Object>> scores = new ArrayList<>();
        /**
         * The device_uuid values this user signed in from. Because it is a set, signing in again
         * from the same device adds nothing.
         */
        final Set<String> devices = new HashSet<>();

        User(long id) {
            this.id = id;
        }
    }

    private static final class Session {
        final long userId;
        final long expiresTs;

        Session(long userId, long expiresTs) {
            this.userId = userId;
            this.expiresTs = expiresTs;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresTs;

        SmsCode(String code, long expiresTs) {
            this.code = code;
            this.expiresTs = expiresTs;
        }
    }

    private final StandInServer server;
    final SecureRandom random = new SecureRandom();
    /**
     * Ids count up from 10001 and are never handed out again, even after deleteUser removes an
     * account.
     */
    private long nextUserId = 10001;
    /**
     * Insertion order makes byPhone and byShareCode return the earliest-registered match, while
     * byWechatCode returns the latest.
     */
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /**
     * Unlike smsCodes, this keeps each number's most recent code after it is used or expires, for
     * lastSmsCode to read.
     */
    private final Map<String, String> lastSmsSent = new HashMap<>();
    /**
     * Keyed by the file name "<user id>-<md5 hex><extension>" that updateHeadImg builds, which is
     * also the tail of the image's URL.
     */
    private final Map<String, byte[]> headImages = new HashMap<>();
    /** device_uuid -> push tokens by type (0 Huawei, 1 OPPO, 2 Xiaomi, 3 vivo). */
    private final Map<String, Map<String, String>> pushTokens = new HashMap<>();

    Accounts(StandInServer server) {
        this.server = server;
        server.register("/api/user/pre_check/", this::preCheck);
        server.register("/api/user/send_sms_verify_code/", this::sendSmsCode);
        server.register("/api/user/login/", this::login);
        server.register("/api/user/reset_password/", this::resetPassword);
        // Needs no session, unlike the handlers that call user(r).
        server.register("/api/user/query_wechat_config/", r -> {
            Map<String, Object> reply = ok();
            reply.put("appid", WECHAT_APP_ID);
            return reply;
        });
        server.register("/api/user/wechat_login/", this::wechatLogin);
        server.register("/api/user/query_user_info/", this::queryUserInfo);
        server.register("/api/user/update_user_head_img/", this::updateHeadImg);
        server.register("/api/user/logout/", this::logout);
        server.register("/api/user/delete/", this::delete);
        server.register("/api/user/register_push/", this::registerPush);
    }

    // ---- helpers used by the other endpoint groups ----

    /** The signed-in user of this request's session cookie, or null (the caller answers 410). */
    User user(Request r) {
        String token = r.cookies.get(SESSION_COOKIE);
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session session = sessions.get(token);
        if (session == null) {
            return null;
        }
        // Expired sessions are removed only here, when a request presents their cookie. Unused
        // ones stay in the map until deleteUser or closeSession removes them.
        if (session.expiresTs < nowTs()) {
            sessions.remove(token);
            return null;
        }
        // Gives null if the session's account is no longer in users.
        return users.get(session.userId);
    }

    static Map<String, Object> needLogin() {
        return fail(410, "登录已失效，请重新登录");
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byShareCode(String code) {
        for (User u : users.values()) {
            // The comparison ignores case, so "ab12" finds a user whose share code is "AB12".
            if (code.equalsIgnoreCase(String.valueOf(u.shareCode))) {
                return u;
            }
        }
        return null;
    }

    String lastSmsCode(String phone) {
        return lastSmsSent.get(phone);
    }

    /**
     * Each byte becomes two lowercase hex digits; a byte of -1 prints as "ff", because %x shows a
     * Byte's unsigned value. randomHex(16) thus gives 32 characters.
     */
    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static boolean validPhone(String phone) {
        // Exactly eleven digits, the first being 1. For example, 13800138000 passes, while
        // 23800138000 and 1380013800 fail.
        return phone.matches("1\\d{10}");
    }

    User newUser() {
        User u = new User(nextUserId++);
        users.put(u.id, u);
        return u;
    }

    boolean consumeSms(String phone, String code) {
        SmsCode sms = smsCodes.get(phone);
        // The submitted code is trimmed, so " 004217 " matches "004217". A wrong or expired
        // attempt leaves the stored code in place; only a match removes it, so each code works
        // once.
        if (sms == null || sms.expiresTs < nowTs() || !sms.code.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Opens a session for u and sets its cookie on the reply. */
    void openSession(User u, Request r) {
        String token = randomHex(16);
        sessions.put(token, new Session(u.id, nowTs() + SESSION_SECONDS));
        r.exchange.getResponseHeaders().add("Set-Cookie",
                SESSION_COOKIE + "=" + token + "; Path=/; Max-Age=" + SESSION_SECONDS + "; HttpOnly");
    }

    /** Ends the request's session and clears its cookie. */
    void closeSession(Request r) {
        sessions.remove(r.cookies.get(SESSION_COOKIE));
        r.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
    }

    /** Sends (logs) a new SMS code for the number, valid 10 minutes and once. */
    void sendSms(String phone) {
        // nextInt(1_000_000) gives 0 to 999999, and %06d pads it to six digits: 4217 becomes
        // "004217".
        String code = String.format("%06d", random.nextInt(1_000_000));
        // Replaces any earlier code for this number, so only the latest one sent can be consumed.
        smsCodes.put(phone, new SmsCode(code, nowTs() + SMS_SECONDS));
        lastSmsSent.put(phone, code);
        server.log("SMS to " + phone + ": verify code " + code + " (valid 10 minutes, once)");
    }

    /** The account of this WeChat code, or null. */
    User byWechatCode(String code) {
        User u = null;
        // The loop does not stop at the first match, so if several accounts hold the code, the
        // last one in users wins.
        for (User each : users.values()) {
            if (code.equals(each.wechatCode)) {
                u = each;
            }
        }
        return u;
    }

    User newWechatUser(String code) {
        User u = newUser();
        u.wechatCode = code;
        // For example, user 10002 gets the nickname "微信用户10002".
        u.wechatNickname = "微信用户" + u.id;
        server.log("registered user " + u.id + " by WeChat code " + code);
        return u;
    }

    /** Deletes the account with its sessions, coins, purchases and cloud backups. */
    void deleteUser(User u) {
        users.remove(u.id);
        // Removing through the iterator drops this user's sessions while walking the map; other
        // users' sessions stay.
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().userId == u.id) {
                it.remove();
            }
        }
        server.oss.deleteAll(u);
        // The trailing dash keeps the match to this user's files: "10001-" does not match the
        // images of user 100010, whose names start "100010-".
        headImages.keySet().removeIf(name -> name.startsWith(u.id + "-"));
        server.log("deleted user " + u.id);
    }

    /** Opens a session (cookie) for u and answers with the login result fields. */
    private Map<String, Object> signIn(User u, Request r) {
        openSession(u, r);
        String device = r.param("device_uuid");
        // Without a device_uuid, a random one is made, recorded in u.devices and returned as the
        // reply's device_uuid.
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString();
        }
        u.devices.add(device);
        server.log("sign-in user " + u.id + " (" + (u.phone.isEmpty() ? "WeChat" : u.phone) + ") device "
                + device + " " + r.param("device_platform") + " " + r.param("device_model"));
        Map<String, Object> reply = ok();
        reply.put("user_id", u.id);
        reply.put("create_ts", u.createTs);
        reply.put("device_uuid", device);
        reply.put("head_img_url", u.headImgUrl);
        reply.put("phone_num", u.phone);
        reply.put("wechat_nickname", u.wechatNickname);
        reply.put("total_score", u.totalScore);
        reply.put("pay_history", u.payHistory);
        return reply;
    }

    // ---- endpoints ----

    private Map<String, Object> preCheck(Request r) {
        String phone = r.param("phone_num");
        // no number at all (a WeChat account logging out): answered as an unregistered number
        if (!validPhone(phone) && !phone.isEmpty()) {
            return fail(207, "请输入正确的手机号");
        }
        User u = byPhone(phone);
        Map<String, Object> reply = ok();
        reply.put("register", u != null ? 1 : 0);
        // pass: a password sign-in (no SMS code) is possible for this number
        reply.put("pass", u != null && u.passwordMd5 != null ? 1 : 0);
        return reply;
    }

    private Map<String, Object> sendSmsCode(Request r) {
        String phone = r.param("phone_num");
        if (!validPhone(phone)) {
            return fail(207, "请输入正确的手机号");
        }
        sendSms(phone);
        return ok();
    }

    /** Phone sign-in and registration: an SMS code (registers a new number) or the md5 password. */
    private Map<String, Object> login(Request r) {
        String phone = r.param("phone_num");
        if (!validPhone(phone)) {
            return fail(207, "请输入正确的手机号");
        }
        String code = r.param("verify_code");
        // Lowercased, like the stored md5, so an md5 sent in upper-case hex still matches.
        String password = r.param("password").toLowerCase(Locale.ROOT);
        User u = byPhone(phone);
        // A verify_code takes precedence over the password. The password is then neither checked
        // nor, for an existing number, changed; for a new number it becomes the account's password
        // if one was sent, else the account has none and "pass" in preCheck stays 0.
        if (!code.isEmpty()) {
            if (!consumeSms(phone, code)) {
                return fail(207, "验证码错误或已失效");
            }
            if (u == null) {
                u = newUser();
                u.phone = phone;
                u.passwordMd5 = password.isEmpty() ? null : password;
                server.log("registered user " + u.id + " phone " + phone);
            }
        } else if (password.isEmpty()) {
            return fail(422, "请输入短信验证码");
        } else if (u == null || u.passwordMd5 == null) {
            // no password to check against: the number has to be verified by SMS
            return fail(422, "请使用短信验证码登录");
        } else if (!u.passwordMd5.equals(password)) {
            return fail(207, "密码错误");
        }
        return signIn(u, r);
    }

    private Map<String, Object> resetPassword(Request r) {
        String phone = r.param("phone_num");
        if (!validPhone(phone)) {
            return fail(207, "请输入正确的手机号");
        }
        String password = r.param("password").toLowerCase(Locale.ROOT);
        // Both fields are required before the number is looked up, so a missing field answers 206
        // even for an unregistered number.
        if (r.param("verify_code").isEmpty() || password.isEmpty()) {
            return fail(206, "请输入验证码和新密码");
        }
        User u = byPhone(phone);
        if (u == null) {
            return fail(300, "该手机号未注册");
        }
        // The code is consumed only after the account is found; a code sent to an unregistered
        // number is left unused.
        if (!consumeSms(phone, r.param("verify_code"))) {
            return fail(207, "验证码错误或已失效");
        }
        u.passwordMd5 = password;
        server.log("password reset for user " + u.id);
        return ok();
    }

    /** WeChat sign-in: the code the WeChat app hands back names one WeChat user. */
    private Map<String, Object> wechatLogin(Request r) {
        String code = r.param("code");
        if (code.isEmpty()) {
            return fail(206, "缺少微信授权码");
        }
        User u = byWechatCode(code);
        // Only the first sign-in with a given code creates an account, so a share_code is credited
        // to the inviter only then; later sign-ins with the same code ignore it.
        if (u == null) {
            u = newWechatUser(code);
            String shareCode = r.param("share_code");
            if (!shareCode.isEmpty()) {
                User inviter = byShareCode(shareCode);
                if (inviter != null && inviter != u) {
                    server.coins.credit(inviter, "sharing");
                    server.log("user " + u.id + " invited by user " + inviter.id + " (code " + shareCode + ")");
                }
            }
        }
        return signIn(u, r);
    }

    private Map<String, Object> queryUserInfo(Request r) {
        User u = user(r);
        if (u == null) {
            return needLogin();
        }
        Map<String, Object> reply = ok();
        // Only the exact value "1" asks for each part. Any other value leaves it out, so the reply
        // may be ok() alone.
        if ("1".equals(r.param("need_pay_info"))) {
            reply.put("pay_history", u.payHistory);
        }
        if ("1".equals(r.param("need_user_info"))) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", u.id);
            info.put("create_ts", u.createTs);
            info.put("head_img_url", u.headImgUrl);
            info.put("phone_num", u.phone);
            info.put("total_score", u.totalScore);
            info.put("wechat_nickname", u.wechatNickname);
            reply.put("user_info", info);
        }
        return reply;
    }

    /** Multipart head_img sets a new head image; a form without it resets to the default. */
    private Map<String, Object> updateHeadImg(Request r) throws Exception {
        User u = user(r);
        if (u == null) {
            return needLogin();
        }
        Request.Upload upload = r.files.get("head_img");
        // A missing field and an empty file both reset the URL to "". The old image stays in
        // headImages until deleteUser.
        if (upload == null || upload.data.length == 0) {
            u.headImgUrl = "";
            server.log("head image reset for user " + u.id);
        } else {
            // The name comes from the content hash: uploading the same image again gives the same
            // name and overwrites the stored entry. For example, user 10001 uploading "photo.PNG"
            // gets "10001-<md5>.png".
            String name = u.id + "-" + md5Hex(upload.data) + extension(upload.fileName);
            headImages.put(name, upload.data);
            u.headImgUrl = server.baseUrl() + HEAD_IMG_PREFIX + name;
            server.log("head image of user " + u.id + ": " + upload.data.length + " bytes");
        }
        Map<String, Object> reply = ok();
        reply.put("head_img_url", u.headImgUrl);
        return reply;
    }

    private Map<String, Object> logout(Request r) {
        User u = user(r);
        if (u == null) {
            return needLogin();
        }
        // Ends only the session of this request's cookie; the user's sessions on other devices
        // stay open.
        closeSession(r);
        server.log("logout user " + u.id);
        return ok();
    }

    /** Deletes the signed-in user's account (see deleteUser). */
    private Map<String, Object> delete(Request r) {
        User u = user(r);
        if (u == null) {
            return needLogin();
        }
        deleteUser(u);
        return ok();
    }

    /** Push token registration; answers the device_uuid the device is known by. */
    private Map<String, Object> registerPush(Request r) {
        String token = r.param("reg_id");
        if (token.isEmpty()) {
            return fail(206, "缺少推送注册ID");
        }
        String device = r.param("device_uuid");
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString();
        }
        // Tokens are kept per device, then per push_type (0 Huawei, 1 OPPO, 2 Xiaomi, 3 vivo). A
        // new token of the same type replaces the old one, and the device's other types are kept.
        pushTokens.computeIfAbsent(device, d -> new HashMap<>()).put(r.param("push_type"), token);
        server.log("push registration device " + device + " type " + r.param("push_type") + " id " + token);
        Map<String, Object> reply = ok();
        reply.put("device_uuid", device);
        return reply;
    }

    void serveHeadImg(Request r) throws Exception {
        byte[] data;
        // Reads the map under the lock of the server object.
        synchronized (server) {
            // The part of the path after "/head_img/" is the stored file name. For example,
            // "/head_img/10001-ab…png" looks up "10001-ab…png".
            data = headImages.get(r.path.substring(HEAD_IMG_PREFIX.length()));
        }
        if (data == null) {
            StandInServer.send(r.exchange, 404, "text/plain", new byte[0]);
        } else {
            // The content type is derived from the path's extension, which extension() limited to
            // a short lowercase one, or .jpg.
            StandInServer.send(r.exchange, 200, StaticFiles.contentType(r.path), data);
        }
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Gives 32 lowercase hex characters, formatted the same way as randomHex.
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String extension(String fileName) {
        // The last dot counts, so "x.tar.gz" gives ".gz". A null name or a name without a dot
        // gives an empty extension, and therefore ".jpg".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        // Keeps a dot and 1 to 5 lowercase letters or digits: ".PNG" becomes ".png" and ".jpeg"
        // stays, while ".b-c" or ".abcdef" fall back to ".jpg".
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

}
