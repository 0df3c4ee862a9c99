package com.bridavex.pocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.ApiServer;

/**
 * One backend stand-in per Robolectric sandbox; the app's URL settings point at it before they are first read.
 */
public final class TestBackend {
    private static ApiServer server;

    private TestBackend() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            server.useAsAppBackend();
        }
        return server;
    }

    /** Stops the server; the next {@link #server()} starts a new one on the same port. */
    public static synchronized int stop() {
        int port = server().port();
        server.stop();
        server = null;
        return port;
    }

    public static synchronized void restart(int port) {
        server = ApiServer.start(port);
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread). */
    public static void idleUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out waiting", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
