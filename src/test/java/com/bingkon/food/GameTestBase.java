/*
 * Base for the Robolectric tests. Each test gets a fresh AppActivity after the ad helpers' static
 * state is reset. It can advance the main looper, poll for results that background threads post,
 * and serve bytes over local HTTP with a held or chunked reply.
 */
package com.bingkon.food;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.GDTAdHelper;
import com.dalnelia.sdk.YQAdHelper;
import com.dalnelia.tplatform.ShadowTPlatformUtils;
import com.dalnelia.tplatform.TPlatformUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does, with the helpers' static state of an earlier test cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * The same static list the TPlatformUtils shadow records into, cleared before each test.
     */
    protected final List<String> received = ShadowTPlatformUtils.received;
    protected AppActivity activity;
    private HttpServer server;
    /** The server answers once this is down to zero. */
    protected CountDownLatch answer = new CountDownLatch(0);
    /** The server answers without a content length, in chunks. */
    protected boolean chunked;

    @Before
    public void launch() {
        // Static fields outlive a test, so they are reset before the next activity is built.
        ReflectionHelpers.setStaticField(TPlatformUtils.class, "m_mainActivity", null);
        ADHelper.mBannerView = null;
        GDTAdHelper.nativeExpressADView = null;
        GDTAdHelper.mRewardSlotId = "";
        YQAdHelper.mYQBannerView = null;
        received.clear();
        // setup() drives the activity through create, start and resume, so onCreate has built the
        // layouts.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until what a background thread posts gives a value. */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // Gives up after 10 seconds; a null value means not yet, and assertNotNull then fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Runs whatever the background thread has posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        assertNotNull(result);
        return result;
    }

    /** Serves body with status at path on 127.0.0.1; returns the URL. */
    protected String serve(String path, int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            try {
                // Blocks the server's handler thread until the test counts answer down.
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A length of 0 makes HttpServer send a chunked body without Content-Length.
            exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
