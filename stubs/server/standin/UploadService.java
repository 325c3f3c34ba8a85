/*
 * Stand-in for Qiniu's upload host and its download domain, for the real Qiniu Android SDK that the
 * app configures with the zone host <liangqing.server>/qiniu:
 *   POST /qiniu                     form upload: multipart fields token, key, file (crc32 checked when sent)
 *   POST /qiniu/mkblk/<size>        resumable upload of a big file (Authorization: UpToken <token>),
 *   POST /qiniu/bput/<ctx>/<offset> then /qiniu/mkfile/<size>[/key/<b64>]... with the block contexts
 *   GET  /qiniu/<key>               the stored file
 * Only tokens that the app API issued (issueToken) and that have not expired are accepted; an
 * existing key is not overwritten (614), as with an insert-only upload policy.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public final class UploadService {
    public static final long TOKEN_LIFE_MS = 3600_000L;

    private final StandInServer server;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    public UploadService(StandInServer server) {
        this.server = server;
        server.http.createContext("/qiniu", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                reply(ex, 500, m("error", String.valueOf(e.getMessage())));
            }
        });
    }

    /** An upload token in Qiniu's form "<ak>:<sign>:<base64 policy>", valid for TOKEN_LIFE_MS. */
    public synchronized String issueToken() {
        long deadline = (System.currentTimeMillis() + TOKEN_LIFE_MS) / 1000;
        String policy = "{\"scope\":\"liangqing\",\"deadline\":" + deadline + "}";
        // A real Qiniu upload token carries an HMAC-SHA1 signature of the policy made with the
        // secret key, and the upload host checks that signature. Here the middle part is a random
        // UUID. A token is accepted only if it is found in tokens, so the policy's scope is never
        // checked.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.put(token, deadline * 1000);
        return token;
    }

    public synchronized boolean has(String key) {
        return key != null && files.containsKey(key);
    }

    /** The download URL of a key (a value that is already a URL is returned as it is). */
    public String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) return key;
        return server.url + "/qiniu/" + key;
    }

    /** The key of one of this host's download URLs, or the value itself. */
    public String key(String url) {
        String prefix = server.url + "/qiniu/";
        return url != null && url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    private void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring("/qiniu".length());
        if (rest.startsWith("/")) rest = rest.substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] data;
            String type;
            synchronized (this) {
                data = files.get(rest);
                type = types.get(rest);
            }
            if (data == null) {
                reply(ex, 404, m("error", "no such file or directory"));
            } else {
                StandInServer.send(ex, 200, type, data);
            }
            return;
        }
        byte[] body = StandInServer.body(ex);
        synchronized (this) {
            if (rest.isEmpty()) {
                formUpload(ex, body);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String bad = checkToken(auth == null ? null : auth.replaceFirst("^UpToken ", ""));
            if (bad != null) {
                reply(ex, 401, m("error", bad));
                return;
            }
            String[] seg = rest.split("/");
            if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
                // Real Qiniu returns a new ctx after each bput, and the next bput or the mkfile
                // must use the latest one. This stub keeps one ctx for the whole block and returns
                // it every time. It also ignores the block size given after mkblk.
                String ctx = seg[0].equals("mkblk") ? UUID.randomUUID().toString().replace("-", "") : seg[1];
                ByteArrayOutputStream block = blocks.get(ctx);
                if (seg[0].equals("mkblk")) {
                    blocks.put(ctx, block = new ByteArrayOutputStream());
                } else if (block == null || block.size() != Long.parseLong(seg[2])) {
                    reply(ex, 701, m("error", "block context or offset does not match"));
                    return;
                }
                block.write(body);
                Map<String, Object> r = m("ctx", ctx, "checksum", hash(body), "crc32", crc(body), "offset", block.size());
                r.put("host", server.url + "/qiniu");
                reply(ex, 200, r);
            } else if (seg[0].equals("mkfile")) {
                String key = null;
                String type = "application/octet-stream";
                for (int i = 2; i + 1 < seg.length; i += 2) {
                    String v = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                    if (seg[i].equals("key")) key = v;
                    if (seg[i].equals("mimeType")) type = v;
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx.trim());
                    if (block == null) {
                        reply(ex, 701, m("error", "unknown block context"));
                        return;
                    }
                    block.writeTo(all);
                }
                if (all.size() != Long.parseLong(seg[1])) {
                    reply(ex, 400, m("error", "file size does not match"));
                    return;
                }
                store(ex, key, all.toByteArray(), type);
            } else {
                reply(ex, 404, m("error", "no such call"));
            }
        }
    }

    private void formUpload(HttpExchange ex, byte[] body) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) {
            reply(ex, 400, m("error", "multipart/form-data expected"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileType = "application/octet-stream";
        byte[] delim = ("--" + ct.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                file = value;
                String t = headers.replaceAll("(?si).*content-type:\\s*([^\\r\\n]*).*", "$1");
                if (!t.equals(headers)) fileType = t.trim();
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        String bad = checkToken(fields.get("token"));
        if (bad != null) {
            reply(ex, 401, m("error", bad));
        } else if (file == null) {
            reply(ex, 400, m("error", "file is empty"));
        } else if (fields.containsKey("crc32") && !fields.get("crc32").equals(String.valueOf(crc(file)))) {
            reply(ex, 406, m("error", "crc32 not match"));
        } else {
            store(ex, fields.get("key"), file, fileType);
        }
    }

    private void store(HttpExchange ex, String key, byte[] data, String type) throws IOException {
        // Qiniu's hash is its etag, which for data up to 4 MB is a 0x16 byte followed by the
        // SHA-1, in URL-safe Base64. This stub returns the plain SHA-1 in URL-safe Base64, so its
        // hashes and default keys differ from the real service's.
        String hash = hash(data);
        if (key == null) key = hash;
        if (files.containsKey(key)) {
            reply(ex, 614, m("error", "file exists"));
            return;
        }
        files.put(key, data);
        types.put(key, type);
        reply(ex, 200, m("hash", hash, "key", key));
    }

    private String checkToken(String token) {
        Long deadline = token == null ? null : tokens.get(token);
        if (deadline == null) return "bad token";
        return deadline < System.currentTimeMillis() ? "expired token" : null;
    }

    private static void reply(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StandInServer.send(ex, status, "application/json", StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static long crc(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    private static String hash(byte[] data) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
