/*
 * Launches MainActivity under Robolectric against the local content server, reached through the
 * JVM proxy properties. Storage permission is granted and external storage mounted before each
 * test. launchAndWait drives the main looper until the status posted from the io thread settles.
 * The tests then check the saved file's path, bytes and media scan, or the offline message.
 */
package com.renmetix.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;

import stubs.ContentServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Port 0 lets the server pick a free port. The proxy properties send the app's HTTP
        // requests for the content hosts to it, which lets the activity's real Retrofit clients
        // load the files under stubs/content.
        HttpServer server = ContentServer.start(0, new File("stubs/content"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Before
    public void grantStorage() {
        // Both are needed for the save path: without the grant the activity only asks for
        // permission, and without the mounted state getExternalFile returns null.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs the main looper until the status stops changing, as the background work posts to it.
     */
    private String launchAndWait() throws InterruptedException {
        TextView status = (TextView) Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.tv_status);
        // Waits while the status still ends with "…", for at most 200 rounds of 50 ms, about ten
        // seconds. The sleep gives the io thread time to post, and idle runs what it posted.
        for (int i = 0; i < 200 && status.getText().toString().endsWith("…"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("MainActivity status: " + status.getText());
        return status.getText().toString();
    }

    @Test
    public void launchSavesTheFirstSetsPicture() throws Exception {
        // The first set, card "sea" with a png address, is expected in the Renmetix folder of
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Renmetix/sea.png");
        assertEquals("Saved " + saved.getPath(), launchAndWait());
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/images.example/content/img/qqset/sea.png")
                .toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    @Test
    public void launchWithoutNetworkSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity stops before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(application.getString(R.string.status_no_network), launchAndWait());
    }
}
