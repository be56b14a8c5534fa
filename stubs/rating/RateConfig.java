// Stand-in for the com.zipoapps SDK's RateConfig and its builders (the SDK is not served). It
// holds what app.ui.PremiumHelperUtils passes in; no rating dialog is ever shown.
package rating;

import com.zipoapps.premiumhelper.ui.rate.b.b_2;

import rateui.RateHelper;

public class RateConfig {

    private final RateHelper.RateMode rateMode;
    private final b_2 dialogType;
    private final UiConfig uiConfig;
    private final int sessionNumber;
    private final String supportEmail;
    private final String supportVipEmail;

    RateConfig(Builder builder) {
        rateMode = builder.rateMode;
        dialogType = builder.dialogType;
        uiConfig = builder.uiConfig;
        sessionNumber = builder.sessionNumber;
        supportEmail = builder.supportEmail;
        supportVipEmail = builder.supportVipEmail;
    }

    public static class Builder {
        private RateHelper.RateMode rateMode;
        private b_2 dialogType;
        private UiConfig uiConfig;
        private int sessionNumber;
        private String supportEmail;
        private String supportVipEmail;

        public Builder() {
        }

        public Builder rateMode(RateHelper.RateMode rateMode) {
            this.rateMode = rateMode;
            return this;
        }

        public Builder dialogType(b_2 dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public Builder sessionNumber(int sessionNumber) {
            this.sessionNumber = sessionNumber;
            return this;
        }

        public Builder supportEmail(String supportEmail) {
            this.supportEmail = supportEmail;
            return this;
        }

        public Builder supportVipEmail(String supportVipEmail) {
            this.supportVipEmail = supportVipEmail;
            return this;
        }

        public RateConfig build() {
            return new RateConfig(this);
        }
    }

    public static class UiConfig {

        /**
         * A colour resource id, as the caller passes it.
         */
        private final int buttonColor;

        UiConfig(int buttonColor) {
            this.buttonColor = buttonColor;
        }

        public static class Builder {
            private int buttonColor;

            public Builder() {
            }

            public Builder buttonColor(int buttonColor) {
                this.buttonColor = buttonColor;
                return this;
            }

            public UiConfig build() {
                return new UiConfig(buttonColor);
            }
        }
    }
}
