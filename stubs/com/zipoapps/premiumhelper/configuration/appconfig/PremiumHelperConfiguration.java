// Stand-in for the com.zipoapps premium-helper SDK's PremiumHelperConfiguration and its builder
// (the SDK is not served). It only holds what app.ui.PremiumHelperUtils passes in; the values
// whose meaning the caller does not show are named after their builder method.
package com.zipoapps.premiumhelper.configuration.appconfig;

import com.zipoapps.ads.config.AdManagerConfiguration;

import rating.RateConfig;

public class PremiumHelperConfiguration {

    private final boolean constructorFlag;
    private Class<?> mainActivityClass;
    private String mainSku;
    private int startLikeProLayout;
    private int relaunchPremiumLayout;
    private int relaunchOneTimeLayout;
    private RateConfig rateConfig;
    private AdManagerConfiguration adManagerConfiguration;
    private Object adManagerExtra;
    private boolean sFlag;
    private long pValue;
    private boolean vFlag;
    private long mValue;
    private boolean gFlag;
    private String termsLink;
    private String privacyPolicyLink;

    PremiumHelperConfiguration(boolean constructorFlag) {
        this.constructorFlag = constructorFlag;
    }

    /**
     * Builder: each setter stores its value and returns the builder; d() gives the configuration.
     */
    public static class a_2 {
        private final PremiumHelperConfiguration configuration;

        public a_2(boolean flag) {
            configuration = new PremiumHelperConfiguration(flag);
        }

        public a_2 f(Class<?> mainActivityClass) {
            configuration.mainActivityClass = mainActivityClass;
            return this;
        }

        public a_2 e(String mainSku) {
            configuration.mainSku = mainSku;
            return this;
        }

        public a_2 t(int layout) {
            configuration.startLikeProLayout = layout;
            return this;
        }

        public a_2 k(int layout) {
            configuration.relaunchPremiumLayout = layout;
            return this;
        }

        public a_2 j(int layout) {
            configuration.relaunchOneTimeLayout = layout;
            return this;
        }

        public a_2 i(RateConfig rateConfig) {
            configuration.rateConfig = rateConfig;
            return this;
        }

        public a_2 a(AdManagerConfiguration adManagerConfiguration, Object extra) {
            configuration.adManagerConfiguration = adManagerConfiguration;
            configuration.adManagerExtra = extra;
            return this;
        }

        public a_2 s(boolean value) {
            configuration.sFlag = value;
            return this;
        }

        public a_2 p(long value) {
            configuration.pValue = value;
            return this;
        }

        public a_2 v(boolean value) {
            configuration.vFlag = value;
            return this;
        }

        public a_2 m(long value) {
            configuration.mValue = value;
            return this;
        }

        public a_2 g(boolean value) {
            configuration.gFlag = value;
            return this;
        }

        public a_2 u(String termsLink) {
            configuration.termsLink = termsLink;
            return this;
        }

        public a_2 h(String privacyPolicyLink) {
            configuration.privacyPolicyLink = privacyPolicyLink;
            return this;
        }

        public PremiumHelperConfiguration d() {
            return configuration;
        }
    }
}
