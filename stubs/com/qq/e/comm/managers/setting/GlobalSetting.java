// Stand-in for the GDT ad SDK's global settings. There is no ad SDK here, so the privacy choices
// are not kept.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
