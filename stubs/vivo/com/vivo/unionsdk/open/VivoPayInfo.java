/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt here): this is a plain
 * replacement that lets the project run without the vendor library.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    String appId;
    String notifyUrl;
    String cpOrderNo;
    String orderAmount;
    String extUid;
    String vivoSignature;
    String productName;
    String productDes;

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDes(String productDes) {
            info.productDes = productDes;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
