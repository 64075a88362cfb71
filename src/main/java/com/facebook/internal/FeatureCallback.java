/*
 * A single-method callback that reports whether a check succeeded.
 */
package com.facebook.internal;

/**
 * Told once a feature check has completed.
 */
public interface FeatureCallback {

    void onCompleted(boolean success);
}
