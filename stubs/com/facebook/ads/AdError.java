// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
package com.facebook.ads;

public class AdError {
    /**
     * Has no error code or message, unlike the SDK's AdError.
     */
    public static final AdError NO_FILL = new AdError();
}
