/*
 * Checks MainActivity's bridge jobs other than ads and WeChat, through call(): the exit dialog,
 * the app icon, the market link, installed-package queries, the device and channel ids, and
 * analytics events. install() adds packages to the shadow PackageManager. Results come back as
 * JVBridgeParams that the tests read by index.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BridgeJobsTest extends ActivityTestCase {
    /**
     * Registers a package with the given ApplicationInfo flags; FLAG_SYSTEM marks it as a system
     * app.
     */
    void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void appexitAsksAndCancelDismisses() {
        call("appexit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's title, message and positive button text are checked exactly.
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("您确认要退出应用吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确认", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Pressing the negative button only has to dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appiconWritesLauncherIconIntoFilesDir() {
        String name = call("appicon").getString(0);
        File icon = new File(activity.getFilesDir(), name);
        assertTrue(icon.exists());
        // The saved PNG decodes to 48 pixels wide, the icon's size under this test setup.
        assertEquals(48, BitmapFactory.decodeFile(icon.getPath()).getWidth());
    }

    @Test
    public void downloadOpensMarketPage() {
        call("download", "com.example.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The package name given by Lua goes into a market details link opened with ACTION_VIEW.
        assertEquals("market://details?id=com.example.game", intent.getDataString());
    }

    @Test
    public void installAppsNamesOnlyOwnGamesThatAreNotSystem() {
        install("com.babintu.one", 0);
        install("com.other.app", 0);
        install("com.shandiao.two", 0);
        install("com.system.babintu", ApplicationInfo.FLAG_SYSTEM);
        // Only the babintu and shandiao packages without FLAG_SYSTEM are listed, each followed by
        // ';'. com.other.app and the system package are left out.
        assertEquals("com.babintu.one;com.shandiao.two;", call("installApps").getString(0));
    }

    @Test
    public void isWechatInstallFollowsInstalledPackages() {
        // com.tencent.mm is WeChat's package, so the answer follows its presence.
        assertFalse(call("isWechatInstall").getBoolean(0));
        install("com.tencent.mm", 0);
        assertTrue(call("isWechatInstall").getBoolean(0));
    }

    @Test
    public void deviceIdAndChannelIdComeFromDeviceAndManifest() {
        // The device id is set in the shadow settings so the job's answer can be matched.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", call("getDeviceId").getString(0));
        // "official" is the manifest's UMENG_CHANNEL value.
        assertEquals("official", call("getChannelId").getString(0));
    }

    @Test
    public void addUMCountEventReachesAnalytics() {
        call("addUMCountEvent", "level_up");
        // The trailing newline makes sure the event name is exactly level_up.
        assertTrue(log().contains("MobclickAgent: onEvent level_up\n"));
    }
}
