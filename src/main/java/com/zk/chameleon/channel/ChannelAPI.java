/*
 * Declares the contract each channel adapter fills in: account actions, payment, exit, role event
 * reports and the game activity's lifecycle, which the game forwards call by call. Results return
 * through IDispatcherCb as a code with optional JSON data, and a logout started by the channel
 * reaches the game through IAccountActionListener. ZKChannelInterface builds the subclass by
 * reflection through its no-argument constructor, so every subclass needs one that is accessible.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A channel adapter: the game calls these for init, login, pay, exit, role reports and lifecycle.
 * ZKChannelInterface loads the subclass named in the manifest.
 */
public abstract class ChannelAPI {

    public abstract void init(Activity activity, IDispatcherCb iDispatcherCb);

    public abstract void login(Activity activity, IDispatcherCb iDispatcherCb, IAccountActionListener listener);

    public abstract void logout(Activity activity, IDispatcherCb dispatcherCb);

    /**
     * Receives the user the game server returned for a login; what the boolean result means is up
     * to each subclass.
     */
    public abstract boolean onLoginRsp(ZKChannelUserInfo zkUserInfo);

    /**
     * Passes on to the longer overload, with no role level, vip level, group or description and a
     * balance of 0.
     */
    public void buy(Activity activity, String out_trade_no, int total_charge, String async_callback_url,
                    String product_id, String product_name, int product_amount, String product_desc,
                    String role_id, String role_name, String server_id, String extend, IDispatcherCb iDispatcherCb) {
        // Arguments go over in order, so the empty strings and the 0 land on role_level, balance,
        // vip_level, group_name and desc.
        buy(activity, out_trade_no, total_charge, async_callback_url, product_id, product_name, product_amount,
                product_desc, role_id, role_name, "", 0, "", "", "", server_id, extend, iDispatcherCb);
    }

    /**
     * Both buy entry points end here, so an adapter handles every payment in this one method.
     */
    public abstract void buy(Activity activity, String out_trade_no, int total_charge, String async_callback_url,
                             String product_id, String product_name, int product_amount, String product_desc,
                             String role_id, String role_name, String role_level, int balance, String vip_level,
                             String group_name, String desc, String server_id, String extend,
                             IDispatcherCb iDispatcherCb);

    public abstract void exit(Activity activity, IDispatcherCb iDispatcherCb);

    /**
     * logType tells which role event the data describes; the meaning of the returned boolean is up
     * to each subclass.
     */
    public abstract boolean logReport(Activity activity, InfomationType logType, JSONObject data);

    public abstract void onCreate(Activity activity, Bundle bundle);

    public abstract void onStart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    /**
     * Like the other lifecycle methods, this only runs if the game activity forwards the matching
     * call itself.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration configuration);

    public abstract void onBackPressed(Activity activity);

    public abstract void onSaveInstanceState(Activity activity, Bundle bundle);
}
