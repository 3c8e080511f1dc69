// Stand-in for the maker's Pangle ad helper: only the ids the app reads (unset: no ads here).
package com.yyes.csj;

public class YYUtils {
    public static String APPID, SplashPosID;
}
