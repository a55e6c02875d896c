package com.valsalia.zxkf;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the web pages of the online service; screens override what they need.
 */
public class MyWebChromeClient extends WebChromeClient {
}
