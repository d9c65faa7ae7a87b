/*
 * Checks the start the host performs: the manifest's application is a ChannelProxyApplication,
 * vivo is initialised with its app id, the vivo channel adapter is loaded, and the launcher
 * activity resumes after asking for READ_PHONE_STATE. A second test restarts the application by
 * hand with edited meta-data. It shows that plugins named in ZK_third_plugins get attach and then
 * create, that an unloadable plugin name is skipped, and that an unloadable channel API class
 * leaves no API instead of failing the start.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vivo.unionsdk.open.VivoStandInAccess;
import com.zk.ZKTestActivity;
import com.zk.chameleon.plugin.ThirdPluginManager;
import com.zk.xg.vivo.ZhangKunVVChannelAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app as the host starts it: the application from the manifest, then the launcher activity.
 * `mvn -B test -Dtest=AppStartTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ChannelProxyApplication);
        assertEquals("vivo105000001", VivoStandInAccess.initAppId());
        assertTrue(ZKChannelInterface.getChannelAPI() instanceof ZhangKunVVChannelAPI);

        ActivityController<ZKTestActivity> controller = Robolectric.buildActivity(ZKTestActivity.class).setup();
        assertTrue(controller.get().isResumed());
        assertTrue(Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    /** A third-party plugin, as the meta-data ZK_third_plugins names one. */
    public static class RecordingPlugin implements ThirdPluginManager.Plugin {
        /**
         * Static because ThirdPluginManager builds its own instance by reflection through the
         * public no-argument constructor, so the test can only observe calls through the class.
         */
        static final List<String> calls = new ArrayList<>();

        public void appAttachBaseContext(Context base) {
            calls.add("attach");
        }

        public void appCreate(Application application) {
            calls.add("create");
        }
    }

    @Test
    public void startPassesToPluginsAndSurvivesABadChannelApi() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // The second name resolves to no class; the expected list having exactly one attach and
        // one create shows it was dropped while the first plugin still ran.
        metaData.putString("ZK_third_plugins", RecordingPlugin.class.getName() + ",com.zk.NoSuchPlugin");
        metaData.putString("ZK_channel_api", "com.zk.NoSuchChannelAPI");
        // A new application is driven through both start steps in order, since plugins are loaded
        // during attachBaseContext and only then receive appCreate.
        ChannelProxyApplication restarted = new ChannelProxyApplication();
        restarted.attachBaseContext(app.getBaseContext());
        restarted.onCreate();
        assertEquals("[attach, create]", RecordingPlugin.calls.toString());
        assertNull(ZKChannelInterface.getChannelAPI());
    }
}
