/*
 * Robolectric tests drive the product detail activity and the sliding-up product detail inside the
 * main screen through real views, using clicks, key events, touch drags and drawn frames, then
 * check the fragment shown, dialogs, toasts, started intents and database rows. The private
 * helpers open the activity with the extras a grid card sends, search nested fragment managers,
 * read dialog text and answer the size dialog, and each step is followed by AppRun.settle before
 * any assertion. The static login flag and back stack name are reset around every test. The share
 * tests serve IMAGE from a MockWebServer and compare the saved external-storage file with it byte
 * for byte.
 */
package com.fentatix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.card.BaseCard;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.app.ProductAddRateFragment;
import com.fentatix.shopping.fragment.app.ProductDetailTabUserReviewFragment;
import com.fentatix.shopping.fragment.app.ProductDetailViewFragment;
import com.fentatix.shopping.fragment.app.ProductPlaceholderFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDefaultGridViewFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailDescriptionSlidingUpFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailPictureSlidingUpFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailSlidingUpFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailTabDescriptionSlidingUpFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.slidinglayer.SlidingLayer;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import okio.Buffer;

/**
 * Native graphics mode makes Canvas and Bitmap drawing real, which drawFrame needs to move a
 * pager's smooth scroll on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailTest {

    /**
     * Body of every queued image response; the share tests read the saved file back and require
     * exactly these bytes, so any change in how the download writes its file shows up here.
     */
    private static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x11, 0x22, 0x33, (byte) 0xFF, (byte) 0xD9};

    @Before
    public void setUp() {
        // Made first: the tasks' 2 s sleeps pass at once here, so a task and onResume could race to create it.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Both fields are static, so a value set by one test would carry into the next; tests that
        // need a logged-in user set isLoggedIn to true themselves after this runs.
        NavigationDrawerFragment.isLoggedIn = false;
        ProductDetailActivity.FAVORITE_OR_CART_BACK_STACK = null;
    }

    @After
    public void tearDown() {
        // Cleared again after each test so that other test classes also start logged out and with
        // no back stack name.
        NavigationDrawerFragment.isLoggedIn = false;
        ProductDetailActivity.FAVORITE_OR_CART_BACK_STACK = null;
    }

    /** Opens the default grid (200) in the main screen. */
    private static ViewGroup grid(MainActivity main) {
        main.onNavigationDrawerItemSelected(200, "Grid", null);
        AppRun.settle();
        // The grid is also read as an AdapterView in the share test, so its child 0 is the first
        // card's view and getItem(0) is the same card's BaseCard.
        return (ViewGroup) main.findViewById(R.id.card_grid_main_criteria);
    }

    /** Starts the detail as BaseFragment.showProductDetail would for this model. */
    private static ProductDetailActivity open(MainCardModel model) {
        return open(pictureView(model));
    }

    private static Intent pictureView(MainCardModel model) {
        // The activity picks its first page from the "fragment" extra and its product from the
        // serializable model under KEY_FAVORITE_ARGS; tests read the model back with
        // getSerializableExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("fragment", ProductDetailActivity.PRODUCT_PICTURE_VIEW_FRAGMENT);
        intent.putExtra(MainCardModel.KEY_FAVORITE_ARGS, model);
        return intent;
    }

    private static ProductDetailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked as soon as this returns.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    private static void pressBack(Activity activity) {
        // Both down and up are sent because Activity handles back on key up for a tracked down
        // event; a lone ACTION_DOWN would not reach onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.settle(1);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.settle();
    }

    private static Fragment shown(ProductDetailActivity activity) {
        // The fragment in container_product_detail is the page now on screen, so tests compare its
        // class to tell which page back, home or a button led to.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_product_detail);
    }

    /**
     * Depth-first search: each fragment is tested before its children, and the first match in list
     * order wins; null means no manager in the tree holds that type.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched below, so a fragment that has been removed but is
            // still listed contributes no children.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Every text shown in the latest dialog, joined with '|'. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when there is no dialog or it has been dismissed, so contains and
        // startsWith checks fail instead of throwing.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Collects TextView texts depth first in child order, each followed by '|'; a dialog with
     * title "A" and one button "B" gives "A|B|", which is why the sliding rate test checks both
     * the start and the end of the string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Picks a size row in the open size dialog, then Select (or Cancel). */
    private static void chooseSize(int row, boolean select) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A negative row presses the button with nothing picked, which shows whether the dialog
        // refuses an empty choice.
        if (row >= 0) {
            ListView sizes = (ListView) dialog.findViewById(R.id.size_dialog_listview);
            // getChildAt(row) is the row's own view only while the list is not scrolled, which
            // holds for the four rows used here.
            sizes.performItemClick(sizes.getChildAt(row), row, row);
        }
        // The Select and Cancel buttons are found by the material Dialog's action ids, not by
        // their text.
        dialog.findViewById(select ? com.rey.material.app.Dialog.ACTION_POSITIVE : com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();
        AppRun.settle(1);
    }

    /** Runs one frame of drawing, which moves a pager's smooth scroll on as a device would. */
    private static void drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out;
        // Bitmap.createBitmap throws for a width or height of zero.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        AppRun.settle(1);
    }

    /** A finger drag down the middle of the view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // All four events share one down time and are 20 ms apart; the middle move splits the
        // distance so the gesture crosses the touch slop in steps, as a finger would.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, toY, 0));
        AppRun.settle(1);
    }

    /** Taps share and waits for DownloadImageFromURL to end, which hides the placeholder's overlay. */
    private static void share(ProductDetailActivity detail) {
        detail.findViewById(R.id.img_share).performClick();
        // The cast assumes the picture page is shown; share is only called right after open.
        AppRun.settleUntilGone(((ProductPlaceholderFragment) shown(detail)).getProgressLayout());
    }

    private static Intent chooserTarget(Activity activity, String title) {
        // getNextStartedActivity removes the intent it returns, so each share must be matched by
        // exactly one call here, and a null later means no chooser was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent under EXTRA_INTENT; that inner intent is what the
        // tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static MockWebServer imageServer(int responses) throws Exception {
        MockWebServer server = new MockWebServer();
        // The number of queued responses matches the downloads a test expects; the resend test
        // uses a single response and then counts requests to show that no second download
        // happened.
        for (int i = 0; i < responses; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(IMAGE)));
        }
        server.start();
        return server;
    }

    @Test
    public void productCardOpensPicturesWithColoursSizeCartFavouriteAndDetail() throws Exception {
        MainActivity main = MainActivityTest.launch();
        // Clicking the first card must start the detail for a result with request code
        // GET_CRITERIA, so main later gets the outcome in its result callback.
        grid(main).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.GET_CRITERIA, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("fragment", -1));
        MainCardModel model = (MainCardModel) started.intent.getSerializableExtra(MainCardModel.KEY_FAVORITE_ARGS);

        // Opening from the intent the card built means the detail shows the clicked card's own
        // model, which the title checks below compare against.
        ProductDetailActivity detail = open(started.intent);
        assertTrue(shown(detail) instanceof ProductPlaceholderFragment);
        assertEquals(model.getSecondaryTitle(), detail.getActionBarTittle().getText().toString());
        assertEquals(model.getHeaderTitle() + " (Sample with marquee text)", detail.getActionBarSubtitle().getText().toString());
        assertEquals(6, ((ViewPager) detail.findViewById(R.id.pager_product_detail)).getAdapter().getCount());
        DatabaseHelper db = new DatabaseHelper(detail);
        // Merely opening the detail writes a recently viewed row for the product id.
        assertNotNull(db.getRecentlyViewed(model.getId()));
        AppRun.screenshot(detail, "product_detail");

        click(detail, R.id.btn_more);
        assertEquals("More from \n" + model.getSecondaryTitle(), ((TextView) detail.findViewById(R.id.btn_more_product)).getText().toString());
        // The colour list lives in a SlidingLayer opened by btn_color; its three entries each
        // toast a name, and index 1 gives "Poker".
        click(detail, R.id.btn_color);
        SlidingLayer layer = (SlidingLayer) detail.findViewById(R.id.slidingLayer1);
        ListView colours = (ListView) detail.findViewById(R.id.more_product_color);
        assertTrue(layer.isOpened());
        assertEquals(3, colours.getAdapter().getCount());
        colours.performItemClick(colours.getChildAt(1), 1, 1);
        assertEquals("Poker", ShadowToast.getTextOfLatestToast());
        AppRun.screenshot(detail, "product_detail_colours");
        // While the layer is open, back closes it rather than leaving the screen, hence the
        // isFinishing check afterwards.
        pressBack(detail);
        assertFalse(layer.isOpened());
        assertFalse(detail.isFinishing());
        click(detail, R.id.btn_back);
        assertNotNull(detail.findViewById(R.id.btn_add_size));

        // Row 2 of the size dialog gives the label "L (Large)", and the button's tag keeps the row
        // index 2, which the cart stores later as the size index.
        click(detail, R.id.btn_add_size);
        chooseSize(2, true);
        TextView size = (TextView) detail.findViewById(R.id.btn_add_size);
        assertEquals("L (Large)", size.getText().toString());
        assertEquals(2, size.getTag());
        // The user is logged out from setUp, so adding to the cart starts LoginActivity and no
        // cart row is written, while the favourite below is saved without login.
        click(detail, R.id.btn_add_cart);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(db.getCart(model.getId()));
        click(detail, R.id.img_favorite);
        assertNotNull(db.getFavorite(model.getId()));

        click(detail, R.id.btn_detail);
        assertTrue(shown(detail) instanceof ProductDetailViewFragment);
        assertTrue(((TextView) detail.findViewById(R.id.txt_product_desc)).getText().length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.txt_brand_desc)).getText().length() > 0);
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.rv_related_product);
        assertTrue(related.getAdapter().getItemCount() > 0);
        // A card that showed a related product's second price, bound to one without, shows none.
        RecyclerView.ViewHolder card = related.getAdapter().createViewHolder(related, 0);
        related.getAdapter().bindViewHolder(card, 1);
        TextView secondPrice = (TextView) card.itemView.findViewById(R.id.txt_main_inner_price2);
        assertEquals("$310", secondPrice.getText().toString());
        related.getAdapter().bindViewHolder(card, 0);
        assertEquals("", secondPrice.getText().toString());
        AppRun.screenshot(detail, "product_detail_view");
        // Back walks one page at a time: the detail view returns to the picture page, and a second
        // back finishes the activity.
        pressBack(detail);
        assertTrue(shown(detail) instanceof ProductPlaceholderFragment);
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cartSizeAndFavouriteStateFollowTheDatabase() {
        NavigationDrawerFragment.isLoggedIn = true;
        ProductDetailActivity detail = open(ApplicationService.getMainCardModel(2));
        DatabaseHelper db = new DatabaseHelper(detail);
        TextView size = (TextView) detail.findViewById(R.id.btn_add_size);

        // Adding to the cart with no size picked shows a dialog and writes nothing.
        click(detail, R.id.btn_add_cart);
        assertTrue(dialogText().contains("Please select size to add cart!!"));
        assertNull(db.getCart("2"));
        ShadowDialog.getLatestDialog().dismiss();

        click(detail, R.id.btn_add_size);
        chooseSize(-1, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel throws away the picked row 1; the button keeps "Size" and a null tag.
        chooseSize(1, false);
        assertEquals("Size", size.getText().toString());
        assertNull(size.getTag());
        click(detail, R.id.btn_add_size);
        // Row 3 is stored as the cart row's size index 3, and there is one cart row in all.
        chooseSize(3, true);
        click(detail, R.id.btn_add_cart);
        assertEquals(3, db.getCart("2").getSizeIndex());
        assertEquals(1, db.getCartCount());
        // Once the product is in the cart, the size button shows the "has added" dialog instead of
        // the size list.
        click(detail, R.id.btn_add_size);
        assertTrue(dialogText().contains(" has added to cart list!!"));
        ShadowDialog.getLatestDialog().dismiss();
        click(detail, R.id.img_favorite);

        // A second screen for the same product reads its size back from the cart row: "XL (Extra
        // Large)" with tag 3.
        ProductDetailActivity again = open(ApplicationService.getMainCardModel(2));
        assertEquals("XL (Extra Large)", ((TextView) again.findViewById(R.id.btn_add_size)).getText().toString());
        assertEquals(3, again.findViewById(R.id.btn_add_size).getTag());
        click(again, R.id.btn_add_cart);
        assertTrue(dialogText().contains(" has added to cart list!!"));
        // Adding again changes no counts, and two openings of product 2 leave a single recently
        // viewed entry, so repeated views are not stored twice.
        assertEquals(1, db.getCartCount());
        assertEquals(1, db.getFavoriteCount());
        assertEquals(1, db.getAllRecentlyViewedList().size());
    }

    @Test
    public void backAndHomeWalkThePagesByBackStackName() {
        NavigationDrawerFragment.isLoggedIn = true;
        ProductDetailActivity detail = open(ApplicationService.getMainCardModel(4));
        // The search action is hidden while the detail screen is shown.
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.action_search).isVisible());
        click(detail, R.id.btn_detail);
        click(detail, R.id.btn_add_product_rate);
        assertTrue(shown(detail) instanceof ProductAddRateFragment);
        // Tapping the rate form's thumbnail opens the picture page again on top of the detail and
        // rate pages.
        click(detail, R.id.card_thumbnail_image);
        assertTrue(shown(detail) instanceof ProductPlaceholderFragment);

        // Back from that picture page lands on the detail view, not on the rate form it was opened
        // from.
        pressBack(detail);
        assertTrue(shown(detail) instanceof ProductDetailViewFragment);
        // Home from the detail view returns to the first picture page without finishing the
        // screen, and only the next back finishes it.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        AppRun.settle();
        assertTrue(shown(detail) instanceof ProductPlaceholderFragment);
        assertFalse(detail.isFinishing());
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRecreatedDetailScreenKeepsItsProductAndItsBackSteps() {
        MainCardModel model = ApplicationService.getMainCardModel(4);
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class, pictureView(model)).setup();
        AppRun.settle();
        // recreate() replaces the activity instance, so the test fetches screen.get() again
        // instead of keeping the old reference.
        screen.recreate();
        AppRun.settle();
        ProductDetailActivity detail = screen.get();
        assertEquals(model.getSecondaryTitle(), detail.getActionBarTittle().getText().toString());
        click(detail, R.id.btn_more);
        click(detail, R.id.btn_color);
        // After recreation, back still closes the open colour layer first rather than finishing
        // the screen.
        pressBack(detail);
        assertFalse(((SlidingLayer) detail.findViewById(R.id.slidingLayer1)).isOpened());
        assertFalse(detail.isFinishing());

        click(detail, R.id.btn_back);
        click(detail, R.id.btn_detail);
        // Recreated on the detail page, the screen must still show the detail view, return to the
        // picture page on back and keep the product's title.
        screen.recreate();
        AppRun.settle();
        detail = screen.get();
        assertTrue(shown(detail) instanceof ProductDetailViewFragment);
        pressBack(detail);
        assertTrue(shown(detail) instanceof ProductPlaceholderFragment);
        assertEquals(model.getSecondaryTitle(), detail.getActionBarTittle().getText().toString());
    }

    @Test
    public void leavingTheScreenDuringThePictureLoadEndsTheLoadQuietly() {
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class,
                pictureView(ApplicationService.getMainCardModel(4))).setup();
        AppRun.settle();
        click(screen.get(), R.id.btn_detail);
        // Leaves the detail page while the picture page's load is still pending;
        // executePendingTransactions makes the page removal happen at once, before the activity is
        // torn down.
        screen.get().onBackPressed();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // the picture view's load ends after its fragment is gone, and must not touch it
        screen.pause().stop().destroy();
        // The test has no assertion and fails only if the load, finishing after destroy, throws.
        AppRun.settle();
    }

    @Test
    public void slidingUpDetailRecreatedKeepsItsProductOnBothPages() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        slidingUpOnDetailPage(main.get());
        // The main activity is recreated while the sliding detail is on its second page, and both
        // inner fragments are found again through the nested managers.
        main.recreate();
        AppRun.settle();
        FragmentManager fm = main.get().getSupportFragmentManager();
        // The same price appears as "210 USD" on the pictures page and as "$210" on the
        // description tab, so both pages reload the product after recreation.
        assertEquals("210 USD", find(fm, ProductDetailPictureSlidingUpFragment.class).getTxtPrice().getText().toString());
        assertEquals("$210", find(fm, ProductDetailTabDescriptionSlidingUpFragment.class).getPrice1().getText().toString());
    }

    @Test
    public void moreFromBrandReturnsTheBrandAndMainOpensItsGrid() throws Exception {
        MainActivity main = MainActivityTest.launch();
        ViewGroup grid = grid(main);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(main).getNextStartedActivityForResult();
        ProductDetailActivity closed = open(cancelled.intent);
        // Back on the detail returns RESULT_CANCELED; handing it to main leaves the "Grid" title,
        // so a cancelled result opens nothing.
        pressBack(closed);
        // receiveResult matches on the original intent, so main handles it under the GET_CRITERIA
        // request code.
        shadowOf(main).receiveResult(cancelled.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        AppRun.settle(1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertEquals("Grid", ((TextView) main.findViewById(R.id.txtActionbarTittle)).getText().toString());

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        MainCardModel model = (MainCardModel) started.intent.getSerializableExtra(MainCardModel.KEY_FAVORITE_ARGS);
        ProductDetailActivity detail = open(started.intent);
        click(detail, R.id.btn_more);
        // The "More from" button finishes the detail with RESULT_OK and the product's secondary
        // title under "criteria".
        detail.findViewById(R.id.btn_more_product).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(model.getSecondaryTitle(), shadowOf(detail).getResultIntent().getStringExtra("criteria"));

        // Given that result, main toasts the text, puts a criteria grid in its container and uses
        // the secondary title as its title.
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.settle();
        assertEquals("More from " + model.getSecondaryTitle(), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CriteriaPlaceholderDefaultGridViewFragment);
        assertEquals(model.getSecondaryTitle(), ((TextView) main.findViewById(R.id.txtActionbarTittle)).getText().toString());
        AppRun.screenshot(main, "more_from_brand");
    }

    @Test
    public void reviewsLoadSixAPageOnScrollUntilTheListEndsAndRateNeedsLogin() throws Exception {
        ProductDetailActivity detail = open(ApplicationService.getMainCardModel(5));
        click(detail, R.id.btn_detail);
        // Child 0 of tabs_product_detail is the tab strip, and its child 1 is the reviews tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs_product_detail)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppRun.settle(3);
        // A drawn frame moves the pager's smooth scroll to the reviews page so its list is laid
        // out.
        drawFrame(detail);
        ListView reviews = (ListView) detail.findViewById(R.id.user_review_list);
        // The first page holds six reviews; the footer row shown while more remain is left out of
        // the count.
        assertEquals(6, reviews.getCount() - reviews.getFooterViewsCount());
        AppRun.screenshot(detail, "product_reviews");

        // Selecting the last row reaches the end of the list and loads the next six, giving 12.
        reviews.setSelection(reviews.getCount() - 1);
        AppRun.settle(3);
        assertEquals(12, reviews.getCount() - reviews.getFooterViewsCount());
        // Loads further pages until the footer goes; the limit of 20 passes stops the loop if the
        // footer never goes, so the assertions below fail instead of the test hanging.
        for (int page = 0; page < 20 && reviews.getFooterViewsCount() > 0; page++) {
            reviews.setSelection(reviews.getCount() - 1);
            AppRun.settle(3);
        }
        assertEquals(0, reviews.getFooterViewsCount());
        // With no footer left, all 102 rows are reviews and no further page is asked for.
        assertEquals(102, reviews.getCount());

        // Without login, the rate button starts LoginActivity and the detail page stays.
        click(detail, R.id.btn_add_product_rate);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(detail) instanceof ProductDetailViewFragment);
    }

    @Test
    public void rateFormRefusesEmptyFieldsAndNoRatingThenSubmitsAndResets() throws Exception {
        NavigationDrawerFragment.isLoggedIn = true;
        ProductDetailActivity detail = open(ApplicationService.getMainCardModel(1));
        click(detail, R.id.btn_detail);
        click(detail, R.id.btn_add_product_rate);
        assertTrue(shown(detail) instanceof ProductAddRateFragment);
        // Product 1's first and second prices, $210 and $310, are copied onto the rate form.
        assertEquals("$210", ((TextView) detail.findViewById(R.id.txt_main_inner_price)).getText().toString());
        assertEquals("$310", ((TextView) detail.findViewById(R.id.txt_main_inner_price2)).getText().toString());
        AppRun.screenshot(detail, "product_rate");

        EditText name = (EditText) detail.findViewById(R.id.edit_text_add_rating_name);
        EditText email = (EditText) detail.findViewById(R.id.edit_text_add_rating_email);
        EditText comment = (EditText) detail.findViewById(R.id.edit_text_add_rating_comment);
        RatingBar rating = (RatingBar) detail.findViewById(R.id.add_ratingbar);
        View submit = detail.findViewById(R.id.btn_add_rating_submit);
        View progress = shown(detail).getView().findViewById(R.id.progress_container);

        // Checks run in the order name, email, comment; each submit stops at the first empty
        // field, sets its error and focuses it.
        submit.performClick();
        assertEquals("Name field error!", name.getError());
        assertTrue(name.hasFocus());
        name.setText("Ann");
        submit.performClick();
        assertNull(name.getError());
        assertEquals("Email field error!", email.getError());
        assertTrue(email.hasFocus());
        // Here "ann" passes the email check, since the next submit moves the error on to the
        // comment.
        email.setText("ann");
        submit.performClick();
        assertEquals("Comment field error!", comment.getError());
        comment.setText("Fits well");
        // All fields filled but no rating: no toast, and the progress overlay stays hidden, so
        // nothing is sent.
        submit.performClick();
        assertNull(comment.getError());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, progress.getVisibility());

        // With a rating, the submit toasts it as "3.5" and shows the progress overlay.
        rating.setRating(3.5f);
        submit.performClick();
        assertEquals("3.5", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // After the send finishes, the overlay hides, all three fields and the rating are cleared,
        // and focus goes back to name for the next review.
        AppRun.settle(6);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("", name.getText().toString() + email.getText() + comment.getText());
        assertEquals(0f, rating.getRating(), 0f);
        assertTrue(name.hasFocus());
    }

    /** Opens drawer 304 and moves its vertical pager to the detail page. */
    private static ProductDetailSlidingUpFragment slidingUpOnDetailPage(MainActivity main) {
        main.onNavigationDrawerItemSelected(304, "Product Detail", null);
        AppRun.settle();
        ProductDetailSlidingUpFragment sliding = (ProductDetailSlidingUpFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // btn_detail on the pictures page scrolls the vertical pager to the detail page, and
        // drawFrame then lets that scroll run.
        find(main.getSupportFragmentManager(), ProductDetailPictureSlidingUpFragment.class).getBtnDetail().performClick();
        AppRun.settle(1);
        drawFrame(main);
        return sliding;
    }

    private static Object rightDrawable(TextView view) {
        // Compound drawables are ordered left, top, right, bottom, so index 2 is the right-hand
        // arrow; the shadow gives the resource id it was made from.
        return shadowOf(view.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void slidingUpDetailShowsPicturesTabsReviewsAndRatePanel() throws Exception {
        MainActivity main = MainActivityTest.launch();
        main.onNavigationDrawerItemSelected(304, "Product Detail", null);
        AppRun.settle();
        ProductDetailSlidingUpFragment sliding = (ProductDetailSlidingUpFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        SlidingUpPanelLayout panel = sliding.getSlidingUpPanelLayout();
        ProductDetailPictureSlidingUpFragment pictures = find(main.getSupportFragmentManager(), ProductDetailPictureSlidingUpFragment.class);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Product Detail", ((TextView) main.findViewById(R.id.txtActionbarTittle)).getText().toString());
        assertEquals("210 USD", pictures.getTxtPrice().getText().toString());
        assertEquals("310 USD", pictures.getTxtSecondPrice().getText().toString());
        assertEquals(6, pictures.getPictureViewPager().getAdapter().getCount());
        // On the pictures page the rate panel has no height, so it cannot be dragged up.
        assertEquals(0, panel.getPanelHeight());
        AppRun.screenshot(main, "sliding_up_pictures");

        pictures.getBtnDetail().performClick();
        AppRun.settle(1);
        drawFrame(main);
        assertEquals(1, sliding.getPager().getCurrentItem());
        // On the detail page the panel strip is 48 dp high; at density 2 that gives 96 px.
        int fullHeight = Math.round(48 * main.getResources().getDisplayMetrics().density);
        assertEquals(fullHeight, panel.getPanelHeight());
        ProductDetailTabDescriptionSlidingUpFragment description = find(main.getSupportFragmentManager(), ProductDetailTabDescriptionSlidingUpFragment.class);
        assertTrue(description.getTxtDescription().getText().length() > 0);
        assertEquals("$210", description.getPrice1().getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) find(main.getSupportFragmentManager(), ProductDetailDescriptionSlidingUpFragment.class)
                .getView().findViewById(R.id.tabs_product_detail)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppRun.settle(3);
        drawFrame(main);
        ListView reviews = find(main.getSupportFragmentManager(), ProductDetailTabUserReviewFragment.class).getUserReviewList();
        assertEquals(6, reviews.getCount() - reviews.getFooterViewsCount());

        TextView header = (TextView) sliding.getView().findViewById(R.id.txt_rate_header);
        // Starts the drag in the middle of the collapsed strip at the panel's bottom and pulls it
        // to the top, which opens the panel and turns the header arrow up.
        float strip = panel.getHeight() - fullHeight / 2f;
        drag(panel, strip, 0);
        assertEquals(R.drawable.ic_arrow_drop_up_white, rightDrawable(header));
        AppRun.screenshot(main, "sliding_up_detail");
        // The sliding child's top plus its translation is where the open panel's strip now sits;
        // dragging from its middle to the bottom closes it and turns the arrow down.
        strip = panel.getChildAt(1).getTop() + panel.getChildAt(1).getTranslationY() + fullHeight / 2f;
        drag(panel, strip, panel.getHeight());
        assertEquals(R.drawable.ic_arrow_drop_down_white, rightDrawable(header));

        // Back on the first tab, more_picture returns the pager to the pictures page, where the
        // panel height is 0 again.
        tabs.getChildAt(0).performClick();
        description.getView().findViewById(R.id.more_picture).performClick();
        AppRun.settle(1);
        drawFrame(main);
        assertEquals(0, sliding.getPager().getCurrentItem());
        assertEquals(0, panel.getPanelHeight());
    }

    @Test
    public void slidingUpRatePanelChecksEachFieldAndAsksForTheRating() {
        MainActivity main = MainActivityTest.launch();
        ProductDetailSlidingUpFragment sliding = slidingUpOnDetailPage(main);
        View submit = sliding.getBtnSubmitRate();
        TextInputLayout name = sliding.getNameTextInputLayout();
        TextInputLayout email = sliding.getEmailTextInputLayout();
        TextInputLayout comment = sliding.getCommentTextInputLayout();
        String required = main.getString(R.string.error_field_required);

        submit.performClick();
        assertEquals(required, name.getError());
        assertTrue(sliding.getEditTextName().hasFocus());
        sliding.getEditTextName().setText("Ann");
        submit.performClick();
        assertNull(name.getError());
        assertEquals(required, email.getError());
        // An email without '@' keeps the required error, while "ann@" passes.
        sliding.getEditTextEmail().setText("ann.example");
        submit.performClick();
        assertEquals(required, email.getError());
        sliding.getEditTextEmail().setText("ann@");
        submit.performClick();
        assertNull(email.getError());
        assertEquals(required, comment.getError());
        sliding.getEditTextComment().setText("Fits well");
        submit.performClick();
        AppRun.settle(1);
        assertNull(comment.getError());
        // With every field filled and no rating, the submit shows a warning dialog whose text
        // starts with the message and ends with the button label.
        assertTrue(dialogText().startsWith("Please fill the rating !!|") && dialogText().endsWith("|Fill RatingBar|"));
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.dismiss();

        sliding.getRatingBar().setRating(4f);
        submit.performClick();
        AppRun.settle(1);
        // With a rating set, no new dialog appears, no field has an error, and the name is kept.
        assertEquals(warning, ShadowDialog.getLatestDialog());
        assertNull(name.getError());
        assertNull(email.getError());
        assertNull(comment.getError());
        assertEquals("Ann", sliding.getEditTextName().getText().toString());
    }

    @Test
    public void cardOverflowEmailsAndDetailSharesTheDownloadedImage() throws Exception {
        // Two responses: one for the card's email and one for the detail's share.
        MockWebServer server = imageServer(2);
        try {
            MainActivity main = MainActivityTest.launch();
            ViewGroup grid = grid(main);
            BaseCard card = (BaseCard) ((android.widget.AdapterView<?>) grid).getAdapter().getItem(0);
            MainCardModel cardModel = card.getMainCardModel();
            // The card's URL is pointed at the mock server before the overflow click; the request
            // path checked below shows that the download used it.
            cardModel.setImageUrl(server.url("/card.jpg").toString());
            grid.getChildAt(0).findViewById(R.id.card_header_button_overflow).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's listener is called directly with the "ask" item, since the shadow popup
            // is not clicked on screen.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.ask));
            AppRun.settleUntilGone(card.getBaseFragment().getProgressLayout());

            Intent email = chooserTarget(main, "Send email to...");
            // The saved file is named header title, '-', secondary title and ".jpg" in external
            // storage; titles "A" and "B" give "A-B.jpg".
            String name = cardModel.getHeaderTitle() + "-" + cardModel.getSecondaryTitle();
            File file = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("image/jpeg", email.getType());
            assertEquals(Uri.parse("file://" + file.getPath()), email.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(name, email.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Subject - App Shop", email.getStringExtra(Intent.EXTRA_SUBJECT));
            // The email intent carries exactly one recipient.
            assertEquals("[user@mail.example]", Arrays.toString(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
            assertTrue(Arrays.equals(IMAGE, Files.readAllBytes(file.toPath())));
            assertEquals("/card.jpg", server.takeRequest().getPath());

            MainCardModel model = ApplicationService.getMainCardModel(3);
            model.setImageUrl(server.url("/detail.jpg").toString());
            ProductDetailActivity detail = open(model);
            // share waits for the overlay to hide, which happens when the download ends.
            share(detail);
            Intent share = chooserTarget(detail, "How do you want to share.?");
            assertEquals("image/jpeg", share.getType());
            File shared = new File(Environment.getExternalStorageDirectory(), model.getHeaderTitle() + "-" + model.getSecondaryTitle() + ".jpg");
            assertEquals(Uri.parse("file://" + shared.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(Arrays.equals(IMAGE, Files.readAllBytes(shared.toPath())));
            assertEquals(View.GONE, ((ProductPlaceholderFragment) shown(detail)).getProgressLayout().getVisibility());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aSavedImageIsSharedAgainWithoutDownloadAndAFailedDownloadOpensNoChooser() throws Exception {
        MockWebServer server = imageServer(1);
        MainCardModel model = ApplicationService.getMainCardModel(6);
        model.setImageUrl(server.url("/six.jpg").toString());
        ProductDetailActivity detail = open(model);
        share(detail);
        chooserTarget(detail, "How do you want to share.?");
        share(detail);
        chooserTarget(detail, "How do you want to share.?");
        // The second share of the same product opens the chooser again but makes no new request,
        // so a file already saved is reused.
        assertEquals(1, server.getRequestCount());

        // The URL is taken while the server is running, and the server is then shut down, so the
        // later request finds nothing listening.
        String unreachable = server.url("/seven.jpg").toString();
        server.shutdown();
        MainCardModel failing = ApplicationService.getMainCardModel(7);
        failing.setImageUrl(unreachable);
        ProductDetailActivity other = open(failing);
        share(other);
        // A failed download starts no chooser, hides the overlay and leaves no file behind.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals(View.GONE, ((ProductPlaceholderFragment) shown(other)).getProgressLayout().getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), failing.getHeaderTitle() + "-" + failing.getSecondaryTitle() + ".jpg").exists());

        // An error status, then a body cut off halfway: neither is saved as the image.
        MockWebServer broken = new MockWebServer();
        broken.enqueue(new MockResponse().setResponseCode(404).setBody("Not Found"));
        broken.enqueue(new MockResponse().setBody(new Buffer().write(IMAGE))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        broken.start();
        try {
            // Responses are served in queue order, so product 8 gets the 404 and product 9 gets
            // the cut-off body.
            for (int product : new int[]{8, 9}) {
                MainCardModel cut = ApplicationService.getMainCardModel(product);
                cut.setImageUrl(broken.url("/" + product + ".jpg").toString());
                ProductDetailActivity cutDetail = open(cut);
                share(cutDetail);
                assertNull(shadowOf(cutDetail).getNextStartedActivity());
                assertFalse(new File(Environment.getExternalStorageDirectory(), cut.getHeaderTitle() + "-" + cut.getSecondaryTitle() + ".jpg").exists());
            }
        } finally {
            broken.shutdown();
        }
    }
}
