/*
 * Finds the permissions the manifest requests that are dangerous and not yet granted, and asks the
 * user for them. With an Activity it asks at once. With any other context it waits for the next
 * Activity the application creates, asks there once and stops listening. The answers arrive at
 * that Activity's onRequestPermissionsResult under REQUEST_CODE, and this class handles none of
 * them.
 */
package com.zk.chameleon.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the manifest's dangerous permissions that are not granted yet.
 */
public class ZKPermissionManager {
    /**
     * Tags these requests, so code receiving onRequestPermissionsResult can tell them from other
     * permission requests.
     */
    private static final int REQUEST_CODE = 0x2b01;
    private static final ZKPermissionManager sInstance = new ZKPermissionManager();

    private ZKPermissionManager() {
    }

    public static ZKPermissionManager getSingleInstance() {
        return sInstance;
    }

    /**
     * Requests the missing permissions from the context when it is an Activity, else from the
     * first Activity that is created. The callback, when given, hears which were missing.
     */
    public void createPermission(String scene, Context context, UnionCallBack<String[]> callback) {
        final String[] missing = missingPermissions(context);
        LogUtil.i("createPermission " + scene + ": " + missing.length + " missing");
        if (callback != null) {
            // The callback runs at once, before any request is made, and hears which permissions
            // were missing, not which were granted. An empty array means nothing will be
            // requested.
            callback.onSuccess(missing);
        }
        if (missing.length == 0) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing, REQUEST_CODE);
            return;
        }
        // The cast requires the application context to be an Application; any other type throws
        // ClassCastException.
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Unregistering first makes only the first Activity created afterwards ask. Each
                // extra createPermission call made before then registers its own listener, so that
                // Activity asks once per call.
                application.unregisterActivityLifecycleCallbacks(this);
                // missing was computed when createPermission ran, so a permission granted in
                // between is still in the request.
                activity.requestPermissions(missing, REQUEST_CODE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A package that cannot be read yields an empty array, so nothing is requested.
     */
    private String[] missingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission)
                            && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("createPermission cannot read the manifest: " + e.getMessage());
        }
        return missing.toArray(new String[0]);
    }

    private boolean isDangerous(PackageManager pm, String permission) {
        try {
            // The mask drops flag bits and keeps only the base level, so 0x21 & 0xf gives 0x1,
            // which equals PROTECTION_DANGEROUS.
            int base = pm.getPermissionInfo(permission, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            return base == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // Not described by the system: ask for it, and let the system decide.
            return true;
        }
    }
}
