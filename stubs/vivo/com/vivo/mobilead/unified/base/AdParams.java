/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setWxAppid(String wxAppid) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
