// Stand-in for the tb.mob ad SDK (com.tb.mob, not served here): only the members this app calls. Ads are not served.
package com.tb.mob.config;

public class TbInitConfig {
    private final String appId;

    private TbInitConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TbInitConfig build() {
            return new TbInitConfig(appId);
        }
    }
}
