// Stand-in for the Pangle (bytedance) ad SDK's entry point: hands out the ad manager; no ads.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
