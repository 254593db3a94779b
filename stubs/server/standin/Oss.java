// Stands in for the app's server (see StandInServer): cloud backup. The /api/user/*oss* endpoints
// keep each user's quota and backup records and hand out STS credentials; the credentials point
// the Aliyun OSS client at this same server, whose /oss/ path stands in for the OSS bucket "oss"
// (path-style: the endpoint host is an IP), with objects kept in memory (PUT, GET, HEAD, DELETE).
package server.standin;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.nowTs;
import static server.standin.StandInServer.ok;

final class Oss {

    static final String BUCKET = "oss";
    static final String PREFIX = "/" + BUCKET + "/";
    private static final int STS_SECONDS = 3600;

    private static final class Sts {
        final long userId;
        final String folder;
        final long expiresTs;

        Sts(long userId, String folder, long expiresTs) {
            this.userId = userId;
            this.folder = folder;
            this.expiresTs = expiresTs;
        }
    }

    private static final class StoredObject {
        final byte[] data;
        final String contentType;
        final String etag;
        final long modifiedTs;

        StoredObject(byte[] data, String contentType, String etag) {
            this.data = data;
            this.contentType = contentType;
            this.etag = etag;
            this.modifiedTs = System.currentTimeMillis();
        }
    }

    private final StandInServer server;
    long quota = 1L << 30;
    private long nextRecord = 1;
    /** Backup records of every user: id, filename, file_size, file_desc, create_ts, workspace, user_folders. */
    private final Map<Long, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, Sts> tokens = new HashMap<>();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    Oss(StandInServer server) {
        this.server = server;
        server.register("/api/user/query_user_oss_sts/", this::sts);
        server.register("/api/user/query_user_oss_stat/", this::stat);
        server.register("/api/user/record_user_oss_used/", this::recordUsed);
        server.register("/api/user/query_user_oss_record/", this::recordList);
        server.register("/api/user/delete_user_oss_record/", this::deleteRecord);
    }

    static String folder(Accounts.User u) {
        return "obdedex/" + u.id;
    }

    private List<Map<String, Object>> recordsOf(Accounts.User u) {
        return records.computeIfAbsent(u.id, id -> new ArrayList<>());
    }

    private long used(Accounts.User u) {
        long used = 0;
        for (Map<String, Object> record : recordsOf(u)) {
            used += ((Number) record.get("file_size")).longValue();
        }
        return used;
    }

    private static String key(Map<String, Object> record) {
        return record.get("user_folders") + "/" + record.get("workspace") + "/" + record.get("filename");
    }

    /** Drops the user's records, objects and credentials (account deletion). */
    void deleteAll(Accounts.User u) {
        records.remove(u.id);
        objects.keySet().removeIf(k -> k.startsWith(folder(u) + "/"));
        tokens.values().removeIf(s -> s.userId == u.id);
    }

    private Map<String, Object> sts(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String token = server.accounts.randomHex(48);
        long expires = nowTs() + STS_SECONDS;
        tokens.put(token, new Sts(u.id, folder(u), expires));
        Map<String, Object> reply = ok();
        reply.put("expiration", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(Instant.ofEpochSecond(expires).atOffset(ZoneOffset.UTC)));
        reply.put("duration_seconds", STS_SECONDS);
        reply.put("access_key_id", "STS.standin" + server.accounts.randomHex(8));
        // The secret is random and is not stored, so it only fills the field the client expects;
        // serveObject never checks anything made with it.
        reply.put("access_key_secret", server.accounts.randomHex(20));
        reply.put("security_token", token);
        reply.put("bucket_name", BUCKET);
        reply.put("endpoint", server.baseUrl());
        reply.put("folder", folder(u));
        server.log("STS for user " + u.id + ", folder " + folder(u) + ", until " + reply.get("expiration"));
        return reply;
    }

    private Map<String, Object> stat(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        Map<String, Object> reply = ok();
        reply.put("total_size", quota);
        reply.put("used_size", used(u));
        return reply;
    }

    /** Records an uploaded backup; the same file again answers is_exists 1, 500 = no space left. */
    private Map<String, Object> recordUsed(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String workspace = r.param("workspace");
        String filename = r.param("filename");
        if (workspace.isEmpty() || filename.isEmpty()) {
            return fail(206, "缺少参数");
        }
        long size;
        try {
            size = Long.parseLong(r.param("file_size"));
        } catch (NumberFormatException e) {
            return fail(207, "文件大小错误");
        }
        for (Map<String, Object> record : recordsOf(u)) {
            if (workspace.equals(record.get("workspace")) && filename.equals(record.get("filename"))) {
                Map<String, Object> reply = ok();
                reply.putAll(record);
                reply.put("is_exists", 1);
                return reply;
            }
        }
        if (used(u) + size > quota) {
            server.log("backup of user " + u.id + " refused: " + size + " bytes, " + used(u) + " of " + quota + " used");
            return fail(500, "云空间不足");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", nextRecord++);
        record.put("filename", filename);
        record.put("file_size", size);
        record.put("file_desc", r.param("file_desc"));
        record.put("create_ts", nowTs());
        record.put("workspace", workspace);
        record.put("user_folders", folder(u));
        recordsOf(u).add(record);
        server.log("backup record " + record.get("id") + " user " + u.id + ": " + key(record) + " " + size + " bytes"
                + (objects.containsKey(key(record)) ? "" : " (object not uploaded)"));
        Map<String, Object> reply = ok();
        reply.putAll(record);
        reply.put("is_exists", 0);
        return reply;
    }

    private Map<String, Object> recordList(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String workspace = r.param("workspace");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> mine = recordsOf(u);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (workspace.isEmpty() || workspace.equals(mine.get(i).get("workspace"))) {
                list.add(mine.get(i));
            }
        }
        Map<String, Object> reply = ok();
        reply.put("total_size", quota);
        reply.put("used_size", used(u));
        reply.put("record_list", list);
        return reply;
    }

    /** Deletes the record and its object from the bucket. */
    private Map<String, Object> deleteRecord(Request r) {
        Accounts.User u = server.accounts.user(r);
        if (u == null) {
            return Accounts.needLogin();
        }
        String id = r.param("id");
        for (Iterator<Map<String, Object>> it = recordsOf(u).iterator(); it.hasNext(); ) {
            Map<String, Object> record = it.next();
            if (String.valueOf(record.get("id")).equals(id)) {
                it.remove();
                objects.remove(key(record));
                server.log("deleted backup record " + id + " user " + u.id + ": " + key(record));
                return ok();
            }
        }
        return fail(300, "备份记录不存在");
    }

    // ---- the OSS bucket stand-in ----

    /** PUT/GET/HEAD/DELETE /oss/<key>, allowed with an unexpired STS token inside its folder. */
    void serveObject(Request r) throws Exception {
        String key = r.path.substring(PREFIX.length());
        String token = r.header("x-oss-security-token");
        if (token == null) {
            token = r.params.get("security-token");
        }
        Sts sts;
        synchronized (server) {
            sts = token == null ? null : tokens.get(token);
        }
        // Only the STS token is looked up; the request signature built with access_key_secret is
        // never verified, unlike OSS, which refuses a request whose signature does not match.
        if (sts == null) {
            error(r, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", key);
            return;
        }
        if (sts.expiresTs < nowTs()) {
            error(r, 403, "SecurityTokenExpired", "The security token you provided has expired.", key);
            return;
        }
        if (key.isEmpty() || !key.startsWith(sts.folder + "/")) {
            error(r, 403, "AccessDenied", "You have no right to access this object.", key);
            return;
        }
        String requestId = server.accounts.randomHex(12).toUpperCase(Locale.ROOT);
        r.exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        switch (r.method) {
            case "PUT": {
                // The body is stored whole under the path key, and query parameters such as
                // partNumber or uploadId are ignored, unlike OSS, where they address one part of a
                // multipart upload.
                String type = r.header("Content-Type");
                StoredObject object = new StoredObject(r.body, type == null ? "application/octet-stream" : type,
                        "\"" + Accounts.md5Hex(r.body).toUpperCase(Locale.ROOT) + "\"");
                objects.put(key, object);
                server.log("OSS put " + key + " " + r.body.length + " bytes");
                r.exchange.getResponseHeaders().set("ETag", object.etag);
                StandInServer.send(r.exchange, 200, null, new byte[0]);
                return;
            }
            case "GET":
            case "HEAD": {
                // Any Range header is ignored and the whole object is sent with status 200, unlike
                // OSS, which answers a byte-range request with 206 and only that range.
                StoredObject object = objects.get(key);
                if (object == null) {
                    error(r, 404, "NoSuchKey", "The specified key does not exist.", key);
                    return;
                }
                r.exchange.getResponseHeaders().set("ETag", object.etag);
                r.exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(Instant.ofEpochMilli(object.modifiedTs).atOffset(ZoneOffset.UTC)));
                StandInServer.send(r.exchange, 200, object.contentType, object.data);
                return;
            }
            case "DELETE": {
                if (objects.remove(key) != null) {
                    server.log("OSS delete " + key);
                }
                StandInServer.send(r.exchange, 204, null, new byte[0]);
                return;
            }
            // POST, which OSS uses to start or complete multipart uploads and to append to
            // objects, lands here and gets 405 in this stub.
            default:
                error(r, 405, "MethodNotAllowed", "The specified method is not allowed.", key);
        }
    }

    private void error(Request r, int status, String code, String message, String key) throws Exception {
        String requestId = server.accounts.randomHex(12).toUpperCase(Locale.ROOT);
        r.exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n  <Key>"
                + key.replace("&", "&amp;").replace("<", "&lt;") + "</Key>\n</Error>\n";
        StandInServer.send(r.exchange, status, "application/xml",
                "HEAD".equals(r.method) ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8));
    }
}
