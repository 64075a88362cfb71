// Stand-in for the Facebook Audience Network SDK: there is no ad network here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface, which declares destroy among others.
 */
public interface Ad {
}
