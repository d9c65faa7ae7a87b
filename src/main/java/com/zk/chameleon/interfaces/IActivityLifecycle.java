/*
 * Lists the activity callbacks a union SDK can receive from the game activity. Unlike ChannelAPI's
 * versions, onActivityResult, onRequestPermissionsResult and onConfigurationChanged get no
 * Activity, and there is no onStart, onBackPressed or onSaveInstanceState.
 */
package com.zk.chameleon.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, passed on to a union SDK.
 */
public interface IActivityLifecycle {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);
}
