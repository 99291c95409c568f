package com.dalvazo.landmap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in API server of stubs/ for one test, on a port of its own, with release data and
 * a feedback file of its own, and points APIClient at it.
 */
public class StandInServer extends ExternalResource {

    public HttpServer server;
    public File releases;
    public File feedback;

    @Override
    protected void before() throws Exception {
        releases = File.createTempFile("releases", ".properties");
        feedback = File.createTempFile("feedback", ".txt");
        publish("Android", "1.0", "false", "false");
        server = ApiServer.start(0, releases, feedback);
        System.setProperty("landmap.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    protected void after() {
        server.stop(0);
        releases.delete();
        feedback.delete();
    }

    public void publish(String deviceType, String version, String forcible, String recommended) throws Exception {
        Files.write(releases.toPath(), (deviceType + ".app_version=" + version + "\n" + deviceType + ".forcible_status="
                + forcible + "\n" + deviceType + ".recommended_status=" + recommended + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper, without moving its clock, until the condition holds: the server's
     * answer reaches the app from another thread.
     */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
