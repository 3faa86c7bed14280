package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsanor.ingecon.sunmonitor.AppHost;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.SessionManager;
import app.core.TransferObject;

/**
 * Test support for the plant screens: signs a user of the portal stand-in in (as the login screen
 * leaves the session), reads one of the user's plants from the stand-in, opens a plant screen with
 * its TRANSFER_OBJECT and waits for the portal's answers to reach the screen.
 */
public final class PlantScreens {

    public final AppHost host = new AppHost();
    public final User user;
    private final String token;

    public PlantScreens(String email, String password) {
        AppHost.servers();
        JsonObject login = new Gson().fromJson(http("POST", "login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}"), JsonObject.class);
        token = login.get("accessToken").getAsString();
        user = new Gson().fromJson(login.get("user"), User.class);
        SessionManager.getInstance().startSession(email, token, user, false);
    }

    /** The plant as the portal lists it for the signed-in user. */
    public Plant plant(int plantId) {
        Plant[] plants = new Gson().fromJson(http("GET", "plants/user/" + user.getId() + "?upcoming=false", null), Plant[].class);
        for (Plant plant : plants) {
            if (plant.getPlantId() == plantId) {
                return plant;
            }
        }
        throw new IllegalArgumentException("no plant " + plantId);
    }

    /** Opens the screen for the plant, as the drawer does. */
    public <T extends Activity> T open(Class<T> screen, int plantId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("TRANSFER_OBJECT", new TransferObject(plant(plantId), user));
        return screen.cast(host.start(intent));
    }

    /** Runs the main looper until the condition holds (the portal answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Measures and lays the screen out at 720x1280, so lists create their rows. */
    public static void layOut(Activity screen) {
        layOut(screen, 720, 1280);
    }

    /** Measures and lays the screen's window out at the given size in pixels. */
    public static void layOut(Activity screen, int width, int height) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /**
     * Picks a drawer item as the user does: opens the drawer, taps the item and lets the drawer
     * close (frames drawn while the looper runs), which starts the item's screen; returns it.
     */
    public Activity fromDrawer(Activity screen, int itemId) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        NavigationView navigation = screen.findViewById(R.id.nav_view);
        drawer.openDrawer(GravityCompat.START, false);
        layOut(screen);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40 && drawer.isDrawerOpen(navigation); i++) {
            layOut(screen);
            screen.getWindow().getDecorView().draw(new Canvas(frame));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        return host.run(100);
    }

    /** A request to the portal stand-in with the user's token (the test's own look at the server state). */
    public String http(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sunmonitor.portal.url") + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
