// Stand-in for the maker's remote settings: there are none, so every setting reads as null and
// the app falls back to its local rules.
package com.yyes;

import android.content.Context;

public class ParamManager {
    private static final ParamManager INSTANCE = new ParamManager();

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    /** There is no settings server to register with. */
    public void init(Context context, String appType, String version, int appId) {
    }

    /** Remote ad switch: none. */
    public String getChannelIsOpen() {
        return null;
    }

    /** Remote ad type for a key: none. */
    public String getAdType(String key) {
        return null;
    }
}
