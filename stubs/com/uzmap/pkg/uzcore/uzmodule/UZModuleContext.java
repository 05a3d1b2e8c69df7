package com.uzmap.pkg.uzcore.uzmodule;

import java.io.File;

import org.json.JSONObject;

/**
 * Stand-in for the app engine's context of one script call: it holds the call's parameters and
 * prints each callback result as one JSON line on standard output, and each error on standard error.
 */
public class UZModuleContext {

    private final JSONObject params;

    public UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    /** Maps fs:// and cache:// to folders under the system property uz.home (default: the working folder). */
    public String makeRealPath(String path) {
        String root = System.getProperty("uz.home", System.getProperty("user.dir"));
        for (String scheme : new String[] {"fs", "cache"}) {
            if (path.startsWith(scheme + "://")) {
                return new File(new File(root, scheme), path.substring(scheme.length() + 3)).getPath();
            }
        }
        return path;
    }

    public void success(JSONObject ret, boolean delete) {
        System.out.println(ret);
    }

    /** The script's error callback: err is printed as one JSON line on standard error. */
    public void error(JSONObject ret, JSONObject err, boolean delete) {
        System.err.println(err);
    }
}
