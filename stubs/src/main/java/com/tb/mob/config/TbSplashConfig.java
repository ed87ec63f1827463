// Stand-in for the tb.mob ad SDK (com.tb.mob, not served here): only the members this app calls. Ads are not served.
// Which splash position to load and the container it would be shown in.
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {
    private final String codeId;
    private final ViewGroup container;

    private TbSplashConfig(String codeId, ViewGroup container) {
        this.codeId = codeId;
        this.container = container;
    }

    public static class Builder {
        private String codeId;
        private ViewGroup container;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        public TbSplashConfig build() {
            return new TbSplashConfig(codeId, container);
        }
    }
}
