// Stand-in for the GDT ad SDK's interstitial listener: only used as a type, never called.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
}
