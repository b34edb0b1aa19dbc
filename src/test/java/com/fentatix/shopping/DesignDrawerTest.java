/*
 * Robolectric tests that open the two design-drawer screens from MainActivity's drawer and drive
 * their navigation menus, badges, logout dialogs, the grid's reveal menu and card popups, then
 * check toasts, dialogs, checked rows and fragments. open() reads the intent that MainActivity
 * fires and builds the target activity from it, so each screen gets the same extras it would get
 * on a device. Most actions are followed by frame(), which settles pending work and draws the
 * window once so drawer slides complete. Login state is the static
 * NavigationDrawerFragment.isLoggedIn, set by some tests and reset after each one;
 * favouriteAndCartStored seeds the database before a screen opens so its badges have counts.
 */
package com.fentatix.shopping;

import static com.fentatix.shopping.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerCustomActivity;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDesignNavDrawerFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.model.MenuListItem;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.fentatix.shopping.view.util.SharedPreference;
import com.rey.material.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The design-drawer screens 314 and 315, reached from the main drawer, and their grid with the
 * reveal menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignDrawerTest {

    @After
    public void logOut() {
        // isLoggedIn is static and outlives the test instance, so a test that sets it to true
        // would otherwise leak the logged-in state into the next test.
        NavigationDrawerFragment.isLoggedIn = false;
    }

    /**
     * Starts MainActivity and taps its drawer entry called name.
     */
    static MainActivity clickMainDrawer(String name) {
        MainActivity main = MainActivityTest.launch();
        select(main, name);
        return main;
    }

    /**
     * Scans the drawer adapter for Menu items with the given name, builds each match's row view
     * and clicks its btn_list; every match is clicked and non-Menu entries are skipped.
     */
    static void select(MainActivity main, String name) {
        ListView list = (ListView) main.findViewById(R.id.list_view_drawer);
        ListAdapter drawer = list.getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItem(i) instanceof Menu && name.equals(((Menu) drawer.getItem(i)).getName())) {
                drawer.getView(i, null, list).findViewById(R.id.btn_list).performClick();
            }
        }
        AppRun.settle(1);
    }

    private static <T extends BaseMaterialDesignActivity> T open(String entry, Class<T> type) {
        // The intent MainActivity started is checked against the expected class and then reused,
        // so the new activity receives the same extras.
        Intent intent = shadowOf(clickMainDrawer(entry)).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    static void press(FragmentActivity activity, int action) {
        // Clicks the button with the given action id in the current dialog, then draws a frame so
        // the dismissal and any drawer change take effect.
        dialog(activity).findViewById(action).performClick();
        frame(activity);
    }

    /**
     * Settles and draws one frame: Robolectric draws none by itself, and a drawer ends its slide
     * only when drawn.
     */
    private static void frame(Activity activity) {
        AppRun.settle(1);
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the whole window is drawn once.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        AppRun.settle(1);
    }

    /**
     * The texts of the shown TextViews under view, joined by "|".
     */
    static String texts(View view) {
        // Views that are not VISIBLE contribute nothing, so a GONE badge drops out and a row reads
        // "Wish List" instead of "Wish List|5".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Groups join the non-empty texts of their children with "|", so empty children never
        // produce "||"; a view that is neither a TextView nor a group yields "".
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    all.append(all.length() > 0 ? "|" : "").append(text);
                }
            }
        }
        return all.toString();
    }

    private static CriteriaPlaceholderDesignNavDrawerFragment grid(FragmentActivity activity) {
        // The cast fails if the container holds any other fragment type, which also makes it an
        // assertion on the fragment's type.
        return (CriteriaPlaceholderDesignNavDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The reveal menu's rows as shown: headers as "#name", Back's two lines joined by a space.
     */
    private static List<String> menuRows(FragmentActivity activity) {
        ListView list = grid(activity).getMenuList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter instead of being read from the list's
            // children, so rows outside the visible area are included.
            View row = list.getAdapter().getView(i, null, list);
            String text = texts(row).replace('\n', ' ');
            // Disabled rows are the section headers and are marked with "#"; enabled rows are the
            // clickable entries.
            rows.add(list.getAdapter().isEnabled(i) ? text : "#" + text);
        }
        return rows;
    }

    private static void clickMenuRow(FragmentActivity activity, String name) {
        ListView list = grid(activity).getMenuList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Matches by prefix on the enabled rows only, so "Back" finds the two-line Back row,
            // and the first match wins.
            if (list.getAdapter().isEnabled(i) && texts(row).startsWith(name)) {
                row.findViewById(R.id.btn_list).performClick();
                AppRun.settle(1);
                return;
            }
        }
        // Fails the test when no enabled row starts with the name, instead of silently doing
        // nothing.
        throw new AssertionError("no menu row " + name);
    }

    private static void cardMenu(FragmentActivity activity, int card, int item) {
        GridView cards = (GridView) activity.findViewById(R.id.card_grid_main_criteria);
        // card is the GridView child index, so it counts only the cards that are laid out; the
        // overflow button opens the card's popup.
        cards.getChildAt(card).findViewById(R.id.card_header_button_overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup item by id on the most recent popup without needing it drawn.
        popup.getMenu().performIdentifierAction(item, 0);
        frame(activity);
    }

    private static void navigate(MaterialDesignNavigationDrawerActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        frame(activity);
    }

    /**
     * One favourite and one cart row in the database, for the badges.
     */
    private static void favoriteAndCartStored() {
        // Stores product 3 as both a favourite and a cart row, then closes this helper before the
        // screen opens its own.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        MainCardModel model = ApplicationService.getMainCardModel(3);
        db.addFavorite(model);
        db.addCart(model);
        db.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void navigationDrawerMenuActsAsTheCodeSays() throws Exception {
        NavigationDrawerFragment.isLoggedIn = false;
        favoriteAndCartStored();
        MaterialDesignNavigationDrawerActivity activity =
                open("Navigation Drawer", MaterialDesignNavigationDrawerActivity.class);
        // While logged out, the favourite badge shows the stored 1 but the cart badge is hidden;
        // the logged-in test expects the cart badge to show 1.
        assertEquals("1", activity.txtFavoriteNotificationCount.getText().toString());
        assertEquals(View.GONE, activity.txtCartNotificationCount.getVisibility());
        // Two recently viewed products are expected before any card is tapped.
        assertEquals(2, activity.getViewedProductAdapter().getItemCount());
        assertEquals("Plain", activity.getRecentlyViewedProducts().get(0).getHeaderTitle());
        Fragment first = grid(activity);
        // The home grid is expected to hold 10 cards.
        assertEquals(10, ((GridView) activity.findViewById(R.id.card_grid_main_criteria)).getAdapter().getCount());

        // Back with the drawer closed is expected to open the drawer rather than leave the screen.
        activity.onBackPressed();
        frame(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        AppRun.screenshot(activity, "design-drawer-314");

        navigate(activity, R.id.home);
        // Choosing Home while the home grid is showing keeps the same fragment instance and closes
        // the drawer.
        assertEquals(first, grid(activity));
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        navigate(activity, R.id.faq);
        assertEquals("FAQ Selected", ShadowToast.getTextOfLatestToast());
        navigate(activity, R.id.setting);
        assertEquals("Setting Selected", ShadowToast.getTextOfLatestToast());
        navigate(activity, R.id.login);
        // Toast texts differ between paths: this one has no space before "!", while the badge
        // toast below has one.
        assertEquals("Please login on the application!", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check show that a second Login tap raises no toast
        // at all.
        ShadowToast.reset();
        navigate(activity, R.id.login);
        assertNull(ShadowToast.getTextOfLatestToast());
        navigate(activity, R.id.home);
        // After the other items have been chosen, Home is expected to put a new grid fragment,
        // tagged with its TAG, in place of the first one.
        assertNotSame(first, grid(activity));
        assertEquals(CriteriaPlaceholderDesignNavDrawerFragment.TAG, grid(activity).getTag());

        activity.getViewCartBadge().performClick();
        assertEquals("Please login on the application !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_menu).performClick();
        AppRun.settle(1);
        AppRun.screenshot(activity, "design-drawer-menu");

        // Two Backs are needed: the first is expected to be consumed by the screen, and only the
        // second finishes the activity.
        activity.onBackPressed();
        frame(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInTheDrawerOffersLogoutAndItsDialogTurnsItBackToLogin() {
        NavigationDrawerFragment.isLoggedIn = true;
        favoriteAndCartStored();
        MaterialDesignNavigationDrawerActivity activity =
                open("Navigation Drawer", MaterialDesignNavigationDrawerActivity.class);
        assertEquals("1", activity.txtCartNotificationCount.getText().toString());
        // While logged in, the Login item is hidden and the Logout item is shown.
        assertFalse(activity.getLoginItem().isVisible());
        assertTrue(activity.getLogoutItem().isVisible());

        activity.getViewCartBadge().performClick();
        assertEquals("Cart Badge is Clicked !", ShadowToast.getTextOfLatestToast());
        activity.getViewFavoriteBadge().performClick();
        assertEquals("Favorite Badge is Clicked !", ShadowToast.getTextOfLatestToast());

        navigate(activity, R.id.faq);
        navigate(activity, R.id.logout);
        assertTrue(texts(dialog(activity).getWindow().getDecorView())
                .contains("Are you sure want to logout from application ?"));
        // No dismisses the dialog and leaves the user logged in, so Logout stays visible.
        press(activity, Dialog.ACTION_NEGATIVE);
        assertNull(dialog(activity));
        assertTrue(activity.getLogoutItem().isVisible());

        navigate(activity, R.id.logout);
        // Yes swaps Logout back to Login, leaves the drawer open and checks Home.
        press(activity, Dialog.ACTION_POSITIVE);
        assertTrue(activity.getLoginItem().isVisible());
        assertFalse(activity.getLogoutItem().isVisible());
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertTrue(activity.getHomeItem().isChecked());
    }

    @Test
    public void gridMenuOpensCategoriesAndTheirSubMenusAndALeafReloadsTheGrid() throws Exception {
        MaterialDesignNavigationDrawerActivity activity =
                open("Navigation Drawer", MaterialDesignNavigationDrawerActivity.class);
        View reveal = activity.findViewById(R.id.reveal_listview_layout);
        activity.findViewById(R.id.btn_menu).performClick();
        AppRun.settle(1);
        assertEquals(View.VISIBLE, reveal.getVisibility());
        List<String> main = menuRows(activity);
        // Two header rows, Home and Menu Product, split the main level into links and product
        // categories.
        assertEquals("[#Home, New Arrivals, Best Sellers, Sale, #Menu Product, Clothing, Shoe, Bag, Smart Watch, "
                + "Accessories, Sport]", main.toString());

        clickMenuRow(activity, "Clothing");
        List<String> clothing = menuRows(activity);
        assertEquals("#Navigation", clothing.get(0));
        // The Back row's two lines are joined by the space that menuRows substitutes for the
        // newline.
        assertEquals("Back Home > Clothing", clothing.get(1));
        assertEquals("Show All Clothing", clothing.get(2));
        assertEquals("#Menu", clothing.get(3));
        assertEquals(new ArrayList<>(Arrays.asList(
                activity.getResources().getStringArray(R.array.menu_clothing))), clothing.subList(4, clothing.size()));

        // Back is expected to restore exactly the main level read earlier.
        clickMenuRow(activity, "Back");
        assertEquals(main, menuRows(activity));

        // Sort hides the reveal menu, shows the grid and opens a dialog, which is dismissed so
        // later dialog checks start clean.
        activity.findViewById(R.id.btn_sort).performClick();
        AppRun.settle(1);
        assertEquals(View.INVISIBLE, reveal.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_grid_main_criteria).getVisibility());
        assertNotNull(dialog(activity));
        press(activity, Dialog.ACTION_NEGATIVE);

        activity.findViewById(R.id.btn_menu).performClick();
        AppRun.settle(1);
        clickMenuRow(activity, "Shoe");
        // Picking a leaf, here the first shoe entry, sets the action bar title to its name, hides
        // the subtitle, reloads the tagged grid, hides the reveal menu and leaves a saved menu
        // list.
        clickMenuRow(activity, activity.getResources().getStringArray(R.array.menu_shoe)[0]);
        AppRun.settle();
        assertEquals(activity.getResources().getStringArray(R.array.menu_shoe)[0],
                activity.getActionBarTittle().getText().toString());
        assertEquals(View.GONE, activity.getActionBarSubtitle().getVisibility());
        assertEquals(CriteriaPlaceholderDesignNavDrawerFragment.TAG, grid(activity).getTag());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.reveal_listview_layout).getVisibility());
        assertTrue(new SharedPreference(activity).hasMenuList(activity));
        activity.findViewById(R.id.btn_menu).performClick();
        AppRun.settle(1);
        // Reopening the menu after a leaf starts again at the main level, not in the shoe submenu.
        assertEquals(main, menuRows(activity));
    }

    @Test
    public void cardTapAddsToRecentlyViewedOnceAndFavoriteOnlyWarns() {
        MaterialDesignNavigationDrawerActivity activity =
                open("Navigation Drawer", MaterialDesignNavigationDrawerActivity.class);
        GridView cards = (GridView) activity.findViewById(R.id.card_grid_main_criteria);
        // Title of the first recently viewed product, read before any tap.
        String title = activity.getRecentlyViewedProducts().get(0).getHeaderTitle();

        // Tapping card 2 is expected to add a third recently viewed product and confirm it in a
        // dialog.
        cards.getChildAt(2).performClick();
        AppRun.settle(1);
        assertEquals(3, activity.getViewedProductAdapter().getItemCount());
        assertTrue(texts(dialog(activity).getWindow().getDecorView()).contains("added to recently view !"));
        press(activity, Dialog.ACTION_POSITIVE);
        // Card 0 is expected to be the product already in the recently viewed list, so the count
        // stays 3 and the dialog names its title.
        cards.getChildAt(0).performClick();
        AppRun.settle(1);
        assertEquals(3, activity.getRecentlyViewedProducts().size());
        assertTrue(texts(dialog(activity).getWindow().getDecorView()).contains(title + " has added to recently viewed !"));
        press(activity, Dialog.ACTION_POSITIVE);

        // Favouriting from a card's popup only shows a dialog here; the drawer stays closed.
        cardMenu(activity, 1, R.id.favorite);
        assertTrue(texts(dialog(activity).getWindow().getDecorView()).contains("added to your favorite !"));
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    private static MaterialDesignNavigationDrawerCustomActivity openCustom() {
        return open("Navigation Drawer Custom", MaterialDesignNavigationDrawerCustomActivity.class);
    }

    private static void clickRow(MaterialDesignNavigationDrawerCustomActivity activity, int position) {
        ListView list = activity.getMenuListView();
        // Clicks through the list itself with a freshly built row, using the position as the id,
        // so the activity's item listener runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        frame(activity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customDrawerRowsActAsTheCodeSays() throws Exception {
        NavigationDrawerFragment.isLoggedIn = false;
        MaterialDesignNavigationDrawerCustomActivity activity = openCustom();
        ListView list = activity.getMenuListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        // Logged out, the five rows include Wish List with a badge of 5, and the favourite badge
        // action in the options menu is hidden.
        assertEquals("[Home, Wish List|5, Login, Setting, FAQ]", rows.toString());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.favorite_badge_notification).isVisible());

        activity.getDrawerLayout().openDrawer(GravityCompat.START);
        frame(activity);
        AppRun.screenshot(activity, "design-drawer-315");
        ((RecyclerView) activity.findViewById(R.id.hlist_recently_viewed)).getChildAt(1).performClick();
        AppRun.settle(1);
        assertEquals("Poker", ShadowToast.getTextOfLatestToast());
        clickRow(activity, 1);
        assertEquals("Wish List Selected", ShadowToast.getTextOfLatestToast());
        // Wish List becomes the checked row and the drawer closes.
        assertEquals(1, list.getCheckedItemPosition());
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        clickRow(activity, 2);
        assertEquals("Please login on the application !", ShadowToast.getTextOfLatestToast());
        clickRow(activity, 3);
        assertEquals("Setting Selected", ShadowToast.getTextOfLatestToast());
        clickRow(activity, 4);
        assertEquals("FAQ Selected", ShadowToast.getTextOfLatestToast());
        Fragment first = grid(activity);
        clickRow(activity, 0);
        // Home sets the title to "Home", hides the subtitle and replaces the grid fragment.
        assertEquals("Home", activity.getActionBarTittle().getText().toString());
        assertEquals(View.GONE, activity.getActionBarSubtitle().getVisibility());
        assertNotSame(first, grid(activity));

        activity.getViewCartBadge().performClick();
        assertEquals("Please login on the application !", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        frame(activity);
        // Back with the drawer closed reopens it rather than finishing.
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void customDrawerLogoutAsksAndYesTurnsTheRowBackToLogin() {
        NavigationDrawerFragment.isLoggedIn = true;
        MaterialDesignNavigationDrawerCustomActivity activity = openCustom();
        ListView list = activity.getMenuListView();
        // Logged in, row 2 reads Logout, and the cart badge toasts a login message.
        assertEquals("Logout", texts(list.getAdapter().getView(2, null, list)));
        activity.getViewCartBadge().performClick();
        assertEquals("Congratulation you're Logged in :D", ShadowToast.getTextOfLatestToast());

        clickRow(activity, 3);
        clickRow(activity, 2);
        // Setting stays the checked row: tapping Logout opens its dialog without moving the check
        // from 3.
        assertEquals(3, list.getCheckedItemPosition());
        press(activity, Dialog.ACTION_NEGATIVE);
        // The item at index MenuListItem.LOGIN holds the LOGOUT id while logged in; after Yes it
        // holds the LOGIN id again and the row reads Login.
        assertEquals(MenuListItem.LOGOUT, activity.getMenuListItems().get(MenuListItem.LOGIN).getId());
        clickRow(activity, 2);
        press(activity, Dialog.ACTION_POSITIVE);
        assertEquals(MenuListItem.LOGIN, activity.getMenuListItems().get(MenuListItem.LOGIN).getId());
        assertEquals("Login", texts(list.getAdapter().getView(2, null, list)));
        clickRow(activity, 2);
        assertEquals("Please login on the application !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteFromTheGridRaisesTheWishListBadgeOnlyWhileTheDrawerIsClosed() {
        MaterialDesignNavigationDrawerCustomActivity activity = openCustom();
        // Favouriting card 0 with the drawer closed raises the Wish List badge from 5 to 6 and
        // opens the drawer.
        cardMenu(activity, 0, R.id.favorite);
        assertEquals(6, activity.getMenuListItems().get(MenuListItem.FAVORITE).getBadgeCount());
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        ListView list = activity.getMenuListView();
        assertEquals("Wish List|6", texts(list.getAdapter().getView(1, null, list)));

        // With the drawer already open, a second favourite leaves the badge at 6 and shows no
        // dialog.
        cardMenu(activity, 1, R.id.favorite);
        assertEquals(6, activity.getMenuListItems().get(MenuListItem.FAVORITE).getBadgeCount());
        assertNull(dialog(activity));
    }

    @Test
    public void eitherDrawerScreenRecreatedKeepsOneGrid() {
        for (Class<? extends BaseMaterialDesignActivity> type : Arrays.asList(
                MaterialDesignNavigationDrawerActivity.class, MaterialDesignNavigationDrawerCustomActivity.class)) {
            // Sets up and recreates each screen, then counts the fragments of the grid type; the
            // type name is the failure message, and exactly one grid is expected per screen.
            ActivityController<? extends BaseMaterialDesignActivity> screen = Robolectric.buildActivity(type).setup();
            AppRun.settle();
            screen.recreate();
            AppRun.settle();
            int grids = 0;
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                grids += f instanceof CriteriaPlaceholderDesignNavDrawerFragment ? 1 : 0;
            }
            assertEquals(type.getSimpleName(), 1, grids);
        }
    }
}
