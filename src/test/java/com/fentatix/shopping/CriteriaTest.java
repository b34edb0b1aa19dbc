/*
 * Drives the criteria screens of the main activity under Robolectric at a 360x640 dp size, with a
 * fresh activity launched in each test. open selects a drawer position directly and returns the
 * fragment in the container. click, clickRow, scrollToEnd and frames perform input and then run
 * the main looper. withText and countText search view trees by exact text. The tests cover cards
 * per screen, page loading up to its limit, the product-detail launch, sort and filter in dialogs
 * and in side drawers, and adding to the cart and favourites. For the last two they check the
 * stored database row, the badge count and the warning shown on a repeat.
 */
package com.fentatix.shopping;

import static com.fentatix.shopping.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.card.BaseCard;
import com.fentatix.shopping.card.DefaultCriteriaCardList;
import com.fentatix.shopping.card.MainCriteriaGridCard;
import com.fentatix.shopping.card.MainCriteriaGridProgressbarCard;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.ObjectStoreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.rey.material.app.Dialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.time.Duration;

/**
 * The criteria screens (drawer 200-207): cards, paging, card tap, sort, filter, cart and favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CriteriaTest {

    /** The screens keep the products they load for the whole process; each test starts and ends without them. */
    @Before
    @After
    public void clearStoredProducts() {
        ObjectStoreUtil.getDatas().clear();
    }

    /**
     * Calls the activity's drawer callback directly, bypassing the drawer UI, with the title
     * "Criteria N" that the tests later read back. The cast fails the test if the container holds
     * any other fragment.
     */
    private static CriteriaFragment open(MainActivity activity, int position) {
        activity.onNavigationDrawerItemSelected(position, "Criteria " + position, null);
        AppRun.settle(3);
        return (CriteriaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Scrolls the list to its last row and lets the page that this may start finish. */
    private static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        AppRun.settle(3);
    }

    /** The shown view under root whose text is exactly text, or null. */
    private static TextView withText(View root, String text) {
        // Only root's own visibility is checked, but a hidden view stops the search of its whole
        // subtree. The first match in depth-first child order is returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickRow(StickyListHeadersListView list, int position) {
        // The sticky-header list wraps a plain ListView, so the click goes to that inner list. The
        // row view is found by position minus the first visible position, so the row must
        // currently be laid out on screen. The position is passed as both position and id.
        ListView inner = list.getWrappedList();
        inner.performItemClick(inner.getChildAt(position - inner.getFirstVisiblePosition()), position, position);
        AppRun.settle(1);
    }

    /** Draws the window frame by frame for half a second, as the screen would, so drawers slide. */
    private static void frames(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the window must already be laid out with a
        // non-zero size. Thirty 16 ms steps give about 480 ms of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void click(View view) {
        view.performClick();
        AppRun.settle(1);
    }

    @Test
    public void eachScreenShowsItsOwnCardsFromTheDrawer() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        // Each entry holds a drawer position, the card class its screen builds, and whether its
        // cards carry an expand area.
        Object[][] screens = {
                {200, MainCriteriaGridCard.class, false},
                {201, DefaultCriteriaCardList.class, false},
                {202, MainCriteriaGridCard.class, false},
                {203, DefaultCriteriaCardList.class, false},
                {204, DefaultCriteriaCardList.class, true},
                {205, MainCriteriaGridProgressbarCard.class, false},
                {206, MainCriteriaGridCard.class, false},
                {207, DefaultCriteriaCardList.class, true}};
        for (Object[] screen : screens) {
            int position = (Integer) screen[0];
            CriteriaFragment fragment = open(activity, position);
            assertEquals("Criteria " + position, activity.getActionBarTittle().getText().toString());
            // Each screen starts with exactly one page of 10 cards. Card i shows
            // ApplicationService's model i, in the same order.
            assertEquals(position + " cards", 10, fragment.getListCards().size());
            for (int i = 0; i < 10; i++) {
                BaseCard card = (BaseCard) fragment.getListCards().get(i);
                assertSame(position + " card type", screen[1], card.getClass());
                assertEquals(ApplicationService.getMainCardModel(i).getHeaderTitle(),
                        card.getMainCardModel().getHeaderTitle());
                assertEquals(position + " expand area", screen[2], card.getCardExpand() != null);
            }
            // Every screen whose card class is not the list class is a grid. Its first row must
            // show the first product's title and price, and only grid rows show the "20%" discount
            // label.
            boolean grid = screen[1] != DefaultCriteriaCardList.class;
            View row = (grid ? fragment.getGridListView() : fragment.getCardListView()).getChildAt(0);
            assertNotNull(withText(row, "Plain"));
            assertNotNull(withText(row, "$250"));
            assertEquals("discount label", grid, withText(row, "20%") != null);
            // Screen 205's "No image" text appears only after its image load fails, which happens
            // later than the first settle, so the test waits for it. On every other screen that
            // text must be absent.
            if (position == 205) {
                AppRun.settleUntil(() -> withText(row, "No image") != null);
            }
            assertEquals("image failure text", position == 205, withText(row, "No image") != null);
            AppRun.screenshot(activity, "criteria" + position);
        }
    }

    @Test
    public void progressGridThumbnailBoundAgainForAProductWithoutDiscountHidesTheLabel() {
        MainActivity activity = MainActivityTest.launch();
        // The first product has a discount, so its thumbnail label starts visible.
        CriteriaFragment fragment = open(activity, 205);
        ViewGroup thumb = (ViewGroup) ((ViewGroup) fragment.getGridListView().getChildAt(0)
                .findViewById(it.gmariotti.cardslib.library.R.id.card_thumbnail_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, thumb.findViewById(R.id.txt_thumb).getVisibility());
        // Cardslib binds a recycled card's thumbnail views again in place; "Poker" has no discount.
        BaseCard poker = (BaseCard) fragment.getListCards().get(1);
        // Binds card 1's thumbnail into card 0's views. The label must turn GONE, so the binding
        // has to reset the label's visibility and not only set it when a discount exists.
        poker.getCardThumbnail().setupInnerViewElements(thumb, thumb.findViewById(R.id.card_thumbnail_image));
        assertEquals(View.GONE, thumb.findViewById(R.id.txt_thumb).getVisibility());
    }

    @Test
    public void gridPagesUpToTheLimitAndACardTapOpensItsProduct() {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 200);
        AbsListView grid = fragment.getGridListView();

        // Tapping the second card must start the product screen for a result with request code
        // GET_CRITERIA, fragment extra 0 and that card's model, "Poker".
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MainActivity.GET_CRITERIA, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("fragment", -1));
        assertEquals("Poker", ((MainCardModel) started.intent.getSerializableExtra(MainCardModel.KEY_FAVORITE_ARGS))
                .getHeaderTitle());

        // Reaching the end loads one more page of 10, giving 20 cards.
        scrollToEnd(grid);
        assertEquals(20, fragment.getListCards().size());
        // Ten more scrolls would add 100 cards, but the list stops at 100. Eight pages reach it
        // from 20 and the last two scrolls add nothing. The progress layout is hidden once loading
        // stops.
        for (int page = 0; page < 10; page++) {
            scrollToEnd(grid);
        }
        assertEquals(100, fragment.getListCards().size());
        assertEquals(View.GONE, fragment.getProgressLayout().getVisibility());
    }

    @Test
    public void listShowsItsFooterWhileLoadingMoreAndDropsItAtTheEnd() {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 201);
        ListView list = fragment.getCardListView();
        // The footer spinner is hidden until a load starts.
        assertEquals(View.GONE, fragment.getFooterProgressBarLayout().getVisibility());

        // The footer is visible after one settle step while the next page is still loading. The 20
        // cards are there only after the longer settle.
        list.setSelection(list.getCount() - 1);
        AppRun.settle(1);
        assertEquals(View.VISIBLE, fragment.getFooterProgressBarLayout().getVisibility());
        AppRun.settle(3);
        assertEquals(20, fragment.getListCards().size());

        for (int page = 0; page < 10; page++) {
            scrollToEnd(list);
        }
        assertEquals(100, fragment.getListCards().size());
        // At the 100-card limit the footer view is removed from the list, not just hidden.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void sortDialogListsTheCriteriaAndToastsTheChoice() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 203);
        // Screen 203 opens sorting in a dialog, with one row for each entry of the criteria array.
        click(fragment.getView().findViewById(R.id.btn_sort));
        Dialog sort = dialog(activity);
        ListView rows = (ListView) sort.findViewById(R.id.size_dialog_listview);
        String[] criteria = activity.getResources().getStringArray(R.array.criteria);
        assertEquals(criteria.length, rows.getAdapter().getCount());
        for (String criterion : criteria) {
            assertNotNull(criterion, withText(rows, criterion));
        }
        AppRun.screenshot(sort.getWindow().getDecorView(), "criteria-sort-dialog");

        // Confirming with no row chosen keeps the dialog open and shows no toast.
        click(sort.findViewById(Dialog.ACTION_POSITIVE));
        assertTrue("no choice keeps it open", sort.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // The third row must be laid out for getChildAt(2) to find it. Confirming then toasts that
        // criterion and dismisses the dialog.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        click(sort.findViewById(Dialog.ACTION_POSITIVE));
        assertEquals(criteria[2], ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity));
    }

    @Test
    public void filterDialogWritesTheChosenValuesUnderTheirRowsAndToastsThem() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 200);
        // Screen 200 opens filtering in a dialog. Each of the four rows starts with "All" as its
        // value, and the value navigator stays hidden until a row is opened.
        click(fragment.getView().findViewById(R.id.btn_filter));
        Dialog filter = dialog(activity);
        StickyListHeadersListView rows = (StickyListHeadersListView) filter.findViewById(R.id.filter_dialog_listview);
        View content = rows.getWrappedList();
        for (String title : new String[]{"Brand", "Size", "Price", "Color"}) {
            assertNotNull(title, withText(content, title));
        }
        assertEquals(4, countText(content, "All"));
        assertEquals(View.GONE, filter.findViewById(R.id.filter_navigator_layout).getVisibility());
        AppRun.screenshot(filter.getWindow().getDecorView(), "criteria-filter-dialog");

        // Row 0 is Brand. Clicking a value toggles it, so "Alder" clicked twice ends unticked and
        // only "[Cobalt]" is written under the row when done.
        clickRow(rows, 0);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.filter_navigator_layout).getVisibility());
        click(withText(content, "Cobalt"));
        click(withText(content, "Alder"));
        click(withText(content, "Alder"));
        AppRun.screenshot(filter.getWindow().getDecorView(), "criteria-filter-brands");
        click(filter.findViewById(R.id.btn_done));
        assertNotNull(withText(content, "[Cobalt]"));

        // Row 3 is Color. btn_clear unticks the values in the open list, so only "Blue" is kept.
        // The value rows are Checkable text views.
        clickRow(rows, 3);
        click(withText(content, "Red"));
        click(filter.findViewById(R.id.btn_clear));
        assertTrue(!((android.widget.Checkable) withText(content, "Red")).isChecked());
        click(withText(content, "Blue"));
        click(filter.findViewById(R.id.btn_done));
        assertNotNull(withText(content, "[Blue]"));

        // Row 1 is Size. Ticking "US 8" and then unticking it on a second visit puts the row back
        // to "All", so Size and Price both read "All".
        clickRow(rows, 1);
        click(withText(content, "US 8"));
        click(filter.findViewById(R.id.btn_done));
        clickRow(rows, 1);
        click(withText(content, "US 8"));
        click(filter.findViewById(R.id.btn_done));
        assertNull("unticked again", withText(content, "[US 8]"));
        assertEquals(2, countText(content, "All"));

        // The toast lists Brand, Size, Color and Price in that order. A chosen set is shown in
        // brackets followed by a space, and an untouched row shows "All".
        click(filter.findViewById(Dialog.ACTION_POSITIVE));
        assertEquals("Brand : [Cobalt] \nSize : All\nColor : [Blue] \nPrice : All\n",
                ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity));
    }

    /**
     * Unlike withText, this search ignores visibility and counts matching views in hidden subtrees
     * as well.
     */
    private static int countText(View root, String text) {
        int n = 0;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            n++;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += countText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void shadowGridSortsAndFiltersInItsDrawers() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        // Screen 202 opens sorting and filtering in side drawers of a DrawerLayout. Each open or
        // close is checked only after frames has run the slide animation.
        CriteriaFragment fragment = open(activity, 202);
        View root = fragment.getView();
        DrawerLayout drawers = (DrawerLayout) root.findViewById(R.id.right_drawer_layout);
        View sortDrawer = root.findViewById(R.id.sorting_navigation_drawer);
        View filterDrawer = root.findViewById(R.id.filter_navigation_drawer);

        click(root.findViewById(R.id.btn_sort));
        frames(activity);
        assertTrue(drawers.isDrawerOpen(sortDrawer));
        // Unlike the sort dialog, applying here with no choice closes the drawer.
        click(sortDrawer.findViewById(R.id.sort_btn_apply));
        frames(activity);
        assertTrue("apply with no choice closes", !drawers.isDrawerOpen(sortDrawer));
        click(root.findViewById(R.id.btn_sort));
        frames(activity);
        ListView sorts = (ListView) sortDrawer.findViewById(R.id.sort_listview);
        assertEquals(activity.getResources().getStringArray(R.array.criteria).length, sorts.getAdapter().getCount());
        click(withText(sorts, "Best Rating"));
        AppRun.screenshot(activity, "criteria202-sort");
        click(sortDrawer.findViewById(R.id.sort_btn_apply));
        frames(activity);
        assertEquals("Best Rating", ShadowToast.getTextOfLatestToast());
        assertTrue(!drawers.isDrawerOpen(sortDrawer));

        click(root.findViewById(R.id.btn_filter));
        frames(activity);
        assertTrue(drawers.isDrawerOpen(filterDrawer));
        StickyListHeadersListView rows = (StickyListHeadersListView) filterDrawer.findViewById(R.id.filter_dialog_listview);
        View content = rows.getWrappedList();
        assertEquals(4, countText(content, "All"));
        // Row 2 is Price. Applying toasts the summary in the same order as the dialog's and closes
        // the filter drawer.
        clickRow(rows, 2);
        click(withText(content, "Over $200"));
        AppRun.screenshot(activity, "criteria202-filter");
        click(filterDrawer.findViewById(R.id.btn_done));
        assertNotNull(withText(content, "[Over $200]"));
        click(filterDrawer.findViewById(R.id.btn_apply));
        frames(activity);
        assertEquals("Brand : All\nSize : All\nColor : All\nPrice : [Over $200] \n", ShadowToast.getTextOfLatestToast());
        assertTrue(!drawers.isDrawerOpen(filterDrawer));
    }

    @Test
    public void addToCartDialogStoresTheChosenSizeAndQuantityOnce() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 201);
        View card = fragment.getCardListView().getChildAt(0);
        // Screen 201's first card opens an add-to-cart dialog that shows that card's product
        // details and image. It offers 4 sizes and 10 quantities.
        click(card.findViewById(R.id.btn_add_to_cart));
        Dialog cart = dialog(activity);
        assertEquals("Plain", ((TextView) cart.findViewById(R.id.text_title_header)).getText().toString());
        assertEquals("Amnesia Ibiza", ((TextView) cart.findViewById(R.id.text_subtitle)).getText().toString());
        assertEquals("20%", ((TextView) cart.findViewById(R.id.txt_thumb)).getText().toString());
        assertEquals("$250", ((TextView) cart.findViewById(R.id.txt_price1)).getText().toString());
        assertNotNull(((android.widget.ImageView) cart.findViewById(R.id.card_thumbnail_image)).getDrawable());
        Spinner size = (Spinner) cart.findViewById(R.id.spinner_size);
        Spinner qty = (Spinner) cart.findViewById(R.id.spinner_qty);
        assertEquals(4, size.getCount());
        assertEquals(10, qty.getCount());
        size.setSelection(2);
        qty.setSelection(3);
        AppRun.settle(1);
        AppRun.screenshot(cart.getWindow().getDecorView(), "criteria-add-to-cart");
        // Confirming stores a cart row under key "0", the first product, with the chosen spinner
        // indexes, and sets the cart badge to 1.
        click(cart.findViewById(Dialog.ACTION_POSITIVE));
        AppRun.settle(1);

        MainCardModel row = activity.getDb().getCart("0");
        assertEquals(2, row.getSizeIndex());
        assertEquals(3, row.getQuantityIndex());
        assertEquals("1", activity.txtCartNotificationCount.getText().toString());

        // Opening the dialog again for a product already in the cart hides the confirm button and
        // presets both spinners to the stored indexes.
        click(card.findViewById(R.id.btn_add_to_cart));
        cart = dialog(activity);
        assertEquals("already in the cart", View.GONE, cart.findViewById(Dialog.ACTION_POSITIVE).getVisibility());
        assertEquals(2, ((Spinner) cart.findViewById(R.id.spinner_size)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) cart.findViewById(R.id.spinner_qty)).getSelectedItemPosition());
    }

    @Test
    public void expandPanelBuysOnceThenWarnsAboutTheSameProduct() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 207);
        View card = fragment.getCardListView().getChildAt(0);
        TextView buy = (TextView) card.findViewById(R.id.btn_buy);
        View panel = card.findViewById(it.gmariotti.cardslib.library.R.id.card_content_expand_layout);

        // The buy button toggles the expand panel, and its label switches between the close and
        // buy strings.
        click(buy);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.close), buy.getText().toString());
        click(buy);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(activity.getString(R.string.buy), buy.getText().toString());

        click(buy);
        ((Spinner) panel.findViewById(R.id.spinner_size)).setSelection(1);
        ((Spinner) panel.findViewById(R.id.spinner_qty)).setSelection(4);
        AppRun.settle(1);
        AppRun.screenshot(activity, "criteria207-expanded");
        // Adding from the panel stores the row and collapses the panel.
        click(panel.findViewById(R.id.btn_add_to_cart));
        AppRun.settle(1);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(activity.getString(R.string.buy), buy.getText().toString());
        MainCardModel row = activity.getDb().getCart("0");
        assertEquals(1, row.getSizeIndex());
        assertEquals(4, row.getQuantityIndex());
        assertEquals("1", activity.txtCartNotificationCount.getText().toString());

        // On reopening, the quantity spinner still shows index 4. A second add shows a warning
        // dialog and keeps the cart at one row.
        click(buy);
        assertEquals(4, ((Spinner) panel.findViewById(R.id.spinner_qty)).getSelectedItemPosition());
        click(panel.findViewById(R.id.btn_add_to_cart));
        AppRun.settle(1);
        assertNotNull(withText(dialog(activity).getWindow().getDecorView(), "Plain has added to Cart list!!"));
        assertEquals(1, activity.getDb().getCartCount());
    }

    @Test
    public void favouriteFromAGridCardAndTheSameProductFromAListCardWarns() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        CriteriaFragment fragment = open(activity, 200);
        // The overflow button opens a popup menu. Its listener is called directly with the
        // favourite item to stand for choosing it.
        click(fragment.getGridListView().getChildAt(0).findViewById(
                it.gmariotti.cardslib.library.R.id.card_header_button_overflow));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.favorite));
        // The progress layout is visible while the favourite is saved and gone once settling ends.
        // The favourite row for key "0" and a badge of 1 are then in place.
        assertEquals(View.VISIBLE, fragment.getProgressLayout().getVisibility());
        AppRun.settle(3);
        assertEquals(View.GONE, fragment.getProgressLayout().getVisibility());
        assertEquals("Plain", activity.getDb().getFavorite("0").getHeaderTitle());
        assertEquals("1", activity.txtFavoriteNotificationCount.getText().toString());

        // The same product favourited from the list screen of the same activity finds the stored
        // row. It shows a warning and the favourite count stays at 1.
        fragment = open(activity, 201);
        click(fragment.getCardListView().getChildAt(0).findViewById(R.id.btn_add_to_favorite));
        AppRun.settle(3);
        assertNotNull(withText(dialog(activity).getWindow().getDecorView(), "Plain has added to your favorite list!!"));
        assertEquals(1, activity.getDb().getFavoriteCount());
        AppRun.screenshot(dialog(activity).getWindow().getDecorView(), "criteria-favourite-warning");
    }
}
