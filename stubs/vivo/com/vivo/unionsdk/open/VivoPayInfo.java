/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt here): this is a plain
 * replacement that lets the project run without the vendor library.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    /** The game's order number; the stand-in bills nothing, so it keeps no other field. */
    String cpOrderNo;

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDes(String productDes) {
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
