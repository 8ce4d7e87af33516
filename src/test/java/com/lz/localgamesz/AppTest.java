package com.lz.localgamesz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;
import okhttp3.OkHttpClient;

/** Shared start of the app tests: the stand-in server on the port of server_url, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GameServer mServer;
    protected SharedPreferencesUtil mPrefs;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        mServer = GameServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        mServer.reset();
        setField(null, AppManager.class, "mInstance", null);
        setField(null, SharedPreferencesUtil.class, "mInstance", null);
        mPrefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        startProcess();
    }

    /** The answers to this test's requests run in this test, not in the next one. */
    @After
    public void finishRequests() throws Exception {
        quiet();
    }

    /** Waits until no request is in flight and their answers have run, including the requests those answers start. */
    public static void quiet() throws Exception {
        Field field = HttpUtil.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(HttpUtil.getInstance());
        do {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            idle(0);
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /**
     * Plays the start of the app's process as a phone does: the lifecycle library's process state (statics that
     * outlive a test in this JVM) is new, and the manifest's content providers are created.
     */
    private static void startProcess() throws Exception {
        setField(null, Class.forName("android.arch.lifecycle.LifecycleDispatcher"), "sInitialized", new AtomicBoolean());
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        setField(owner, ProcessLifecycleOwner.class, "mStartedCounter", 0);
        setField(owner, ProcessLifecycleOwner.class, "mResumedCounter", 0);
        setField(owner, ProcessLifecycleOwner.class, "mPauseSent", true);
        setField(owner, ProcessLifecycleOwner.class, "mStopSent", true);
        setField(owner, ProcessLifecycleOwner.class, "mRegistry", new LifecycleRegistry(owner));
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    private static void setField(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** AntiShake drops a second tap on a view within 500 ms of real time. */
    public static void antiShake() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Plays a phone with WeChat installed. */
    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lz.localgamesz", IndexActivity.class.getName());
    }

    /** Launches the home screen with the terms already accepted and waits until the login is in. */
    public static ActivityController<IndexActivity> launchHome() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setHasShowysxy(true);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup();
        IndexActivity activity = controller.get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_mrtx_start)).length() > 0);
        return controller;
    }
}
