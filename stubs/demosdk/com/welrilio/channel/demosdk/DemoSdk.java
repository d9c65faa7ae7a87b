/*
 * Stand-in for the demo channel's SDK (its sign-in and billing are not rebuilt here): a plain
 * replacement that answers each call through its Callback with the strings the adapter reads.
 */
package com.welrilio.channel.demosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Login before init answers "error: ..."; after it, a fresh token. Every purchase answers
 * unpaid; exit answers "exit".
 */
public class DemoSdk {
    private static final String TAG = "DemoSdk";
    /** The application that init ran for; a new application must init again. */
    private static Context sInitedFor;
    /** What buy answers; only test code sets it to "pay". */
    static String sBuyResult = "cancel";

    public interface Callback {
        void callback(String result);
    }

    public static void init(Activity activity, Callback callback) {
        sInitedFor = activity.getApplicationContext();
        callback.callback("init");
    }

    public static void login(Activity activity, Callback callback) {
        if (sInitedFor != activity.getApplicationContext()) {
            callback.callback("error: DemoSdk is not initialised");
            return;
        }
        callback.callback(UUID.randomUUID().toString());
    }

    public static void logout(Activity activity, Callback callback) {
        callback.callback("logout");
    }

    public static void onLoginRsp(ZKChannelUserInfo userInfo) {
        Log.d(TAG, "onLoginRsp " + userInfo.getUserId());
    }

    public static void buy(Activity activity, String out_trade_no, int total_charge, String async_callback_url,
                           String product_id, String product_name, int product_amount, String product_desc,
                           String role_id, String role_name, String role_level, int balance, String vip_level,
                           String group_name, String desc, String server_id, String extend, Callback callback) {
        Log.d(TAG, "buy " + out_trade_no + " " + total_charge);
        callback.callback(sBuyResult);
    }

    public static void exit(Activity activity, Callback callback) {
        callback.callback("exit");
    }

    public static void logReport(Activity activity, InfomationType logType, JSONObject data) {
        Log.d(TAG, "logReport " + logType + " " + data);
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onSaveInstanceState(Activity activity, Bundle bundle) {
    }
}
