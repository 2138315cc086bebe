// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

/**
 * A plain ad fits any size, so only the code id is kept.
 */
public class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * These settings are dropped in this stub, unlike Pangle's AdSlot, which keeps them.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
