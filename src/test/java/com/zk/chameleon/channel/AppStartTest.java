package com.zk.chameleon.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.zk.ZKTestActivity;
import com.zk.xg.vivo.ZhangKunVVChannelAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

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
        assertTrue(ZKChannelInterface.getChannelAPI() instanceof ZhangKunVVChannelAPI);

        ActivityController<ZKTestActivity> controller = Robolectric.buildActivity(ZKTestActivity.class).setup();
        assertTrue(controller.get().isResumed());
        assertTrue(Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void channelApiNamingNoClassLeavesNoAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ZK_channel_api", "com.zk.NoSuchChannelAPI");
        ZKChannelInterface.loadChannelImp(app);
        assertNull(ZKChannelInterface.getChannelAPI());
    }
}
