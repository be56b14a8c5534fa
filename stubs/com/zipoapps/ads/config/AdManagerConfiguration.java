// Stand-in for the com.zipoapps SDK's AdManagerConfiguration (the SDK is not served). It holds
// the ad unit ids; no ad is ever loaded.
package com.zipoapps.ads.config;

public class AdManagerConfiguration {

    private final String bannerAd;
    private final String interstitialAd;
    private final String rewardedAd;
    private final String nativeAd;
    private final String exitBannerAd;
    private final String exitNativeAd;

    AdManagerConfiguration(Builder builder) {
        bannerAd = builder.bannerAd;
        interstitialAd = builder.interstitialAd;
        rewardedAd = builder.rewardedAd;
        nativeAd = builder.nativeAd;
        exitBannerAd = builder.exitBannerAd;
        exitNativeAd = builder.exitNativeAd;
    }

    public static class Builder {
        private String bannerAd;
        private String interstitialAd;
        private String rewardedAd;
        private String nativeAd;
        private String exitBannerAd;
        private String exitNativeAd;

        public Builder() {
        }

        public Builder bannerAd(String id) {
            bannerAd = id;
            return this;
        }

        public Builder interstitialAd(String id) {
            interstitialAd = id;
            return this;
        }

        public Builder rewardedAd(String id) {
            rewardedAd = id;
            return this;
        }

        public Builder nativeAd(String id) {
            nativeAd = id;
            return this;
        }

        public Builder exitBannerAd(String id) {
            exitBannerAd = id;
            return this;
        }

        public Builder exitNativeAd(String id) {
            exitNativeAd = id;
            return this;
        }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration(this);
        }
    }
}
