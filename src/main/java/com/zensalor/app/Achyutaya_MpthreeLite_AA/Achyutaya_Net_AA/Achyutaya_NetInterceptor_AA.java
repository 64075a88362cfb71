/*
 * Forwards each request untouched through chain.proceed, returning whatever response or
 * IOException the rest of the chain produces.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes each request of the download client on unchanged.
 */
public class Achyutaya_NetInterceptor_AA implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
