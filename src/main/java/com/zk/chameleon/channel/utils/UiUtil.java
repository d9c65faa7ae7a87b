/*
 * Shows short toasts. The second method posts onto the main looper, so a thread without a looper,
 * such as OkHttp's callback thread, can call it.
 */
package com.zk.chameleon.channel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from the UI thread or from any other.
 */
public class UiUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast is always posted, so it appears later even when this is called on the main thread.
     */
    public static void showShortToastOnUiThread(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShortToast(context, msg);
            }
        });
    }
}
