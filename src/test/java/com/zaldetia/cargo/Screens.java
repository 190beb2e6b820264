package com.zaldetia.cargo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drives the app as a person would: starts MainActivity, picks drawer entries and lets the main
 * looper run past the slide animations and the services' answers.
 */
public final class Screens {

    private Screens() {
    }

    /** The controller of the activity that start made last. */
    public static ActivityController<MainActivity> controller;

    public static MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    public static void open(MainActivity activity, int position) {
        activity.getNavigationDrawer().selectItem(position);
        settle();
    }

    /**
     * Runs the main looper, a quarter second at a time, until nothing is queued on it and no
     * background task is still at work. The screen is drawn each time, since the drawer's and the
     * screens' animations only move on when drawn.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            draw();
            if (i > 4 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(i > 4 ? 10 : 0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void draw() {
        if (controller == null || controller.get().isFinishing()) {
            return;
        }
        View decor = controller.get().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The title and message of the dialog on screen, as Util.showOkDialog shows them. */
    public static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ShadowAlertDialog shadow = shadowOf(dialog);
        return ((TextView) shadow.getCustomTitleView()).getText() + ": " + ((TextView) shadow.getView()).getText();
    }

    /** Presses OK on the dialog on screen. */
    public static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
