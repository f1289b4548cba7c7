package com.lorrivia.app.avlightnovel;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lorrivia.app.avlightnovel.music.DownloadThreadDB;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.SQliteCache;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceAlpha;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceAutoBuy;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import appserver.AppServer;

import org.robolectric.shadows.ShadowApplication;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device would do it: the stand-in server behind the JVM's proxy setting, how long a media
 * source lasts, a mounted external storage and a fresh /sdcard/allangnovel, and creating the services that the app starts
 * (a started service's binder is what a later bind gets).
 */
public class AppHost {
    /**
     * Duration in milliseconds given to every media source: 900000 ms is 15 minutes.
     */
    public static final int MEDIA_DURATION = 900000;

    public static void setUp() throws Exception {
        // Wiped before the server starts, so nothing from an earlier test is left on disk or in a
        // singleton.
        freshInstall();
        int port = AppServer.start(0);
        // Port 0 lets the server choose a free port. Plain HTTP goes through it as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS goes through a separate tunnel port, and connections use the server's SSL context
        // so its certificates are accepted.
        System.setProperty("https.proxyPort", String.valueOf(AppServer.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(AppServer.sslContext().getSocketFactory());
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION, 0);
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates any services the app started while this class was loading.
        startServices();
    }

    @SuppressWarnings("unchecked")
    public static void startServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue of started services. Services started during this loop are picked up in
        // the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Passes flags 0 and start id 1. The binder comes from the running instance, so a
            // later bind gets the same service.
            IBinder binder = Robolectric.buildService(service, intent).create().startCommand(0, 1).get().onBind(intent);
            if (binder != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        new Intent().setComponent(intent.getComponent()), intent.getComponent(), binder);
            }
        }
    }

    /** A new install: the app's own stores are opened anew (their singletons outlive a test's application). */
    public static void freshInstall() throws Exception {
        delete(new File("/sdcard/allangnovel"));
        Object[][] singletons = {{SharedPerferenceReadBookSetting.class, "sharedPerferencesetting"},
                {SharedPerferenceMember.class, "sharedPerferenceMember"}, {SharedPerferenceAlpha.class, "sharedPerferenceAlpha"},
                {SharedPerferenceAutoBuy.class, "sharedPerferenceAutoBuy"}, {SQlite.class, "sq_lite"},
                {SQliteCache.class, "sq_lite"}, {DownloadThreadDB.class, "downloadThreadDB"}};
        for (Object[] singleton : singletons) {
            // SQlite and SQliteCache both hold their instance in a field named sq_lite.
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            // Open database helpers are closed before their fields are cleared, so no connection
            // outlives the store.
            if (field.get(null) instanceof SQLiteOpenHelper) {
                ((SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    private static void delete(File file) {
        // Children are deleted first, because a directory must be empty before it can be deleted.
        // A missing file gives null and is skipped.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** How many receivers of classes nested in the owner are registered now. */
    public static int receivers(Class<?> owner) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The "$" suffix matches named inner classes and anonymous classes alike, such as
            // Owner$1.
            if (wrapper.getBroadcastReceiver().getClass().getName().startsWith(owner.getName() + "$")) {
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows up to 500 rounds of 20 ms sleep, about 10 s plus the time each round takes.
        for (int i = 0; i < 500; i++) {
            // Services are started on every round, because idling the looper can start new ones.
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
