package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the app engine's base class of script modules.
 */
public class UZModule {

    public UZModule(UZWebView webView) {
    }
}
