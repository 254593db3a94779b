// Stands in for the app's server (see StandInServer): the storage/CDN and config hosts. Files are
// served from stubs/server-data/www/<path>, by GET/HEAD with Range support. Text files may name
// ${base_url} (this server), ${md5:<path>} and ${size:<path>} (of another served file), filled in
// when served. Kept as plain files, binary ones are built at start: <name>.zip from the folder
// <name>.zip.d/, <name>.png from <name>.png.txt ("width height rrggbb"), <name>.ttf from the
// first existing host font listed in <name>.ttf.txt.
package server.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StaticFiles {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(base_url|md5:([^}]+)|size:([^}]+))\\}");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final StandInServer server;
    private final Path www;
    /** Files built at start, by path relative to www. */
    private final Map<String, byte[]> built = new HashMap<>();

    StaticFiles(StandInServer server) throws IOException {
        this.server = server;
        this.www = server.dataDir.resolve("www");
        if (Files.isDirectory(www)) {
            List<Path> all;
            try (Stream<Path> walk = Files.walk(www)) {
                all = new ArrayList<>(walk.sorted().toList());
            }
            for (Path p : all) {
                String rel = relative(p);
                if (Files.isDirectory(p) && rel.endsWith(".zip.d")) {
                    built.put(rel.substring(0, rel.length() - 2), zip(p));
                } else if (rel.endsWith(".png.txt")) {
                    built.put(rel.substring(0, rel.length() - 4), png(p));
                } else if (rel.endsWith(".ttf.txt")) {
                    byte[] font = hostFile(p);
                    if (font != null) {
                        built.put(rel.substring(0, rel.length() - 4), font);
                    }
                }
            }
        }
    }

    private String relative(Path p) {
        return www.relativize(p).toString().replace('\\', '/');
    }

    /** The bytes served for a path relative to www (placeholders filled in), or null. */
    byte[] read(String rel) throws IOException {
        byte[] raw = raw(rel);
        if (raw == null || !isText(rel)) {
            return raw;
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value;
            if (m.group(2) != null) {
                value = md5(m.group(2));
            } else if (m.group(3) != null) {
                byte[] other = raw(m.group(3));
                value = other == null ? "0" : String.valueOf(other.length);
            } else {
                value = server.baseUrl();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String md5(String rel) throws IOException {
        byte[] other = raw(rel);
        try {
            return other == null ? "" : Accounts.md5Hex(other);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private byte[] raw(String rel) throws IOException {
        if (rel.isEmpty() || rel.startsWith("/") || Arrays.asList(rel.split("/")).contains("..")) {
            return null;
        }
        byte[] data = built.get(rel);
        if (data != null) {
            return data;
        }
        Path file = www.resolve(rel).normalize();
        if (!file.startsWith(www) || !Files.isRegularFile(file)) {
            return null;
        }
        return Files.readAllBytes(file);
    }

    void serve(Request r) throws IOException {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) {
            StandInServer.send(r.exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String rel = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        byte[] data = read(rel);
        if (data == null) {
            server.log("404 " + r.path);
            StandInServer.send(r.exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        r.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = r.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long length = data.length;
            long start;
            long end;
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
                end = length - 1;
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(m.group(2)), length - 1);
            }
            if (start >= length || start > end) {
                r.exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                StandInServer.send(r.exchange, 416, null, new byte[0]);
                return;
            }
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            byte[] part = java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1);
            StandInServer.send(r.exchange, 206, contentType(rel), part);
            return;
        }
        StandInServer.send(r.exchange, 200, contentType(rel), data);
    }

    private static boolean isText(String rel) {
        String lower = rel.toLowerCase(Locale.ROOT);
        return lower.endsWith(".json") || lower.endsWith(".html") || lower.endsWith(".txt");
    }

    static String contentType(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".ttf")) return "font/ttf";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** A zip of the folder's files and folders, named relative to it, with fixed entry times. */
    private static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> all;
        try (Stream<Path> walk = Files.walk(dir)) {
            all = new ArrayList<>(walk.sorted().toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path p : all) {
                if (p.equals(dir)) {
                    continue;
                }
                String name = dir.relativize(p).toString().replace('\\', '/');
                ZipEntry entry = new ZipEntry(Files.isDirectory(p) ? name + "/" : name);
                entry.setTime(315532800000L);
                zip.putNextEntry(entry);
                if (!Files.isDirectory(p)) {
                    zip.write(Files.readAllBytes(p));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A one-colour PNG from the spec "width height rrggbb". */
    private static byte[] png(Path spec) throws IOException {
        String[] parts = new String(Files.readAllBytes(spec), StandardCharsets.UTF_8).trim().split("\\s+");
        int width = Integer.parseInt(parts[0]);
        int height = Integer.parseInt(parts[1]);
        int rgb = Integer.parseInt(parts[2], 16);
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            rows.write(0);
            for (int x = 0; x < width; x++) {
                rows.write(rgb >> 16 & 0xff);
                rows.write(rgb >> 8 & 0xff);
                rows.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(idat)) {
            rows.writeTo(deflate);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }

    /** The first file of the listed host paths that exists (lines starting with # are notes). */
    private byte[] hostFile(Path list) throws IOException {
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Path candidate = Paths.get(line);
            if (Files.isRegularFile(candidate)) {
                return Files.readAllBytes(candidate);
            }
        }
        server.log("none of the host files in " + relative(list) + " exists");
        return null;
    }
}
