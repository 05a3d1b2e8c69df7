package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.upyun.library.utils.UpYunUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the UpYun storage server: form upload at POST /bucket and block upload at
 * POST /bucket/, each bucket kept in a folder of its own.
 * Usage: UpYunServer port folder operator password form-api-secret
 */
public class UpYunServer {

    private final File folder;
    private final String operator;
    private final String password;
    private final String secret;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    private record Upload(JSONObject start, Map<Integer, byte[]> blocks) {
    }

    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String why) {
            super(why);
            this.status = status;
        }
    }

    private UpYunServer(File folder, String operator, String password, String secret) {
        this.folder = folder;
        this.operator = operator;
        this.password = password;
        this.secret = secret;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3], args[4]);
        System.out.println("UpYun stand-in listening on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, File folder, String operator, String password, String secret)
            throws IOException {
        UpYunServer upYun = new UpYunServer(folder, operator, password, secret);
        // Unlike the UpYun service, this answers only on the loopback address and writes uploads
        // into a local folder.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", upYun::handle);
        server.start();
        return server;
    }

    /** Base64 of HMAC-SHA1 of text, as the form upload's signature. */
    public static String signature(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parse(exchange);
            answer = path.endsWith("/") ? block(path.substring(1, path.length() - 1), form)
                    : form(path.substring(1), form);
        } catch (RuntimeException e) {
            status = e instanceof Refusal ? ((Refusal) e).status : 400;
            answer = new JSONObject().put("code", status).put("message", String.valueOf(e.getMessage()));
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The multipart/form-data fields, each as ISO-8859-1 text so that file bytes stay as they are. */
    private static Map<String, String> parse(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end > name && name >= 0) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(end + 4, part.length() - 2));
            }
        }
        return form;
    }

    private JSONObject form(String bucket, Map<String, String> form) {
        String policy = form.get("policy");
        String expected = signature(UpYunUtils.md5(password), "POST&/" + bucket + "&" + policy);
        if (!("UPYUN " + operator + ":" + expected).equals(form.get("authorization"))) {
            throw new Refusal(401, "unknown operator or wrong signature");
        }
        JSONObject params = decode(policy);
        refuseExpired(params);
        byte[] data = form.get("file").getBytes(ISO_8859_1);
        if (params.has("content-md5") && !params.getString("content-md5").equals(UpYunUtils.md5(data))) {
            throw new Refusal(400, "content-md5 differs from the file received");
        }
        String saveKey = params.getString("save-key");
        store(bucket, saveKey, data);
        return new JSONObject().put("code", 200).put("message", "ok").put("url", saveKey)
                .put("time", System.currentTimeMillis() / 1000).put("file_size", data.length);
    }

    private JSONObject block(String bucket, Map<String, String> form) {
        String policy = form.get("policy");
        if (!UpYunUtils.md5(policy + "&" + secret).equals(form.get("signature"))) {
            throw new Refusal(401, "wrong signature");
        }
        JSONObject params = decode(policy);
        if (!params.has("save_token")) {
            refuseExpired(params);
            String token = UUID.randomUUID().toString();
            uploads.put(token, new Upload(params, new ConcurrentHashMap<>()));
            return new JSONObject().put("save_token", token);
        }
        String token = params.getString("save_token");
        Upload upload = uploads.get(token);
        if (upload == null) {
            throw new Refusal(404, "unknown save_token");
        }
        if (params.has("block_index")) {
            byte[] data = form.get("file").getBytes(ISO_8859_1);
            if (!UpYunUtils.md5(data).equals(params.optString("block_hash"))) {
                throw new Refusal(400, "block_hash differs from the block received");
            }
            upload.blocks().put(params.getInt("block_index"), data);
            return new JSONObject().put("save_token", token);
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int index = 0; index < upload.start().getInt("file_blocks"); index++) {
            if (!upload.blocks().containsKey(index)) {
                throw new Refusal(400, "block " + index + " is missing");
            }
            joined.writeBytes(upload.blocks().get(index));
        }
        byte[] data = joined.toByteArray();
        if (!UpYunUtils.md5(data).equals(upload.start().optString("file_hash"))) {
            throw new Refusal(400, "file_hash differs from the joined blocks");
        }
        String saveKey = upload.start().getString("save-key");
        store(bucket, saveKey, data);
        uploads.remove(token);
        return new JSONObject().put("code", 200).put("message", "ok").put("path", saveKey).put("file_size", data.length);
    }

    private static JSONObject decode(String policy) {
        return new JSONObject(new String(Base64.getDecoder().decode(policy), UTF_8));
    }

    private static void refuseExpired(JSONObject params) {
        if (params.optLong("expiration") < System.currentTimeMillis() / 1000) {
            throw new Refusal(403, "the policy has expired");
        }
    }

    private void store(String bucket, String saveKey, byte[] data) {
        File target = new File(new File(folder, bucket), saveKey);
        target.getParentFile().mkdirs();
        try {
            Files.write(target.toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
