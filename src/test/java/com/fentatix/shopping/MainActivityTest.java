package com.fentatix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.shopping.fragment.banner.BannerSample1Fragment;
import com.fentatix.shopping.model.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        return activity;
    }

    @Test
    public void startShowsBannerOneAndTheDrawerMenuUnderItsHeaders() {
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.txtActionbarTittle)).getText().toString());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof BannerSample1Fragment);

        ListView list = (ListView) activity.findViewById(R.id.list_view_drawer);
        ListAdapter drawer = list.getAdapter();
        List<String> headers = new ArrayList<>();
        int entries = 0;
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItem(i) instanceof Menu) {
                entries++;
            } else {
                TextView header = (TextView) drawer.getView(i, null, list).findViewById(R.id.header);
                headers.add(header.getText() + "@" + (i - headers.size()));
            }
        }
        assertEquals(28, entries);
        assertEquals("[Banner@0, Form Layout@4, Fragment Criteria@12, UI Component@20]", headers.toString());
    }
}
