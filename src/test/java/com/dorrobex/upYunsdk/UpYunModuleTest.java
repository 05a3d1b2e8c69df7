package com.dorrobex.upYunsdk;

import com.sun.net.httpserver.HttpServer;
import com.upyun.library.utils.UpYunUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.UpYunServer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Calls the module's script methods as the runner does, against the server stand-in. */
class UpYunModuleTest {

    /**
     * Static so that one folder serves the whole class: files written by one test stay for the
     * others, so each test uses its own file and save names.
     */
    @TempDir
    static Path home;
    static HttpServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 takes any free port. The credentials must match those the tests pass: op and
        // secret for the form uploads, formkey for the block uploads.
        server = UpYunServer.start(0, home.resolve("store").toFile(), "op", "secret", "formkey");
        // The uploads read this property when they build each request URL, so it must be set
        // before any test calls the module.
        System.setProperty("upyun.api", "http://localhost:" + server.getAddress().getPort());
        System.setProperty("uz.home", home.toString());
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /** Runs one script call; returns its callbacks up to and including the final response. */
    static List<JSONObject> call(String method, String... pairs) throws Exception {
        // The arguments alternate name and value; an odd count throws at pairs[i + 1].
        JSONObject params = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // Callbacks arrive on the upload's worker thread, so a blocking queue hands them to the
        // test thread in order.
        BlockingQueue<JSONObject> callbacks = new LinkedBlockingQueue<>();
        UZModuleContext context = new UZModuleContext(params) {
            @Override
            public void success(JSONObject ret, boolean delete) {
                callbacks.add(ret);
            }

            @Override
            public void error(JSONObject ret, JSONObject err, boolean delete) {
                // put returns err itself, so the error body is queued with an error flag that
                // answer() and the tests check.
                callbacks.add(err.put("error", true));
            }
        };
        // Looks the method up by the jsmethod_ prefix; an unknown name throws
        // NoSuchMethodException, and an exception inside the method comes wrapped in
        // InvocationTargetException.
        UpYunModule.class.getMethod("jsmethod_" + method, UZModuleContext.class)
                .invoke(new UpYunModule(new UZWebView()), context);
        List<JSONObject> lines = new ArrayList<>();
        // Progress callbacks are kept ahead of the final one. Each wait lasts at most 20 seconds,
        // and a timeout fails with the callbacks seen so far.
        do {
            JSONObject line = callbacks.poll(20, TimeUnit.SECONDS);
            assertNotNull(line, "no callback: " + lines);
            lines.add(line);
        } while (!lines.get(lines.size() - 1).has("responseBody"));
        return lines;
    }

    /** The callback that took the final response, and the server's code in it. */
    static String answer(List<JSONObject> lines) {
        JSONObject last = lines.get(lines.size() - 1);
        // An error callback whose body is {"code":401,...} gives "error 401"; a body that isn't
        // JSON throws here.
        return (last.has("error") ? "error " : "success ")
                + new JSONObject(last.getString("responseBody")).getInt("code");
    }

    static byte[] write(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size gives the same bytes on every run for a given size.
        new Random(size).nextBytes(data);
        Files.createDirectories(home.resolve("fs"));
        Files.write(home.resolve("fs").resolve(name), data);
        return data;
    }

    static File stored(String saveKey) {
        // The server saves under its folder, then the bucket, then the save key, and its folder is
        // home/store; the tests always use bucket demo.
        return home.resolve("store/demo").resolve(saveKey).toFile();
    }

    @Test
    void localUploaderStoresTheFileAndRefusesAWrongPassword() throws Exception {
        byte[] data = write("local.bin", 50_000);
        List<JSONObject> lines = call("localUploader", "bucketName", "demo", "operator", "op",
                "password", "secret", "file", "fs://local.bin", "saveKey", "local/ok.bin");
        assertEquals("success 200", answer(lines));
        // The callback before the final one is the last progress report, which must show the whole
        // file as sent.
        assertEquals("1.00", lines.get(lines.size() - 2).getString("progress_rate"));
        assertArrayEquals(data, Files.readAllBytes(stored("local/ok.bin").toPath()));

        // The server derives its signature key from the MD5 of secret, so a wrong password gives
        // 401 and nothing is written.
        lines = call("localUploader", "bucketName", "demo", "operator", "op",
                "password", "wrong", "file", "fs://local.bin", "saveKey", "local/no.bin");
        assertEquals("error 401", answer(lines));
        assertFalse(stored("local/no.bin").exists());
    }

    @Test
    void serverUploaderPassesOnThePolicyAndSignature() throws Exception {
        byte[] data = write("server.bin", 3_000);
        // Built by hand because this method takes a ready policy: its bucket picks the request
        // path /demo, and the expiration lies 60 seconds ahead because the server refuses expired
        // policies with 403.
        String policy = Base64.getEncoder().encodeToString(new JSONObject().put("bucket", "demo")
                .put("save-key", "server.bin").put("expiration", System.currentTimeMillis() / 1000 + 60)
                .toString().getBytes(StandardCharsets.UTF_8));
        // The same key and text that the server's form check uses: the MD5 hex of the password and
        // "POST&/demo&" plus the policy.
        String signature = UpYunServer.signature(UpYunUtils.md5("secret"), "POST&/demo&" + policy);
        assertEquals("success 200", answer(call("serverUploader", "operator", "op", "policy", policy,
                "signature", signature, "file", "fs://server.bin")));
        assertArrayEquals(data, Files.readAllBytes(stored("server.bin").toPath()));

        // A prefixed x changes the signature, so the authorization no longer matches and the
        // server answers 401.
        assertEquals("error 401", answer(call("serverUploader", "operator", "op", "policy", policy,
                "signature", "x" + signature, "file", "fs://server.bin")));
    }

    @Test
    void blockUpLoaderStoresEveryBlockAndRefusesAWrongKey() throws Exception {
        // With 1 MiB blocks this makes three blocks of 1 MiB, 1 MiB and 4000 bytes.
        byte[] data = write("block.bin", 2 * 1024 * 1024 + 4_000);
        String path = home.resolve("fs/block.bin").toString();
        List<JSONObject> lines = call("blockUpLoader", "bucketName", "demo", "filePath", path,
                "savePath", "block/ok.bin", "key", "formkey");
        // One progress callback for each of the three blocks, then the final response.
        assertEquals(4, lines.size(), lines.toString());
        assertEquals("1.00", lines.get(2).getString("progress_rate"));
        assertEquals("success 200", answer(lines));
        assertArrayEquals(data, Files.readAllBytes(stored("block/ok.bin").toPath()));

        // The first request is signed with the MD5 of the policy and the wrong key, so the server
        // refuses it with 401 before any block is sent.
        assertEquals("error 401", answer(call("blockUpLoader", "bucketName", "demo", "filePath", path,
                "savePath", "block/no.bin", "key", "wrong")));
        assertFalse(stored("block/no.bin").exists());
    }

    @Test
    void anEmptyFileAnswersWithAnError() throws Exception {
        List<JSONObject> lines = call("localUploader", "bucketName", "demo", "operator", "op",
                "password", "secret", "file", "", "saveKey", "empty.bin");
        // The body is only searched as text, because a failure may carry an exception message that
        // isn't JSON, which answer() would fail to parse.
        assertTrue(lines.get(lines.size() - 1).has("error"));
        assertFalse(lines.get(lines.size() - 1).getString("responseBody").contains("\"code\":200"));
    }
}
