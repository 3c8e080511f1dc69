// Stand-in for the GDT ad SDK's interstitial ad: only used as a type, no interstitial is ever made.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
