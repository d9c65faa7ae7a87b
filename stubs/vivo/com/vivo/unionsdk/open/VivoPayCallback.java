/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt here): this is a plain
 * replacement that lets the project run without the vendor library.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderInfo);
}
