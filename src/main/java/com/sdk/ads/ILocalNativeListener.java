package com.sdk.ads;

/**
 * Show the local native ads listener
 */
public interface ILocalNativeListener {
    /**
     * Ad lifecycle callbacks; onAdFailed receives a message string instead of an ad.
     */
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onAdFailed(String msg);
}
