/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.model;

public class VAdConfig {
    public String mediaId;

    public static class Builder {
        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
