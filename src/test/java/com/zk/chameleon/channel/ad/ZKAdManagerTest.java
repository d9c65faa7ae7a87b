/*
 * Runs reward-video ads through ZKAdManager and the vivo ad classes beneath it. Every listener
 * callback is recorded as a string, so a whole sequence can be compared at once. The tests check a
 * full show after init, the load rate limit, a show before any init, and an init whose media id
 * meta-data is gone.
 */
package com.zk.chameleon.channel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zk.ZKTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward-video ads as a game runs them, through the vivo ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZKAdManagerTest {
    private final List<String> events = new ArrayList<>();
    private final ZKAdListener listener = new ZKAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdLoadFailed(String msg) { events.add("failed " + msg); }
        public void onAdShow() { events.add("show"); }
        public void onAdShowError(String msg) { events.add("error " + msg); }
        public void onAdClick() { events.add("click"); }
        public void onAdRewarded(double amount) { events.add("rewarded " + amount); }
        public void onAdClose() { events.add("close"); }
    };
    private final ZKAdManager manager = new ZKAdManager();
    private Activity activity;

    @Before
    public void setUp() {
        // The listener is static: a game process starts with none.
        ZKAdManager.mAdListener = null;
        activity = Robolectric.buildActivity(ZKTestActivity.class).setup().get();
    }

    @Test
    public void initShowsAnAdAndALoadTooSoonFails() {
        manager.initAd(activity, listener);
        // Init sets the ad manager's last load to ten seconds before now, so this first load
        // passes the 10,000 ms limit and the full ready, show, reward, close sequence follows.
        manager.adShow(activity);
        assertEquals("[ready, show, rewarded 0.0, close]", events.toString());

        events.clear();
        // Only moments after the first load, the elapsed time is under 10,000 ms, so the load is
        // refused: one failure event and a toast, with no ready.
        manager.adShow(activity);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed code:40217"));
        assertEquals("广告拉取太频繁,请稍后再试", ShadowToast.getTextOfLatestToast());
        manager.releaseAd();
    }

    @Test
    public void adShowBeforeInitDoesNothing() {
        // With the static listener cleared in setUp and no init, showing reaches no listener and
        // raises no toast.
        manager.adShow(activity);
        assertTrue(events.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void initWithoutAMediaIdFails() {
        // VivoAdManager treats a null, empty or "0" media id as invalid, so removing the key makes
        // init end in a single load-failure event.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("ZK_ad_mediaId");
        manager.initAd(activity, listener);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed 广告sdk初始化失败"));
    }
}
