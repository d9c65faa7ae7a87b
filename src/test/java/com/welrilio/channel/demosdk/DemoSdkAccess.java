package com.welrilio.channel.demosdk;

/**
 * Test-only switch of the DemoSdk stand-in's purchases to paid.
 */
public class DemoSdkAccess {

    public static void setPaid(boolean paid) {
        DemoSdk.sBuyResult = paid ? "pay" : "cancel";
    }
}
