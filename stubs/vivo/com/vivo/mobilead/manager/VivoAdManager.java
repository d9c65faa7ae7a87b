/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.SystemClock;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Init fails without a media id ("0" is what a missing meta-data key reads as). Loads are
 * limited to one every MIN_LOAD_INTERVAL_MS; each init starts the count afresh.
 */
public class VivoAdManager {
    private static final long MIN_LOAD_INTERVAL_MS = 10_000;
    private static final VivoAdManager sInstance = new VivoAdManager();
    private long lastLoadAt = -MIN_LOAD_INTERVAL_MS;

    public static VivoAdManager getInstance() {
        return sInstance;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        lastLoadAt = SystemClock.elapsedRealtime() - MIN_LOAD_INTERVAL_MS;
        if (!isValidId(config.mediaId)) {
            callback.failed(new VivoAdError(40001, "media id is empty"));
        } else {
            callback.suceess();
        }
    }

    public static boolean isValidId(String id) {
        return id != null && !id.isEmpty() && !id.equals("0");
    }

    /**
     * True when a load may go ahead now, and counts it.
     */
    public boolean takeLoad() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastLoadAt < MIN_LOAD_INTERVAL_MS) {
            return false;
        }
        lastLoadAt = now;
        return true;
    }
}
