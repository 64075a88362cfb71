/*
 * Receives async network results; subclasses implement success and failure, while the finish and
 * progress hooks default to doing nothing.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA;

public abstract class Achyutaya_NetCallback_AA<T>

{
    public abstract void onSuccess(T response);

    public void onFinish() {

    }

    public void onProgress(float progress) {

    }

    public abstract void onFail(Exception ex);



}
