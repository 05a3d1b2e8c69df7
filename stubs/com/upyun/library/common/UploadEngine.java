package com.upyun.library.common;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the UpYun SDK's form upload, written from the module's calls: it posts the file
 * as multipart/form-data to the server named by the system property upyun.api.
 */
public class UploadEngine {

    static final int CHUNK_SIZE = 8192;
    private static final UploadEngine INSTANCE = new UploadEngine();
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    record Response(int status, String body) {
    }

    interface Upload {
        Response send() throws Exception;
    }

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    /** Signs params with the password's MD5 hex, then uploads as the overload below. */
    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           UpCompleteListener complete, UpProgressListener progress) {
        params.putIfAbsent("expiration", System.currentTimeMillis() / 1000 + 1800);
        String policy = Base64.getEncoder().encodeToString(new JSONObject(params).toString().getBytes(UTF_8));
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(password.getBytes(UTF_8), "HmacSHA1"));
            signature = Base64.getEncoder().encodeToString(
                    mac.doFinal(("POST&/" + params.get("bucket") + "&" + policy).getBytes(UTF_8)));
        } catch (Exception e) {
            complete.onComplete(false, String.valueOf(e));
            return;
        }
        formUpload(file, policy, operator, signature, complete, progress);
    }

    public void formUpload(File file, String policy, String operator, String signature,
                           UpCompleteListener complete, UpProgressListener progress) {
        start(() -> {
            String bucket = new JSONObject(new String(Base64.getDecoder().decode(policy), UTF_8)).getString("bucket");
            return post("/" + bucket, Map.of("policy", policy, "authorization", "UPYUN " + operator + ":" + signature),
                    file.getName(), Files.readAllBytes(file.toPath()), progress);
        }, complete);
    }

    /** Runs the upload on a worker thread of its own; any failure ends in onComplete(false, message). */
    static void start(Upload upload, UpCompleteListener complete) {
        new Thread(() -> {
            Response response;
            try {
                response = upload.send();
            } catch (Exception e) {
                complete.onComplete(false, String.valueOf(e));
                return;
            }
            complete.onComplete(response.status() == 200, response.body());
        }).start();
    }

    /** Posts fields and, when data isn't null, a file part, reporting the file's bytes as they are sent. */
    static Response post(String path, Map<String, String> fields, String fileName, byte[] data,
                         UpProgressListener progress) throws IOException, InterruptedException {
        String boundary = "----upyun" + System.nanoTime();
        StringBuilder head = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
        }
        if (data != null) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(fileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        }
        InputStream file = new ByteArrayInputStream(data != null ? data : new byte[0]) {
            @Override
            public synchronized int read(byte[] buffer, int offset, int length) {
                int read = super.read(buffer, offset, Math.min(length, CHUNK_SIZE));
                if (read > 0 && progress != null) {
                    progress.onRequestProgress(pos, count);
                }
                return read;
            }
        };
        // The target comes from the system property upyun.api, with localhost:8080 when it is
        // unset, whereas the UpYun SDK posts to UpYun's own API host.
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("upyun.api", "http://localhost:8080") + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.concat(
                        HttpRequest.BodyPublishers.ofString(head.toString()),
                        HttpRequest.BodyPublishers.ofInputStream(() -> file),
                        HttpRequest.BodyPublishers.ofString((data != null ? "\r\n" : "") + "--" + boundary + "--\r\n")))
                .build();
        HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
        return new Response(response.statusCode(), response.body());
    }
}
