// Stand-in for the maker's GDT ad helper: keeps the ad ids SevenUtils.init sets, but there is no
// ad SDK, so no ad is ever shown and every container stays empty.
package com.yyes.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class YYUtils {
    public static String APPID, BannerPosID2, InterteristalPosID2, SplashPosID, PicXiaohuaID, PicID,
            PicOrWorldID, RewardVideo;

    /** No interstitial: always null. */
    public static UnifiedInterstitialAD showInerstitial2(Activity activity, UnifiedInterstitialADListener listener,
                                                         String posId) {
        return null;
    }

    public static void showBanner2(Activity activity, ViewGroup container) {
        // no ad
    }

    public static void showNativeExpressAd(Activity activity, ViewGroup container) {
        // no ad
    }

    public static void showNativeXiaohuaExpressAd(Activity activity, ViewGroup container) {
        // no ad
    }

    public static void showNativeTuWeng(Activity activity, ViewGroup container) {
        // no ad
    }
}
