package com.upyun.library.common;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the UpYun SDK's block upload, written from the module's call: start, one request
 * a block, then merge, each signed with the bucket's form API secret.
 */
public class UploadManager {

    static final int BLOCK_SIZE = 1024 * 1024;
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void blockUpload(File file, Map<String, Object> params, String key,
                            UpCompleteListener complete, UpProgressListener progress) {
        UploadEngine.start(() -> {
            byte[] data = Files.readAllBytes(file.toPath());
            String path = "/" + params.get("bucket") + "/";
            int blocks = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
            params.putIfAbsent("expiration", System.currentTimeMillis() / 1000 + 1800);
            JSONObject start = new JSONObject(params).put("file_blocks", blocks)
                    .put("file_size", data.length).put("file_hash", UpYunUtils.md5(data));
            UploadEngine.Response response = send(path, start, key, null);
            if (response.status() != 200) {
                return response;
            }
            String token = new JSONObject(response.body()).getString("save_token");
            for (int index = 0; index < blocks; index++) {
                int end = Math.min(data.length, (index + 1) * BLOCK_SIZE);
                byte[] block = Arrays.copyOfRange(data, index * BLOCK_SIZE, end);
                response = send(path, new JSONObject().put("save_token", token).put("block_index", index)
                        .put("block_hash", UpYunUtils.md5(block)), key, block);
                if (response.status() != 200) {
                    return response;
                }
                progress.onRequestProgress(end, data.length);
            }
            return send(path, new JSONObject().put("save_token", token), key, null);
        }, complete);
    }

    private static UploadEngine.Response send(String path, JSONObject policy, String key, byte[] block)
            throws IOException, InterruptedException {
        String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(UTF_8));
        return UploadEngine.post(path, Map.of("policy", encoded, "signature", UpYunUtils.md5(encoded + "&" + key)),
                "block", block, null);
    }
}
