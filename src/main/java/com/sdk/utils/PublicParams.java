package com.sdk.utils;

public class PublicParams {
    /**
     * 隐私协议页面, shipped with the app as an asset.
     */
    public static String PrivateService = "file:///android_asset/privacy.html";
    /**
     * 反馈邮箱 (placeholder address).
     */
    public static String Email = "service@example.com";
}
