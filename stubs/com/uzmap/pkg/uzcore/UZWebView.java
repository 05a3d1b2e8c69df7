package com.uzmap.pkg.uzcore;

/**
 * Stand-in for the app engine's web view that hosts the page scripts; the module only hands it on.
 */
public class UZWebView {
}
