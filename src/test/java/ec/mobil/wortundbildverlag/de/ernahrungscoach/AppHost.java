package ec.mobil.wortundbildverlag.de.ernahrungscoach;

import android.content.Intent;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.Socket;

import stubserver.StubServer;

/**
 * The app's host here (README: the start): launches StartActivity with the launcher's intent under
 * Robolectric, lets the app run, and prints what the screen shows. It uses the server stand-in
 * on this machine when one runs, or starts its own. Not a test: run it with {@code mvn -q test -Dtest=AppHost}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws IOException {
        StubServer server = null;
        // Probe: if something accepts on the port, that server is used. The socket closes right
        // away.
        try (Socket running = new Socket("localhost", StubServer.PORT)) {
            System.out.println("Using the server stand-in on port " + StubServer.PORT);
        } catch (IOException notRunning) {
            // Started here only when nothing was listening.
            server = new StubServer();
            server.start();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Two seconds of main-looper running so the start screen's background work can finish
        // before the text is read.
        Screens.idle(2000);
        System.out.println("The screen shows:\n" + Screens.text(activity));
        // Only a server this run started is stopped. One that was already running stays up.
        if (server != null) {
            server.stop();
        }
    }
}
