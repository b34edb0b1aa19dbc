/*
 * Drives the favourites list, the cart list and the checkout wizard end to end under Robolectric,
 * acting as a user would through clicks, finger swipes, overflow popup choices and dialog buttons.
 * It then checks the database, the shown cards, totals, badges and headers. Each test seeds rows
 * through a DatabaseHelper and opens ProductDetailActivity with a fragment extra, or opens
 * TransactionWizardActivity. AppRun.settle follows each step so background tasks and delayed posts
 * finish before anything is asserted. Static screen state is reset before and after each test
 * because it outlives a single activity.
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
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentatix.shopping.activity.BaseActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.activity.TransactionWizardActivity;
import com.fentatix.shopping.card.BaseCard;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.app.AddBillingAddressFragment;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.app.TransactionWizardFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.fentatix.shopping.view.util.DialogUtil;

import it.gmariotti.cardslib.library.internal.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites, cart and checkout (issue 9). Products: 1 "Poker" $210, 2 "I Was There" $20,
 * 3 "A Life Style" $40; quantity index i means i + 1 pieces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartCheckoutTest {

    /**
     * Tests write rows through this helper before a screen opens and read back through it what the
     * screen stored.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The app always enters through MainActivity, whose onResume creates the database on the main
        // thread. These tests open screens directly, so create it here first: otherwise a screen's
        // background task and its activity can both find no tables and both run onCreate.
        db.getWritableDatabase();
        // Static fields keep their values from one test to the next within a run, so each test
        // starts logged out and with the default toolbar colour; a test that needs a login sets it
        // itself.
        NavigationDrawerFragment.isLoggedIn = false;
        MainActivity.currentColor = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.toolbar_bg);
    }

    @After
    public void tearDown() {
        // Reset again afterwards so a failing test's login or back-stack choice cannot leak into
        // the next test.
        NavigationDrawerFragment.isLoggedIn = false;
        ProductDetailActivity.FAVORITE_OR_CART_BACK_STACK = null;
    }

    /**
     * The qualifiers fix the screen size, so row positions, swipe distances and the screenshot are
     * the same on every run.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void favouritesFromTheBadgeSwipeDeletesAfterTheUndoBarHides() throws Exception {
        db.addFavorite(ApplicationService.getMainCardModel(1));
        db.addFavorite(ApplicationService.getMainCardModel(3));
        // Set before MainActivity is built, so its create and resume already run logged in.
        NavigationDrawerFragment.isLoggedIn = true;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        main.get().getViewFavoriteBadge().performClick();
        // Under Robolectric the badge click only records an intent, so the test builds the next
        // activity from that intent, and the activity receives the same extras.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // covered by the started screen, as on a device (this also stops the banner's timer)
        main.pause().stop();
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        AppRun.settle();
        AppRun.screenshot(activity, "favourites");

        assertEquals("My Favorite", activity.getActionBarTittle().getText().toString());
        // Two favourites give the 2 Item subtitle, and the cards keep the order the rows were
        // added: product 1, then product 3.
        assertEquals("2 Item", activity.getActionBarSubtitle().getText().toString());
        assertEquals("[Poker, A Life Style]", titles(activity).toString());

        View undoBar = activity.findViewById(R.id.list_card_undobar);
        // The first swipe removes the card from the list at once, but not from the database. The
        // undo bar offers to put it back, and pressing undo restores it at its old place, so the
        // stored count is still 2.
        swipe(activity, 0);
        assertEquals("Removed card=Poker", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        assertEquals("[A Life Style]", titles(activity).toString());
        undoBar.findViewById(R.id.list_card_undobar_button).performClick();
        assertEquals("Undo card=Poker", ShadowToast.getTextOfLatestToast());
        assertEquals("[Poker, A Life Style]", titles(activity).toString());
        assertEquals(2, db.getFavoriteCount());

        // Swiped again, and this time left alone.
        swipe(activity, 0);
        // Eight seconds of clock let the undo bar time out. The delete then runs off the main
        // thread, so the test keeps settling until the row is gone from the database.
        AppRun.settle(8);
        AppRun.settleUntil(() -> db.getFavorite("1") == null);
        assertEquals("Hide undo card=Poker", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, undoBar.getVisibility());
        assertNull(db.getFavorite("1"));
        assertEquals("[A Life Style]", titles(activity).toString());
        // Both the badge and the subtitle follow the deletion: 2 favourites less Poker leaves 1.
        assertEquals("1", activity.txtFavoriteNotificationCount.getText().toString());
        assertEquals("1 Item", activity.getActionBarSubtitle().getText().toString());
    }

    /**
     * Favourites are products 1 and 3, and product 3 is also in the cart. Row 0 is Poker: its size
     * set to index 2 and its quantity to index 1 (two pieces) must reach the cart row unchanged.
     */
    @Test
    public void addToCartMovesAFavouriteWithItsChoicesUnlessTheCartHasIt() {
        db.addFavorite(ApplicationService.getMainCardModel(1));
        db.addFavorite(ApplicationService.getMainCardModel(3));
        db.addCart(ApplicationService.getMainCardModel(3));
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_FAVORITE_FRAGMENT);

        ((Spinner) row(activity, 0).findViewById(R.id.spinner_size)).setSelection(2);
        ((Spinner) row(activity, 0).findViewById(R.id.spinner_qty)).setSelection(1);
        row(activity, 0).findViewById(R.id.btn_add_to_cart).performClick();
        AppRun.settle();
        // The move takes the product out of favourites. The cart now holds products 3 and 1, so
        // its badge reads 2 and the favourite badge reads 1.
        MainCardModel moved = db.getCart("1");
        assertEquals(2, moved.getSizeIndex());
        assertEquals(1, moved.getQuantityIndex());
        assertNull(db.getFavorite("1"));
        assertEquals("[A Life Style]", titles(activity).toString());
        assertEquals("2", activity.txtCartNotificationCount.getText().toString());
        assertEquals("1", activity.txtFavoriteNotificationCount.getText().toString());

        // After the move, row 0 is A Life Style, which is already in the cart. The click only
        // warns, so the favourite stays and the cart count stays 2.
        row(activity, 0).findViewById(R.id.btn_add_to_cart).performClick();
        AppRun.settle();
        assertTrue(dialogText().contains("A Life Style has added to Cart list!!"));
        assertNotNull(db.getFavorite("3"));
        assertEquals(2, db.getCartCount());
    }

    /**
     * An overflow delete asks first. The negative button keeps the row; the positive one deletes
     * it, and the list switches to its empty text with a 0 Item subtitle.
     */
    @Test
    public void overflowDeleteOfAFavouriteAsksFirst() {
        db.addFavorite(ApplicationService.getMainCardModel(3));
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_FAVORITE_FRAGMENT);

        overflow(row(activity, 0), R.id.delete_favorite);
        assertTrue(dialogText().startsWith("Delete Favorite"));
        dialogAction(com.rey.material.app.Dialog.ACTION_NEGATIVE);
        // Settling after the negative button shows that no task deletes the row later.
        AppRun.settle(1);
        assertEquals(1, db.getFavoriteCount());

        overflow(row(activity, 0), R.id.delete_favorite);
        dialogAction(com.rey.material.app.Dialog.ACTION_POSITIVE);
        AppRun.settle();
        assertEquals(0, db.getFavoriteCount());
        assertEquals("0 Item", activity.getActionBarSubtitle().getText().toString());
        TextView empty = (TextView) activity.findViewById(R.id.txt_empty_list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No items yet", empty.getText().toString());
    }

    /**
     * No rows are seeded, so both lists open empty, and the cart's checkout button starts
     * disabled.
     */
    @Test
    public void emptyListsShowTheEmptyTextAndAnEmptyCartCannotCheckOut() {
        ProductDetailActivity favourites = openList(ProductDetailActivity.PRODUCT_FAVORITE_FRAGMENT);
        TextView empty = (TextView) favourites.findViewById(R.id.txt_empty_list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No items yet", empty.getText().toString());
        assertEquals("0 Item", favourites.getActionBarSubtitle().getText().toString());

        ProductDetailActivity cart = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);
        empty = (TextView) cart.findViewById(R.id.txt_empty_list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No items yet", empty.getText().toString());
        assertFalse(cart.findViewById(R.id.btn_checkout).isEnabled());
    }

    /**
     * The cart holds Poker with size index 1 and quantity index 2 (3 pieces, 3 × $210 = $630) plus
     * one A Life Style at $40, so the total is $670.00. Opening the favourites screen first shows
     * that the toolbar cart badge switches the same activity to the cart list.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void cartFromTheToolbarBadgeShowsCardsAndTotalAndChecksOut() throws Exception {
        addCart(1, 1, 2);
        addCart(3, 0, 0);
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_FAVORITE_FRAGMENT);
        activity.getViewCartBadge().performClick();
        AppRun.settle();
        AppRun.screenshot(activity, "cart");

        assertEquals("My Cart", activity.getActionBarTittle().getText().toString());
        assertEquals("2 Item", activity.getActionBarSubtitle().getText().toString());
        assertEquals("[Poker, A Life Style]", titles(activity).toString());
        // The spinners show the stored choices: size position 1, and the label 3 for quantity
        // index 2.
        assertEquals(1, ((Spinner) row(activity, 0).findViewById(R.id.spinner_size)).getSelectedItemPosition());
        assertEquals("3", ((Spinner) row(activity, 0).findViewById(R.id.spinner_qty)).getSelectedItem());
        assertEquals("$670.00", total(activity));

        // Checkout only starts the wizard activity, whose class the started intent names.
        activity.findViewById(R.id.btn_checkout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionWizardActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Changing the size is stored but leaves the total at $630 + $40 = $670. Raising A Life
     * Style's quantity to index 3 (4 pieces) gives $630 + 4 × $40 = $790. Each change writes only
     * the field it touched.
     */
    @Test
    public void sizeChangeIsStoredAndQuantityChangeAlsoReloadsTheTotal() {
        addCart(1, 0, 2);
        addCart(3, 0, 0);
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);

        ((Spinner) row(activity, 0).findViewById(R.id.spinner_size)).setSelection(3);
        AppRun.settle();
        assertEquals(3, db.getCart("1").getSizeIndex());
        assertEquals(2, db.getCart("1").getQuantityIndex());
        assertEquals("$670.00", total(activity));

        ((Spinner) row(activity, 1).findViewById(R.id.spinner_qty)).setSelection(3);
        AppRun.settle();
        assertEquals(3, db.getCart("3").getQuantityIndex());
        assertEquals(0, db.getCart("3").getSizeIndex());
        assertEquals("$790.00", total(activity));
        // Once the reload has settled, the progress overlay is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
    }

    /**
     * Three rows: $630 for 3 Poker, $40 for one A Life Style and $40 for 2 × $20 I Was There, so
     * $710. Deleting Poker must keep the other rows' stored quantities and bring the total down to
     * $80.
     */
    @Test
    public void deletingACartRowRebuildsListTotalBadgeAndSubtitle() {
        addCart(1, 0, 2);
        addCart(3, 0, 0);
        addCart(2, 0, 1);
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);
        assertEquals("$710.00", total(activity));

        overflow(row(activity, 0), R.id.delete_cart);
        assertTrue(dialogText().startsWith("Delete Cart"));
        dialogAction(com.rey.material.app.Dialog.ACTION_POSITIVE);
        AppRun.settle();
        assertNull(db.getCart("1"));
        assertEquals("[A Life Style, I Was There]", titles(activity).toString());
        assertEquals(0, db.getCart("3").getQuantityIndex());
        assertEquals(1, db.getCart("2").getQuantityIndex());
        assertEquals("$80.00", total(activity));
        assertEquals("2", activity.txtCartNotificationCount.getText().toString());
        assertEquals("2 Item", activity.getActionBarSubtitle().getText().toString());

        // the same cart loaded afresh gives the same total
        ProductDetailActivity reopened = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);
        assertEquals("$80.00", total(reopened));
    }

    /**
     * Moving Poker to favourites drops it from the cart and leaves A Life Style's $40. A Life
     * Style is already a favourite, so moving it must only warn.
     */
    @Test
    public void moveToFavouriteMovesTheRowUnlessItIsAlreadyAFavourite() {
        addCart(1, 0, 0);
        addCart(3, 0, 0);
        db.addFavorite(ApplicationService.getMainCardModel(3));
        ProductDetailActivity activity = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);

        overflow(row(activity, 0), R.id.move);
        AppRun.settle();
        assertNotNull(db.getFavorite("1"));
        assertNull(db.getCart("1"));
        assertEquals("[A Life Style]", titles(activity).toString());
        assertEquals("$40.00", total(activity));
        assertEquals("2", activity.txtFavoriteNotificationCount.getText().toString());
        assertEquals("1", activity.txtCartNotificationCount.getText().toString());

        // The warning is shown from the UI thread, not from the task's background thread.
        final List<Boolean> onUiThread = new ArrayList<>();
        BaseFragment cart = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_product_detail);
        // This subclass records, on each warning, whether it runs on the main looper. It is
        // installed on the cart fragment so the next move uses it.
        DialogUtil warnings = new DialogUtil(activity) {
            @Override
            public void showWarning(String message) {
                onUiThread.add(Looper.myLooper() == Looper.getMainLooper());
                super.showWarning(message);
            }
        };
        warnings.setFragment(cart);
        cart.setDialogUtil(warnings);
        overflow(row(activity, 0), R.id.move);
        AppRun.settle();
        // Exactly one warning is shown, on the main thread, and both the cart row and the
        // favourite count stay as they were.
        assertEquals("[true]", onUiThread.toString());
        assertTrue(dialogText().contains("A Life Style has added to your favorite list!!"));
        assertNotNull(db.getCart("3"));
        assertEquals(2, db.getFavoriteCount());
    }

    /**
     * Walks the wizard from address through payment, card and confirmation to finish for one cart
     * row of 3 Poker, so every total is 630.00.
     */
    @Test
    public void checkoutGoesAddressPaymentCardConfirmationFinish() throws Exception {
        addCart(1, 0, 2);
        ProductDetailActivity cart = openList(ProductDetailActivity.PRODUCT_CART_FRAGMENT);
        cart.findViewById(R.id.btn_checkout).performClick();
        TransactionWizardActivity activity = Robolectric.buildActivity(TransactionWizardActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        AppRun.settle();
        TransactionWizardFragment wizard = wizard(activity);
        View next = activity.findViewById(R.id.btn_next);

        assertEquals("Shipping Address", activity.getActionBarTittle().getText().toString());
        // The header reads the step title, its subtitle, the next step's title and subtitle, and
        // the Next button's label.
        assertEquals("Step 1 :|Select Address|Next|Payment|Next", header(activity));
        ListView addresses = addresses(wizard);
        // Address row 1 starts checked. Clicking row 2 must move the single check, so row 1's box
        // clears.
        assertEquals(1, addresses.getCheckedItemPosition());
        addresses.performItemClick(addresses.getChildAt(2), 2, 2);
        assertTrue(((Checkable) addresses.getChildAt(2).findViewById(R.id.singleitemCheckBox)).isChecked());
        assertFalse(((Checkable) addresses.getChildAt(1).findViewById(R.id.singleitemCheckBox)).isChecked());
        AppRun.settle(1);
        AppRun.screenshot(activity, "checkout_address");

        // Next moves the pager from the address page to payment; the one-second settle lets the
        // page change finish.
        next.performClick();
        AppRun.settle(1);
        AppRun.screenshot(activity, "checkout_payment");
        assertEquals(TransactionWizardFragment.WIZARD_PAYMENT_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals("Payment", activity.getActionBarTittle().getText().toString());
        assertEquals("Step 2 :|Select Payment|Next|Confirmation|Next", header(activity));
        // The first payment type, index 0, is checked by default.
        assertEquals(0, wizard.getTransactionWizardFragmentAdapter().getPaymentFragment()
                .getListViewPaymentType().getCheckedItemPosition());

        next.performClick();
        AppRun.settle(1);
        assertEquals(TransactionWizardFragment.WIZARD_CREDIT_CARD_FRAGMENT, wizard.getViewPager().getCurrentItem());
        EditText card = (EditText) activity.findViewById(R.id.etxt_credit_card);
        EditText month = (EditText) activity.findViewById(R.id.etxt_month);
        EditText year = (EditText) activity.findViewById(R.id.etxt_year);
        // Each card field is filled through its chooser dialog, and the values must equal the
        // matching entries of the resource arrays.
        choose(card, R.id.default_dialog_listview, 0);
        choose(month, R.id.default_dialog_listview, 2);
        choose(year, R.id.default_dialog_listview, 1);
        assertEquals(activity.getResources().getStringArray(R.array.credit_cards)[0], card.getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.months)[2], month.getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.years)[1], year.getText().toString());
        AppRun.screenshot(activity, "checkout_card");

        next.performClick();
        AppRun.settle();
        AppRun.screenshot(activity, "checkout_confirmation");
        assertEquals(TransactionWizardFragment.WIZARD_CONFIRM_FRAGMENT, wizard.getViewPager().getCurrentItem());
        // The confirmation page has no next step, so the next subtitle is empty and two separators
        // sit side by side. The progress bar is full.
        assertEquals("Step 3 :|Confirmation|Done||Confirm", header(activity));
        assertEquals(1.0f, wizard.getWizardLinearProgress().getProgress(), 0.01f);
        // The item total and the transaction total are both 630.00 because no voucher has been
        // applied.
        assertEquals("630.00", ((TextView) activity.findViewById(R.id.txt_total_amount)).getText().toString());
        assertEquals("630.00", ((TextView) activity.findViewById(R.id.txt_total_transaction)).getText().toString());
        assertEquals("Credit Card", ((TextView) activity.findViewById(R.id.txt_payment_type)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txt_shipping_address)).getText().toString()
                .startsWith("200 Demo Avenue"));

        // Confirm shows a progress dialog that a touch outside cannot dismiss. Seven seconds of
        // clock let the order task finish: the dialog closes, the cart empties, and the pager
        // moves to the finish page, where Previous is disabled.
        next.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertFalse(shadowOf(wait).isCancelableOnTouchOutside());
        AppRun.settle(7);
        AppRun.screenshot(activity, "checkout_finish");
        assertFalse(wait.isShowing());
        assertEquals(0, db.getCartCount());
        assertEquals(TransactionWizardFragment.WIZARD_FINISH_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals("Finish", activity.getActionBarTittle().getText().toString());
        assertFalse(activity.findViewById(R.id.btn_prev).isEnabled());

        // On the finish page, Next ends the activity.
        next.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Add address opens the form page, whose Next button reads Save, and Previous returns to the
     * list. Saving then fails twice: with every field empty the first name gets an error, and with
     * everything filled but the city, the city gets one.
     */
    @Test
    public void aNewAddressIsSavedOnlyWhenTheFormIsFilled() throws Exception {
        TransactionWizardActivity activity = openWizard();
        TransactionWizardFragment wizard = wizard(activity);
        View next = activity.findViewById(R.id.btn_next);

        activity.findViewById(R.id.btn_add_address).performClick();
        AppRun.settle(1);
        assertEquals(TransactionWizardFragment.WIZARD_ADD_BILLING_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals("Save", ((TextView) next).getText().toString());
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(TransactionWizardFragment.WIZARD_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        activity.findViewById(R.id.btn_add_address).performClick();
        AppRun.settle(1);

        AddBillingAddressFragment form = wizard.getTransactionWizardFragmentAdapter().getAddBillingAddressFragment();
        next.performClick();
        AppRun.settle();
        assertEquals(TransactionWizardFragment.WIZARD_ADD_BILLING_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertNotNull(form.getEditFirstName().getError());

        form.getEditFirstName().setText("Ann");
        form.getEditLastName().setText("Lee");
        form.getEditMobilePhone().setText("111");
        form.getEditOtherPhone().setText("222");
        form.getEditAddress().setText("1 Road");
        form.getEditPostalCode().setText("12345");
        next.performClick();
        AppRun.settle();
        // Still on the form, and the first name's error is cleared once it has text.
        assertEquals(TransactionWizardFragment.WIZARD_ADD_BILLING_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertNull(form.getEditFirstName().getError());
        assertNotNull(form.getEditCity().getError());

        choose(form.getEditCity(), R.id.city_dialog_listview, 0);
        String city = activity.getResources().getStringArray(R.array.cities)[0];
        assertEquals(city, form.getEditCity().getText().toString());
        AppRun.screenshot(activity, "checkout_new_address");

        // A full form saves. It returns to the list with a fourth row while the checked row stays
        // 1, and it clears the form.
        next.performClick();
        AppRun.settle();
        assertEquals(TransactionWizardFragment.WIZARD_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        ListView addresses = addresses(wizard);
        assertEquals(4, addresses.getCount());
        assertEquals(1, addresses.getCheckedItemPosition());
        BillingAddressModel added = (BillingAddressModel) addresses.getItemAtPosition(3);
        assertEquals("Ann Lee", added.getName());
        // The saved address joins the street line, the postal code and the city with an HTML line
        // break; the contact joins both phone numbers with a dash.
        assertEquals("1 Road<br/>12345, " + city, added.getAddress());
        assertEquals("Contact: 111 - 222", added.getPhone());
        assertEquals("", form.getEditFirstName().getText().toString());

        // while a reload runs, as after the next save, the adapter holds the rows the list was told of
        wizard.getTransactionWizardFragmentAdapter().getAddressFragment().onSaveNewAddress();
        // ListView throws during layout if its adapter's count changes without a change notice, so
        // the counts must match straight after the reload starts, before any settle.
        assertEquals(addresses.getCount(), addresses.getAdapter().getCount());
        AppRun.settle();
        assertEquals(4, addresses.getCount());
    }

    /**
     * A Life Style with quantity index 1 (2 pieces) makes $80. Cash on delivery goes from payment
     * straight to confirmation without the card page, and the GIFT voucher of 10 leaves 70.00.
     */
    @Test
    public void cashOnDeliverySkipsTheCardAndTheConfirmationEditsVoucherAndCancelWork() {
        addCart(3, 0, 1);
        TransactionWizardActivity activity = openWizard();
        TransactionWizardFragment wizard = wizard(activity);
        View next = activity.findViewById(R.id.btn_next);

        cashOnDeliveryWithAGift(activity, wizard);
        assertEquals(TransactionWizardFragment.WIZARD_CONFIRM_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals("Cash on Delivery", ((TextView) activity.findViewById(R.id.txt_payment_type)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.txt_voucher_amount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voucher_layout).getVisibility());
        assertEquals("80.00", ((TextView) activity.findViewById(R.id.txt_total_amount)).getText().toString());
        assertEquals("70.00", ((TextView) activity.findViewById(R.id.txt_total_transaction)).getText().toString());

        // Edit payment goes back to the payment page with the bar at about two thirds. Next
        // returns to confirmation, then edit shipping address goes to the address page at about
        // one third.
        activity.findViewById(R.id.btn_edit_payment).performClick();
        assertEquals(TransactionWizardFragment.WIZARD_PAYMENT_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals(0.67f, wizard.getWizardLinearProgress().getProgress(), 0.01f);
        next.performClick();
        AppRun.settle();
        activity.findViewById(R.id.btn_edit_shipping_address).performClick();
        assertEquals(TransactionWizardFragment.WIZARD_ADDRESS_FRAGMENT, wizard.getViewPager().getCurrentItem());
        assertEquals(0.34f, wizard.getWizardLinearProgress().getProgress(), 0.01f);

        // The cancel item of the options menu ends the wizard.
        shadowOf(activity).clickMenuItem(R.id.cancel_transaction);
        assertTrue(activity.isFinishing());
    }

    /**
     * Next to the payment page, cash on delivery, next to the confirmation, and a gift code applied.
     */
    private static void cashOnDeliveryWithAGift(TransactionWizardActivity activity, TransactionWizardFragment wizard) {
        View next = activity.findViewById(R.id.btn_next);
        next.performClick();
        AppRun.settle(1);
        ListView payments = wizard.getTransactionWizardFragmentAdapter().getPaymentFragment().getListViewPaymentType();
        // Row 1 of the payment list is cash on delivery, as the payment type on the confirmation
        // page shows.
        payments.performItemClick(payments.getChildAt(1), 1, 1);
        next.performClick();
        AppRun.settle();

        activity.findViewById(R.id.btn_gift).performClick();
        AppRun.settle(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_gift)).setText("GIFT");
        dialogAction(com.rey.material.app.Dialog.ACTION_POSITIVE);
        AppRun.settle();
    }

    /**
     * With an empty cart, the expected 0.00 for both totals means the 10 voucher does not take the
     * total below zero.
     */
    @Test
    public void aVoucherLeavesAnEmptyCartsTransactionAtZero() {
        TransactionWizardActivity activity = openWizard();
        cashOnDeliveryWithAGift(activity, wizard(activity));
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.txt_total_amount)).getText().toString());
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.txt_total_transaction)).getText().toString());
    }

    /**
     * The fragment extra picks which list the activity shows, favourites or cart. setup runs
     * create through resume, and settling lets the loading task fill the list.
     */
    private static ProductDetailActivity openList(int fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("fragment", fragment);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    /**
     * No intent is given, so the wizard works on whatever cart rows the test seeded.
     */
    private static TransactionWizardActivity openWizard() {
        TransactionWizardActivity activity = Robolectric.buildActivity(TransactionWizardActivity.class).setup().get();
        AppRun.settle();
        return activity;
    }

    private static TransactionWizardFragment wizard(TransactionWizardActivity activity) {
        return (TransactionWizardFragment) activity.getSupportFragmentManager().findFragmentByTag(TransactionWizardFragment.TAG);
    }

    private static ListView addresses(TransactionWizardFragment wizard) {
        return wizard.getTransactionWizardFragmentAdapter().getAddressFragment().getBillingAddressListView();
    }

    private static String header(Activity activity) {
        int[] ids = {R.id.txt_header_title, R.id.txt_header_subtitle, R.id.txt_header_next_title,
                R.id.txt_header_next_subtitle, R.id.btn_next};
        // A separator goes before every field but the first, so an empty field still keeps its
        // place: Done, an empty subtitle and Confirm give "Done||Confirm".
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? "|" : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    /**
     * The choice indexes are set on the model before it is stored, so the cart row starts with
     * them.
     */
    private void addCart(int product, int sizeIndex, int quantityIndex) {
        MainCardModel model = ApplicationService.getMainCardModel(product);
        model.setSizeIndex(sizeIndex);
        model.setQuantityIndex(quantityIndex);
        db.addCart(model);
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_total_amount)).getText().toString();
    }

    /**
     * The titles come from the list fragment's card models rather than from views, so cards that
     * are not laid out still count.
     */
    private static List<String> titles(BaseActivity activity) {
        List<String> titles = new ArrayList<>();
        BaseFragment list = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_product_detail);
        for (Card card : list.getListCards()) {
            titles.add(((BaseCard) card).getMainCardModel().getHeaderTitle());
        }
        return titles;
    }

    /**
     * Position is a child index of criteria_list, so it matches a list position only while the
     * list is scrolled to the top.
     */
    private static View row(Activity activity, int position) {
        return ((ViewGroup) activity.findViewById(R.id.criteria_list)).getChildAt(position);
    }

    /**
     * Opens the row's overflow popup, then fires the item by id on the popup's menu as a tap
     * would. The short settle lets any dialog or task it starts appear.
     */
    private static void overflow(View row, int itemId) {
        row.findViewById(R.id.card_header_button_overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        AppRun.settle(1);
    }

    /**
     * The rey dialog's action constants are used as the ids of its button views, so the matching
     * button of the latest dialog is found and clicked.
     */
    private static void dialogAction(int action) {
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    /**
     * The texts of the latest dialog, title first, joined by "|".
     */
    private static String dialogText() {
        // Walks the latest dialog's whole window, so the title, message and buttons all count.
        // Each text is followed by a separator, so the result ends with one; the startsWith and
        // contains checks do not mind this.
        StringBuilder text = new StringBuilder();
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Only visible TextViews, buttons included, add text. ViewGroups are searched whatever their
     * own visibility.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Taps the field's right icon, picks a row of the chooser dialog and presses Select.
     */
    private static void choose(EditText field, int listId, int position) {
        // A single ACTION_UP is sent two pixels in from the field's right edge, at half its
        // height. Settling lets the chooser dialog appear before its list is looked up.
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, field.getRight() - 2, field.getHeight() / 2f, 0));
        AppRun.settle(1);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        dialogAction(com.rey.material.app.Dialog.ACTION_POSITIVE);
        AppRun.settle(1);
    }

    /**
     * Drags the row across the list, as a finger would.
     */
    private static void swipe(Activity activity, int position) {
        // Events go to the list, not the row, at the row's vertical centre. x moves 290 px in five
        // steps over 60 ms, which the tests expect the list to treat as a swipe rather than a tap.
        View list = activity.findViewById(R.id.criteria_list);
        View child = row(activity, position);
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {10, 40, 120, 250, 300};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Lets the swipe's results, such as the toast and the undo bar, show before the caller
        // checks them.
        AppRun.settle(1);
    }
}
