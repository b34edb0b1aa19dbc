/*
 * Drives the settings screens through Robolectric, from the navigation drawer's setting button
 * down to the account, address and exit actions, and checks what each screen shows. Each test
 * signs in, opens the settings activity through a shared helper, and most then go one level deeper
 * into the user detail screen. Small helpers read the fragment in the container, field text,
 * errors, arrow icons and whether the current fragment's progress overlay is visible. Background
 * work is held in a paused executor where the test must check the list against its adapter before
 * rows are handed over.
 */
package com.fentatix.shopping;

import static com.fentatix.shopping.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.app.PrimaryAddressFragment;
import com.fentatix.shopping.fragment.app.SettingViewFragment;
import com.fentatix.shopping.fragment.app.UserAccountFragment;
import com.fentatix.shopping.fragment.app.UserDetailFragment;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Settings (issue 13): purchase orders, user detail, edit account, the address screens, exit and home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Runs after every test to clear the sign-in state.
     */
    @After
    public void logOut() {
        // The flag is a static shared by every test in the run, so it must be reset here or the
        // next test's launch would start signed in.
        NavigationDrawerFragment.isLoggedIn = false;
    }

    /** Signed in, the drawer's setting button starts the settings screen; its orders load. */
    private static SettingViewActivity openSettings() {
        // Set before launching, because the drawer is built while the main activity starts and the
        // setting button is only checked for after that.
        NavigationDrawerFragment.isLoggedIn = true;
        MainActivity main = MainActivityTest.launch();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRun.settle(1);
        assertTrue(main.findViewById(R.id.btn_setting).isShown());
        main.findViewById(R.id.btn_setting).performClick();
        // The click only records an intent in Robolectric, so the settings activity is built from
        // that intent by hand a few lines below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingViewActivity.class.getName(), intent.getComponent().getClassName());
        // The purchase cards are built in the background; the list and its adapter still agree
        // until the UI thread hands the cards over and notifies.
        PausedExecutorService background = new PausedExecutorService();
        // While this executor is in place, background tasks queue up instead of running, so the
        // test can run them at a chosen moment.
        ShadowPausedAsyncTask.overrideExecutor(background);
        SettingViewActivity activity = Robolectric.buildActivity(SettingViewActivity.class, intent).setup().get();
        // Runs the queued background work, but the UI-thread half has not run yet, which is the
        // window the count check below relies on.
        background.runAll();
        // Passing null puts the normal executor back so later tasks in this test run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        ListView list = (ListView) activity.findViewById(R.id.criteria_list);
        // A ListView and its adapter with different counts would make the list throw on its next
        // layout, so the two are compared while the new cards are still pending.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        AppRun.settle(4);
        return activity;
    }

    /**
     * Opens settings and then picks the account menu item, which swaps the container to the user
     * detail screen used by the deeper tests.
     */
    private static SettingViewActivity openUserDetail() {
        SettingViewActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.action_account);
        AppRun.settle(3);
        return activity;
    }

    /**
     * The settings activity shows one screen at a time in the container, so the fragment found
     * there is the current screen.
     */
    private static Fragment shown(SettingViewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so ids in the custom action bar, such as its title and subtitle,
     * are found as well as ids in the content.
     */
    private static String text(SettingViewActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static EditText field(SettingViewActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * The cast means this only works while the current fragment extends BaseFragment; save actions
     * show its progress layout until their work ends.
     */
    private static boolean overlayShown(SettingViewActivity activity) {
        return ((BaseFragment) shown(activity)).getProgressLayout().getVisibility() == View.VISIBLE;
    }

    /** The card's inner view, which the code makes the view to click to expand. */
    private static View expander(View card) {
        // Takes the first child of the card's main content layout; clicking the card itself would
        // not expand it.
        return ((ViewGroup) card.findViewById(R.id.card_main_content_layout)).getChildAt(0);
    }

    /** A tap on the field's right-hand icon, where the code looks for it. */
    private static void tapIcon(EditText field) {
        long now = SystemClock.uptimeMillis();
        // The x value sits one pixel inside the right edge and y is one pixel from the top, so the
        // point lands on the field's right-hand drawable, not on its text.
        float x = field.getRight() - 1;
        // Down and up share one timestamp, making this an instant tap and never a long press.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        AppRun.settle(1);
    }

    /**
     * Dialog action ids such as ACTION_POSITIVE name the dialog's own buttons, so this clicks the
     * button, not a list row.
     */
    private static void press(Dialog dialog, int action) {
        dialog.findViewById(action).performClick();
        AppRun.settle(1);
    }

    private static int arrow(View card) {
        ImageView image = (ImageView) card.findViewById(R.id.img_navigation);
        // Gives the resource id the arrow drawable was loaded from, so a test can tell up from
        // down without comparing bitmaps.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static String error(EditText field) {
        // Null means no error is shown, which lets the validation loops compare every field
        // against null or the message.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void settingButtonOpensPurchaseOrdersAndAnOrderExpandsToItsItems() throws Exception {
        SettingViewActivity activity = openSettings();

        assertEquals("Setting", text(activity, R.id.txtActionbarTittle));
        assertEquals("Purchase Order", text(activity, R.id.txtActionbarSub));
        assertTrue(shown(activity) instanceof SettingViewFragment);
        assertFalse(overlayShown(activity));
        ListView list = (ListView) activity.findViewById(R.id.criteria_list);
        ListAdapter rows = list.getAdapter();
        // Eight rows: section headers at positions 0 and 4, the first order card at 5, and the
        // other rows cards under those two headers.
        assertEquals(8, rows.getCount());
        View firstOrder = list.getChildAt(5);
        assertEquals("SO-334-45345", text(firstOrder, R.id.text_title_order_code));
        assertEquals("To Marry Jane", text(firstOrder, R.id.text_shipping_name));
        ListView items = (ListView) firstOrder.findViewById(R.id.setting_list_view_order);
        // The order's rows are built in the background; the list and its adapter still agree
        // until the UI thread hands the rows over and notifies.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Expanding the first order starts a task that builds its item rows, queued on the paused
        // executor set just above.
        expander(firstOrder).performClick();
        background.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(items.getCount(), items.getAdapter().getCount());
        AppRun.settle(6);
        assertEquals(View.VISIBLE, firstOrder.findViewById(R.id.card_content_expand_layout).getVisibility());
        assertEquals(2, items.getAdapter().getCount());
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("120", text(item, R.id.text_price));
        assertEquals("M (Medium)", text(item, R.id.edit_size_txt));
        assertEquals("1", text(item, R.id.edit_qty));
        // Scrolls the order card into view before the screenshot so the expanded items are in
        // frame.
        list.setSelection(5);
        AppRun.settle(1);
        AppRun.screenshot(activity, "settings_orders");
    }

    @Test
    public void purchaseOrderSectionsAndCardsToggleTheirArrowAndLoadOrderItemsOnce() {
        SettingViewActivity activity = openSettings();
        ListView list = (ListView) activity.findViewById(R.id.criteria_list);
        assertEquals("Last Items Purchased", text(list.getChildAt(0), R.id.section_title));
        assertEquals("Last Order", text(list.getChildAt(4), R.id.section_title));
        assertEquals("Plain", text(list.getChildAt(1), R.id.text_title_header));
        assertEquals("SO-334-45345", text(list.getChildAt(5), R.id.text_title_order_code));

        View item = list.getChildAt(1);
        expander(item).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.card_content_expand_layout).getVisibility());
        assertEquals("M (Medium)", text(item, R.id.edit_size_txt));
        // An expanded card shows the up arrow and a collapsed one the down arrow; the two clicks
        // check both ways.
        assertEquals(R.drawable.ic_arrow_drop_up_grey600, arrow(item));
        expander(item).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.card_content_expand_layout).getVisibility());
        assertEquals(R.drawable.ic_arrow_drop_down_grey600, arrow(item));

        View order = list.getChildAt(5);
        // Three clicks leave the order expanded: click 1 opens it, click 2 closes it, click 3
        // opens it again.
        for (int i = 0; i < 3; i++) {
            expander(order).performClick();
            AppRun.settle(6);
        }
        ListView items = (ListView) order.findViewById(R.id.setting_list_view_order);
        assertEquals(View.VISIBLE, order.findViewById(R.id.card_content_expand_layout).getVisibility());
        // The card was opened twice, so if each opening appended rows the count would be 4; 2
        // shows the items load only once.
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void accountItemOpensUserDetailFilledByItsTask() throws Exception {
        SettingViewActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.action_account);
        AppRun.settle(3);

        assertTrue(shown(activity) instanceof UserDetailFragment);
        assertFalse(overlayShown(activity));
        assertEquals("Account", text(activity, R.id.txtActionbarSub));
        // These values come from the detail screen's own load task, which is why the menu click is
        // followed by settling before reading them.
        assertEquals("Sam Example", text(activity, R.id.edit_user_account_name));
        assertEquals("sam@mail.example", text(activity, R.id.edit_email));
        assertEquals("(000)12-3432-3423", text(activity, R.id.edit_phone));
        ListView list = (ListView) activity.findViewById(R.id.criteria_list);
        ListAdapter rows = list.getAdapter();
        // Three rows, the first not checked here; rows 1 and 2 are the two addresses by name.
        assertEquals(3, rows.getCount());
        assertEquals("Alex Sample", text(rows.getView(1, null, list), R.id.txt_name));
        assertEquals("Sam Example", text(rows.getView(2, null, list), R.id.txt_name));
        AppRun.screenshot(activity, "settings_user_detail");
    }

    @Test
    public void editAccountPicksTheBirthDateAndSaves() throws Exception {
        SettingViewActivity activity = openUserDetail();
        activity.findViewById(R.id.btn_user_account_edit).performClick();
        AppRun.settle(2);
        assertTrue(shown(activity) instanceof UserAccountFragment);
        assertEquals("Edit User Account", text(activity, R.id.txtActionbarSub));
        assertEquals("John", text(activity, R.id.etxt_first_name));
        assertEquals("user@mail.example", text(activity, R.id.etxt_email));

        tapIcon(field(activity, R.id.etxt_date_of_birth));
        DatePickerDialog picker = (DatePickerDialog) dialog(activity);
        // The month is zero based, so day 5, month index 2 and year 1990 show below as 05-03-1990,
        // in day-month-year order.
        picker.date(5, 2, 1990);
        AppRun.screenshot(picker.getWindow().getDecorView(), "settings_date_picker");
        press(picker, Dialog.ACTION_POSITIVE);
        assertEquals("05-03-1990", text(activity, R.id.etxt_date_of_birth));
        AppRun.screenshot(activity, "settings_edit_account");

        shadowOf(activity).clickMenuItem(R.id.save1);
        // Right after the save click the progress overlay is up; it is only hidden again once
        // settling lets the save finish.
        assertTrue(overlayShown(activity));
        AppRun.settle(2);
        assertFalse(overlayShown(activity));
    }

    @Test
    public void editAccountValidationStopsAtTheFirstBadField() {
        SettingViewActivity activity = openUserDetail();
        activity.findViewById(R.id.btn_user_account_edit).performClick();
        AppRun.settle(2);
        // Each step makes one more field bad while earlier bad values stay in place, yet only the
        // newest one may show an error. At step 1 the new password is 1234 and the password is
        // empty, and only the password is flagged, so the save checks fields from the end of this
        // array back to the start and stops at the first bad one.
        int[] ids = {R.id.etxt_new_password, R.id.etxt_password, R.id.etxt_email, R.id.etxt_date_of_birth,
                R.id.etxt_last_name, R.id.etxt_first_name};
        // 31-04-2000 is not a real date, since April has 30 days; the other bad values are empty,
        // a malformed address without @ and a short password.
        String[] bad = {"1234", "", "user.mail.example", "31-04-2000", "", ""};
        for (int i = 0; i < ids.length; i++) {
            field(activity, ids[i]).setText(bad[i]);
            shadowOf(activity).clickMenuItem(R.id.save1);
            // A failed check must not start a save, so the overlay stays hidden.
            assertFalse(overlayShown(activity));
            for (int j = 0; j < ids.length; j++) {
                assertEquals(i == j ? "This field is required" : null, error(field(activity, ids[j])));
            }
        }
    }

    @Test
    public void primaryAddressStartsFilledChoosesACityAndSavesBack() throws Exception {
        SettingViewActivity activity = openUserDetail();
        activity.findViewById(R.id.btn_address_edit).performClick();
        AppRun.settle(1);
        assertTrue(shown(activity) instanceof PrimaryAddressFragment);
        assertEquals("User Primary Address", text(activity, R.id.txt_header_address));
        assertEquals("User Primary Address", text(activity, R.id.txtActionbarSub));
        assertEquals("Sam", text(activity, R.id.etxt_first_name));
        assertEquals("300 Example Road", text(activity, R.id.etxt_address));

        tapIcon(field(activity, R.id.etxt_city));
        Dialog cities = dialog(activity);
        ListView list = (ListView) cities.findViewById(R.id.city_dialog_listview);
        // The city name is read from the adapter before clicking so the field can be compared to
        // it after the dialog closes.
        String city = (String) list.getAdapter().getItem(2);
        // Selects the third city; the positive button then copies the selected city into the
        // field.
        list.performItemClick(list.getChildAt(2), 2, 2);
        AppRun.screenshot(cities.getWindow().getDecorView(), "settings_city_chooser");
        press(cities, Dialog.ACTION_POSITIVE);
        assertEquals(city, text(activity, R.id.etxt_city));
        AppRun.screenshot(activity, "settings_primary_address");

        shadowOf(activity).clickMenuItem(R.id.save1);
        assertTrue(overlayShown(activity));
        AppRun.settle(3);
        // A successful save returns to the user detail screen rather than staying on the address
        // form.
        assertTrue(shown(activity) instanceof UserDetailFragment);
    }

    @Test
    public void newAddressStartsEmptyAndValidatesInOrder() throws Exception {
        SettingViewActivity activity = openUserDetail();
        activity.findViewById(R.id.btn_add_address).performClick();
        AppRun.settle(1);
        assertEquals("Add New Address", text(activity, R.id.txt_header_address));
        int[] ids = {R.id.etxt_first_name, R.id.etxt_last_name, R.id.etxt_mobile, R.id.etxt_other_mobile,
                R.id.etxt_address, R.id.etxt_city, R.id.etxt_postal_code};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("", text(activity, ids[i]));
        }
        AppRun.screenshot(activity, "settings_new_address");

        // Here the array runs in the save's checking order: at step i, fields before i hold x and
        // the rest are empty, and only field i is flagged. At step 0 every field is empty and only
        // the first name shows the error.
        for (int i = 0; i < ids.length; i++) {
            shadowOf(activity).clickMenuItem(R.id.save1);
            assertFalse(overlayShown(activity));
            for (int j = 0; j < ids.length; j++) {
                assertEquals(i == j ? "This field is required" : null, error(field(activity, ids[j])));
            }
            // Fills the field just flagged so the next save moves on to the following field.
            field(activity, ids[i]).setText("x");
        }
        // With all seven fields now filled with x, the save passes and goes back to user detail.
        shadowOf(activity).clickMenuItem(R.id.save1);
        AppRun.settle(3);
        assertTrue(shown(activity) instanceof UserDetailFragment);
    }

    @Test
    public void homeGoesBackAndExitLeaves() {
        SettingViewActivity activity = openUserDetail();
        activity.findViewById(R.id.btn_user_account_edit).performClick();
        AppRun.settle(2);
        // Home steps back one screen at a time: from edit account to user detail, then to the
        // purchase orders list, without finishing the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppRun.settle(3);
        assertTrue(shown(activity) instanceof UserDetailFragment);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppRun.settle(4);
        assertTrue(shown(activity) instanceof SettingViewFragment);
        assertEquals("Purchase Order", text(activity, R.id.txtActionbarSub));
        assertFalse(activity.isFinishing());

        // The exit item finishes the activity from any screen, here from the purchase orders list.
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOnThePurchaseOrdersScreenLeaves() {
        // Built without the drawer's intent and without signing in, so the first screen is the
        // purchase orders list, where home has no screen to go back to and finishes the activity.
        SettingViewActivity activity = Robolectric.buildActivity(SettingViewActivity.class).setup().get();
        AppRun.settle(4);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
