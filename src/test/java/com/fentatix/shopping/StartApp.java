/*
 * Starts the app the way the system launcher would and prints what the first screen shows, so the
 * test needs no change when the launcher activity changes. The activity class comes from the
 * package's launch intent at run time, and is then built with that same intent. The title, the
 * drawer rows and the screenshot are all read only after AppRun.settle, so they reflect the screen
 * once start-up work has run.
 */
package com.fentatix.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches what the manifest's launcher intent names through create,
 * start and resume, lets the start-up tasks finish, prints the toolbar title and the drawer's
 * entries and saves the first screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the intent carrying the launcher category, so the class
        // comes from the manifest and not from a name in this test.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in order, and the same launch
        // intent is passed so the activity sees the extras and action a real launch gives it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppRun.settle();

        System.out.println("Toolbar title: "
                + ((TextView) activity.findViewById(R.id.txtActionbarTittle)).getText());
        ListView drawer = (ListView) activity.findViewById(R.id.list_view_drawer);
        ListAdapter entries = drawer.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so every entry is printed
            // even when the ListView has not laid it out.
            View row = entries.getView(i, null, drawer);
            // Enabled rows are indented by two spaces and disabled ones, such as headers, are
            // flush. An enabled "Home" row prints as "  Home".
            System.out.println((entries.isEnabled(i) ? "  " : "") + firstText(row));
        }
        System.out.println("Screen: " + AppRun.screenshot(activity, "start").getPath());
    }

    /**
     * Depth-first search in child order. It returns the text of the first TextView found, even an
     * empty one, and null when the subtree holds no TextView.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
