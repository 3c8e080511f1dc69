// Stand-in for the Umeng share platform keys: sharing goes through the system share sheet (see
// ShareAction), which needs no keys, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setQQZone(String id, String key) {
    }
}
