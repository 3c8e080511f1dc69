// Stand-in for the GDT ad SDK's global settings: the privacy choices are only stored.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static Map<String, Boolean> agreeReadPrivacyInfo;
    public static boolean enableCollectAppInstallStatus;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
