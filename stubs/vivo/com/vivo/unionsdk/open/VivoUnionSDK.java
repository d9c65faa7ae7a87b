/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt here): this is a plain
 * replacement that lets the project run without the vendor library.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Logs in a guest account (or reports the login cancelled, as a player closing the dialog would), shows a two-button exit dialog, and answers every payment as unpaid
 * (-1) on the UI thread.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback sAccountCallback;
    /** The result payV2 answers; only test code sets it to 0 (paid). */
    static int sPayResult = -1;
    /** The last role reported, as the vivo SDK would send it on. */
    static VivoRoleInfo sLastRole;
    static String sAppId;
    /** Whether the player closes the login dialog; only test code sets it. */
    static boolean sLoginCancelled;

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        Log.d(TAG, "initSdk " + appId + " passPrivacy=" + configInfo.isPassPrivacy());
        sAppId = appId;
    }

    public static void onPrivacyAgreed(Context context) {
        Log.d(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        if (sLoginCancelled) {
            sAccountCallback.onVivoAccountLoginCancel();
            return;
        }
        sAccountCallback.onVivoAccountLogin("guest", "guest_" + activity.getPackageName(), UUID.randomUUID().toString());
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("{}");
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setCancelable(false).setMessage("确定退出游戏吗?")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                }).show();
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int result = sPayResult;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(result, result == 0 ? new OrderResultInfo("vivo" + payInfo.cpOrderNo) : null);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean isAutoRequest) {
        Log.d(TAG, "reportOrderComplete " + transNos);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        sLastRole = roleInfo;
    }
}
