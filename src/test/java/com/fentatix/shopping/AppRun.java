package com.fentatix.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's tasks work on their background threads, and draws screens.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Lets background tasks finish and the main looper run, including posts delayed up to the
     * given number of seconds (the tasks' SystemClock.sleep advances the same clock).
     */
    public static void settle(int seconds) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L / 40 + 1));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void settle() {
        settle(6);
    }

    /**
     * Settles until a task that works in real time (a sleep, a download) has hidden its progress
     * overlay, giving up after about a minute.
     */
    public static void settleUntilGone(View overlay) {
        settleUntil(() -> overlay.getVisibility() != View.VISIBLE);
    }

    /**
     * Settles until a background step shows its effect, giving up after about a minute, so a
     * busy machine's slower threads don't fail a check.
     */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            settle(1);
        }
    }

    /**
     * The newest rey dialog still showing.
     */
    public static Dialog dialog(FragmentActivity activity) {
        Dialog shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                shown = (Dialog) ((DialogFragment) f).getDialog();
            }
        }
        return shown;
    }

    /**
     * Draws the activity's window into target/&lt;name&gt;.png.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /**
     * Draws a view, such as a dialog's own window, into target/&lt;name&gt;.png.
     */
    public static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
