/*
 * Rebuilds each request with a fixed mobile browser User-Agent before passing it down the chain.
 * header() replaces any value already set.
 */
package com.zensalor.app.Ghrinine_Http_GG;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends each request as a browser does, since the Rilds source is an HTML page.
 */
public class Ghrinine_HttpInterceptors_web_GG implements Interceptor {

    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The original request object is left unchanged; only the rebuilt copy carries the header.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", USER_AGENT).build());
    }
}
