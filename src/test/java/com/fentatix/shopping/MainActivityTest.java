/*
 * Robolectric tests for the main screen: its drawer menu, the four banner screens and their
 * sliders, strips and toasts, toolbar search, the favorite and cart badges, and the recently
 * viewed strip. launch() builds the main activity and is also used by other test classes.
 * tapDrawerEntry finds a drawer row by name and clicks it to open each screen, and tap() clicks an
 * item and returns the latest toast text. The shared static login flag is cleared after every
 * test, and the one test that empties BannerService's static image arrays restores them in a
 * finally block.
 */
package com.fentatix.shopping;

import static com.fentatix.shopping.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.adapter.banner.BannerDiscountProductAdapter;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;
import com.fentatix.shopping.fragment.banner.BannerSample1Fragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.service.BannerService;
import com.fentatix.shopping.view.custom.ImageSliderView;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.rey.material.app.Dialog;
import com.rey.material.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.gmariotti.cardslib.library.view.CardGridView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, and windowFocusChanged(true)
     * also gives it window focus. Settling then runs the work the screen posted while starting.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup()
                .windowFocusChanged(true).get();
        AppRun.settle();
        return activity;
    }

    /**
     * Tests here set the static login flag, so it is cleared to keep it from leaking into later
     * tests.
     */
    @After
    public void logOut() {
        NavigationDrawerFragment.isLoggedIn = false;
    }

    /**
     * The drawer adapter mixes Menu entries with header rows. Each header is recorded with its
     * list index minus the headers before it, which is the number of Menu entries above it.
     * Example: "Form Layout" sits at list index 5, after one header, so it is recorded as 5 - 1 =
     * 4.
     */
    @Test
    public void startShowsBannerOneAndTheDrawerMenuUnderItsHeaders() {
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.app_name), title(activity));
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
                // A fresh row is inflated from the adapter so that headers scrolled off screen can
                // be read too.
                TextView header = (TextView) drawer.getView(i, null, list).findViewById(R.id.header);
                headers.add(header.getText() + "@" + (i - headers.size()));
            }
        }
        assertEquals(28, entries);
        assertEquals("[Banner@0, Form Layout@4, Fragment Criteria@12, UI Component@20]", headers.toString());
    }

    /**
     * Every drawer entry is tapped in menu order. Entries that start an activity leave the title
     * from the last fragment shown, for example "Banner 4" after the four banners. Entries that
     * show a fragment set the title to the entry name.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyDrawerEntryOpensItsOwnScreenAndActivitiesKeepTheTitle() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        AppRun.settle(1);
        AppRun.screenshot(activity, "main-drawer");
        String[] names = activity.getResources().getStringArray(R.array.menu);
        List<String> shown = new ArrayList<>();
        for (String name : names) {
            tapDrawerEntry(activity, name);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // getShortClassName gives the class name relative to the package, such as
            // ".activity.LoginLightActivity", and stripping ".activity." leaves
            // "LoginLightActivity". Without a started activity, the fragment in the container is
            // named instead.
            String screen = started != null ? started.getComponent().getShortClassName().replace(".activity.", "")
                    : activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
            shown.add(name + ": " + screen + " / " + title(activity));
        }
        // Forty 16 ms steps, about 640 ms in all, with computeScroll on each, run the drawer's
        // closing scroll to its end before the open state is checked.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(Arrays.asList(
                "Banner 1: BannerSample1Fragment / Banner 1",
                "Banner 2: BannerSample2Fragment / Banner 2",
                "Banner 3: BannerSample3Fragment / Banner 3",
                "Banner 4: BannerSample4Fragment / Banner 4",
                "Login Light: LoginLightActivity / Banner 4",
                "Login Dark: LoginDarkActivity / Banner 4",
                "Registration Light: RegistrationLightActivity / Banner 4",
                "Registration Dark: RegistrationDarkActivity / Banner 4",
                "Product Detail: ProductDetailSlidingUpFragment / Product Detail",
                "Form Wizard: WizardFragment / Form Wizard",
                "Navigation Drawer: MaterialDesignNavigationDrawerActivity / Form Wizard",
                "Navigation Drawer Custom: MaterialDesignNavigationDrawerCustomActivity / Form Wizard",
                "Default Grid: CriteriaPlaceholderDefaultGridViewFragment / Default Grid",
                "Default List: CriteriaPlaceholderDefaultListFragment / Default List",
                "Shadow Grid: CriteriaPlaceholderShadowGridViewFragment / Shadow Grid",
                "Shadow List: CriteriaPlaceholderShadowListFragment / Shadow List",
                "Shadow List Expand: CriteriaPlaceholderShadowListExpandFragment / Shadow List Expand",
                "CardView List Expand: CriteriaPlaceholderCardViewListExpandFragment / CardView List Expand",
                "Grid Image Progressbar: CriteriaPlaceholderProgressbarImageFragment / Grid Image Progressbar",
                "CardView Grid: CriteriaPlaceholderCardViewGridFragment / CardView Grid",
                "Progress: MaterialProgressFragment / Progress",
                "Button: MaterialButtonFragment / Button",
                "Switches: MaterialSwitchesFragment / Switches",
                "Edit Text: MaterialEditTextFragment / Edit Text",
                "Sliders: MaterialSlidersFragment / Sliders",
                "Dialog: MaterialDialogFragment / Dialog",
                "Snackbar: MaterialSnackbarFragment / Snackbar",
                "Typography: MaterialTypographyFragment / Typography"), shown);
    }

    /**
     * Clicking the current slide's image container toasts that slide's description. The options
     * dialog lists one radio button per transformer with the first one checked, and after choosing
     * the fourth and confirming, that choice is the checked one when the dialog is reopened.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerOneToastsTheTappedSlideAndKeepsTheChosenTransition() throws Exception {
        MainActivity activity = launch();
        tapDrawerEntry(activity, "Banner 1");
        AppRun.screenshot(activity, "main-banner1");
        // The indicator has one dot per slide.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());

        ImageSliderView slide = (ImageSliderView) ((SliderLayout) activity.findViewById(R.id.slider)).getCurrentSlider();
        ((View) slide.getImageView().getParent()).performClick();
        assertEquals(slide.getDescription(), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_opt).performClick();
        AppRun.settle(1);
        List<RadioButton> choices = transitionChoices(activity);
        // The radio buttons sit in a ListView whose row count must equal the number of Transformer
        // values.
        assertEquals(SliderLayout.Transformer.values().length, ((ListView) choices.get(0).getParent()).getCount());
        assertTrue(choices.get(0).isChecked());
        // Index 3 is the fourth transformer. Only the check state is compared after reopening.
        choices.get(3).performClick();
        dialog(activity).findViewById(Dialog.ACTION_POSITIVE).performClick();
        AppRun.settle(1);

        activity.findViewById(R.id.btn_opt).performClick();
        AppRun.settle(1);
        choices = transitionChoices(activity);
        assertFalse(choices.get(0).isChecked());
        assertTrue(choices.get(3).isChecked());
    }

    /**
     * The slider indicator and both strips must match the sizes of the BannerService lists they
     * are built from. A tap on the second shoe toasts that shoe's description.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerTwoFillsItsSliderAndStripsAndToastsTheTappedItem() throws Exception {
        MainActivity activity = launch();
        tapDrawerEntry(activity, "Banner 2");
        AppRun.screenshot(activity, "main-banner2");

        assertEquals(BannerService.getBanner2Slider().size(),
                ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());
        RecyclerView glasses = (RecyclerView) activity.findViewById(R.id.banner2_img_list1);
        RecyclerView shoes = (RecyclerView) activity.findViewById(R.id.banner2_img_list2);
        assertEquals(BannerService.getBannerGlasses().size(), glasses.getAdapter().getItemCount());
        assertEquals(BannerService.getBannerShoes().size(), shoes.getAdapter().getItemCount());

        assertEquals(BannerService.getBannerShoes().get(1).getDescription(), tap(shoes, 1));

        // A holder whose image loaded (which hides the progress container) is bound to another
        // banner: the new load shows its progress container again.
        RecyclerView.ViewHolder row = glasses.getAdapter().createViewHolder(glasses, 0);
        glasses.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.progress_container).setVisibility(View.GONE);
        glasses.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.progress_container).getVisibility());
    }

    /**
     * Each Banner 3 list toasts its item's description after a fixed prefix, such as "New arrive "
     * or "Top Brand ". The first discount row shows "20% OFF".
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerThreeFillsItsListsAndToastsEachWithItsPrefix() throws Exception {
        MainActivity activity = launch();
        tapDrawerEntry(activity, "Banner 3");
        AppRun.screenshot(activity, "main-banner3");

        RecyclerView newArrive = (RecyclerView) activity.findViewById(R.id.banner3_new_arrive_list);
        RecyclerView womenCloth = (RecyclerView) activity.findViewById(R.id.banner3_women_cloth_list);
        RecyclerView discount = (RecyclerView) activity.findViewById(R.id.banner3_discount_list);
        RecyclerView topBrand = (RecyclerView) activity.findViewById(R.id.banner3_top_brand_list);
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.custom_promo_indicator)).getChildCount());
        assertEquals(4, newArrive.getAdapter().getItemCount());
        assertEquals(6, womenCloth.getAdapter().getItemCount());
        assertEquals(5, discount.getAdapter().getItemCount());
        assertEquals(5, topBrand.getAdapter().getItemCount());
        // discount.getChildAt(0) is the first laid-out row, which is adapter position 0 because
        // the list has not been scrolled.
        assertEquals("20% OFF", ((TextView) discount.getChildAt(0).findViewById(R.id.txt_discount)).getText());

        String brand = BannerService.getBannerTopBrand().get(1).getDescription();
        assertEquals("New arrive Amnesia Ibiza", tap(newArrive, 0));
        assertEquals("Top Women Cloth Amnesia Ibiza", tap(womenCloth, 0));
        assertEquals("Discount Amnesia Ibiza", tap(discount, 0));
        assertEquals("Top Brand " + brand, tap(topBrand, 1));

        // A holder that showed an item with a second price and a discount, bound to one without
        // them, shows neither.
        RecyclerView.ViewHolder row = newArrive.getAdapter().createViewHolder(newArrive, 0);
        newArrive.getAdapter().bindViewHolder(row, 1);
        assertEquals("$310", text(row.itemView, R.id.txt_main_inner_price2));
        newArrive.getAdapter().bindViewHolder(row, 3);
        assertEquals("", text(row.itemView, R.id.txt_main_inner_price2));
        // A separate adapter is built over this list with the first item's discount removed, so
        // that binding position 0 after position 1 covers a discounted row reused for an item
        // without a discount.
        ArrayList<MainCardModel> discounted = BannerService.getBanner3ProductForDiscount();
        discounted.get(0).setDiscount(null);
        BannerDiscountProductAdapter adapter = new BannerDiscountProductAdapter(activity, discounted,
                R.layout.banner3_discount_adapter_layout);
        BannerDiscountProductAdapter.RelatedProductHolder holder = adapter.createViewHolder(discount, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("30% OFF", text(holder.itemView, R.id.txt_discount));
        adapter.bindViewHolder(holder, 0);
        assertEquals("", text(holder.itemView, R.id.txt_main_inner_price2));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txt_discount).getVisibility());
    }

    /**
     * Only the first tab page has its list adapter when Banner 4 opens. The other pages get theirs
     * when their tab is selected, with 5 and 4 items. The outer grid has 8 rows, and row 7 holds
     * the footer strip.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerFourLoadsItsGridAndEachTabOnSelection() throws Exception {
        MainActivity activity = launch();
        tapDrawerEntry(activity, "Banner 4");
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.banner_sample4_list);
        assertEquals(8, grid.getAdapter().getItemCount());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner3_tab_strip)).getChildAt(0);
        assertEquals(7, page(pager, 0).getAdapter().getItemCount());
        // A null adapter shows that the second and third pages have not loaded yet.
        assertNull(page(pager, 1).getAdapter());
        assertNull(page(pager, 2).getAdapter());
        assertEquals("Top Choice Watch 1", tap(page(pager, 0), 0));

        tabs.getChildAt(1).performClick();
        AppRun.settle(1);
        assertEquals(5, page(pager, 1).getAdapter().getItemCount());
        assertEquals("Top Brand " + BannerService.getBannerTopBrand().get(0).getDescription(), tap(page(pager, 1), 0));

        tabs.getChildAt(2).performClick();
        AppRun.settle(1);
        AppRun.screenshot(activity, "main-banner4");
        assertEquals(4, page(pager, 2).getAdapter().getItemCount());
        assertEquals("Best Product Amnesia Ibiza", tap(page(pager, 2), 0));

        // Scrolling and settling lays out adapter position 1, so findViewHolderForAdapterPosition
        // returns a holder and not null.
        grid.scrollToPosition(1);
        AppRun.settle(1);
        assertEquals(BannerService.getBannerDataProducts().get(0).getDescription(),
                tap(grid.findViewHolderForAdapterPosition(1).itemView));
        // Scrolling to the last row lays out the footer, so its strip can be found by id.
        grid.scrollToPosition(7);
        AppRun.settle(1);
        assertEquals(BannerService.getBannerFooterProducts().get(0).getDescription(),
                tap((RecyclerView) activity.findViewById(R.id.banner4_footer_list), 0));
    }

    /**
     * Shows that a page whose list cannot be built displays an empty adapter and the "Load Item
     * Error!" message.
     */
    @Test
    public void bannerFourShowsTheLoadErrorWhenAListCannotBeBuilt() {
        MainActivity activity = launch();
        // The original arrays are saved first, so the finally block can restore them for later
        // tests in the same JVM.
        String[] watches = ReflectionHelpers.getStaticField(BannerService.class, "imagesWatchURL");
        String[] newArrive = ReflectionHelpers.getStaticField(BannerService.class, "imagesForNewArriveURL");
        // With no images the top-choice and best-product lists throw while they are built.
        ReflectionHelpers.setStaticField(BannerService.class, "imagesWatchURL", new String[0]);
        ReflectionHelpers.setStaticField(BannerService.class, "imagesForNewArriveURL", new String[0]);
        try {
            tapDrawerEntry(activity, "Banner 4");
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner3_tab_strip)).getChildAt(0);
            for (int position : new int[]{0, 2}) {
                // The tab is selected first, because a page only builds its list on selection.
                tabs.getChildAt(position).performClick();
                AppRun.settle(1);
                // instantiateItem returns the fragment the pager already holds for that position.
                Banner4HeaderViewPagerFragment page = (Banner4HeaderViewPagerFragment) pager.getAdapter().instantiateItem(pager, position);
                assertEquals(0, page.getBanner3Product1List().getAdapter().getItemCount());
                assertTrue(page.getTxtEmptyList().isShown());
                assertEquals("Load Item Error!", page.getTxtEmptyList().getText().toString());
            }
        } finally {
            ReflectionHelpers.setStaticField(BannerService.class, "imagesWatchURL", watches);
            ReflectionHelpers.setStaticField(BannerService.class, "imagesForNewArriveURL", newArrive);
        }
    }

    /**
     * Coming back from the back stack rebuilds a screen's view. Banner 1 must still have four
     * dots, not twice as many. Banner 4 must again have its 8 rows, a working footer, one dot per
     * slide, three tabs and three tab pages.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannersBackFromTheBackStackRebuildTheirSlidesTabsAndFooterOnce() throws Exception {
        MainActivity activity = launch();
        comeBack(activity);
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());

        tapDrawerEntry(activity, "Banner 4");
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.banner_sample4_list);
        // The grid is scrolled to the footer before leaving, so the old view had built its footer
        // too.
        grid.scrollToPosition(7);
        AppRun.settle(1);
        comeBack(activity);
        grid = (RecyclerView) activity.findViewById(R.id.banner_sample4_list);
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.scrollToPosition(7);
        AppRun.settle(1);
        assertEquals(BannerService.getBannerFooterProducts().get(0).getDescription(),
                tap((RecyclerView) activity.findViewById(R.id.banner4_footer_list), 0));
        grid.scrollToPosition(0);
        AppRun.settle(1);
        assertEquals(BannerService.getBannerProduct3Slider().size(),
                ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The tab strip's first child holds one view per tab, so three children means the tabs
        // were not added a second time.
        assertEquals(3, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner3_tab_strip)).getChildAt(0)).getChildCount());
        assertEquals(7, page(pager, 0).getAdapter().getItemCount());
        // Only the new view's three tab pages are left, none from the view before.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        fragments.addAll(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments());
        int pages = 0;
        for (Fragment fragment : fragments) {
            pages += fragment instanceof Banner4HeaderViewPagerFragment ? 1 : 0;
        }
        assertEquals(3, pages);
    }

    /**
     * Search suggests brands matching the first letter: "q" matches none, so no popup appears, and
     * "b" gives one suggestion. Picking it titles the screen with that brand, hides the subtitle,
     * collapses the search view and toasts the name.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchSuggestsBrandsFromTheFirstLetterAndTitlesTheChosenOne() throws Exception {
        MainActivity activity = launch();
        SearchView search = (SearchView) activity.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        SearchView.SearchAutoComplete field = (SearchView.SearchAutoComplete) search.findViewById(R.id.search_src_text);

        field.setText("q");
        AppRun.settle(1);
        assertFalse(field.isPopupShowing());

        // A screen with a subtitle leaves it shown.
        activity.getActionBarSubtitle().setVisibility(View.VISIBLE);
        field.setText("b");
        AppRun.settle(1);
        AppRun.screenshot(activity, "main-search");
        assertTrue(field.isPopupShowing());
        // The most recently created ListPopupWindow is the suggestion dropdown of the search
        // field.
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals(1, suggestions.getCount());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);

        assertEquals("Bellwood", title(activity));
        assertEquals(View.GONE, activity.getActionBarSubtitle().getVisibility());
        assertTrue(search.isIconified());
        assertEquals("Bellwood", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The badges read their counts from DatabaseHelper when the screen launches. Logged out, the
     * favorite count shows, the cart badge is hidden and both badges start LoginActivity. Logged
     * in, both badges start ProductDetailActivity for a result, with a "fragment" extra of 3 for
     * favorites and 4 for the cart.
     */
    @Test
    public void badgesShowTheCountsAndOpenLoginOrTheLists() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addFavorite(ApplicationService.getMainCardModel(1));
        db.addFavorite(ApplicationService.getMainCardModel(2));
        // i % 10 cycles through models 0 to 9, adding each ten times, for 100 cart additions in
        // all.
        for (int i = 0; i < 100; i++) {
            db.addCart(ApplicationService.getMainCardModel(i % 10));
        }

        MainActivity activity = launch();
        assertEquals("2", ((TextView) activity.findViewById(R.id.txt_favorite_badge)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_cart_badge).getVisibility());
        activity.findViewById(R.id.favorite_badge_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cart_badge_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Set before the second launch, because the badges read the flag as the screen is built.
        NavigationDrawerFragment.isLoggedIn = true;
        activity = launch();
        // The hundred additions count as more than 99, which the badge shows as "+99".
        assertEquals("+99", ((TextView) activity.findViewById(R.id.txt_cart_badge)).getText().toString());
        activity.findViewById(R.id.txt_favorite_badge).performClick();
        ShadowActivity.IntentForResult favorites = shadowOf(activity).getNextStartedActivityForResult();
        activity.findViewById(R.id.cart_badge_layout).performClick();
        ShadowActivity.IntentForResult cart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), favorites.intent.getComponent().getClassName());
        assertEquals(200, favorites.requestCode);
        assertEquals(3, favorites.intent.getIntExtra("fragment", -1));
        assertEquals(ProductDetailActivity.class.getName(), cart.intent.getComponent().getClassName());
        assertEquals(4, cart.intent.getIntExtra("fragment", -1));
    }

    /**
     * The first product opened in detail makes the recently viewed strip appear with one item.
     * Tapping that item from the drawer reopens the same product with a "fragment" extra of 0, and
     * viewing it again does not add a second entry.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productOpenedInDetailIsRecentlyViewedOnceAndOpensAgainFromTheDrawer() throws Exception {
        // A controller is kept instead of using launch() so that viewProduct can pause and resume
        // this activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        MainActivity activity = main.get();
        View strip = activity.findViewById(R.id.recently_viewed_layout);
        assertEquals(View.GONE, strip.getVisibility());

        tapDrawerEntry(activity, "Default Grid");
        ((CardGridView) activity.findViewById(R.id.card_grid_main_criteria)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        viewProduct(main, detail);
        RecyclerView viewed = (RecyclerView) activity.findViewById(R.id.hlist_recently_viewed);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(1, viewed.getAdapter().getItemCount());

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRun.settle(1);
        AppRun.screenshot(activity, "main-recently-viewed");
        viewed.getChildAt(0).performClick();
        AppRun.settle(1);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, again.getIntExtra("fragment", -1));
        // The products are compared by id because each intent carries its own deserialized copy.
        assertEquals(product(detail).getId(), product(again).getId());
        viewProduct(main, again);
        assertEquals(1, viewed.getAdapter().getItemCount());
    }

    /**
     * The action bar title text, which the tests compare after each navigation.
     */
    private static String title(MainActivity activity) {
        return activity.getActionBarTittle().getText().toString();
    }

    /**
     * Reads the text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls the drawer's row with the given name into view and taps it.
     */
    private static void tapDrawerEntry(MainActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list_view_drawer);
        int row = 0;
        // Header rows are skipped because they are not Menu items. The loop has no upper bound, so
        // the name must be an entry in the drawer.
        while (!(list.getItemAtPosition(row) instanceof Menu)
                || !name.equals(((Menu) list.getItemAtPosition(row)).getName())) {
            row++;
        }
        // setSelection scrolls the row into view. The child index is relative to the first visible
        // row: for example, row 20 with row 15 first visible is child 5.
        list.setSelection(row);
        AppRun.settle(1);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btn_list).performClick();
        // A full settle lets the opened screen or the started activity finish its setup before the
        // caller checks it.
        AppRun.settle();
    }

    /**
     * Puts another screen over the shown one on the back stack, then presses Back, which recreates
     * the shown screen's view.
     */
    private static void comeBack(MainActivity activity) {
        // A blank fragment replaces the shown one on the back stack, which removes the shown
        // fragment's view. Settling commits the transaction before Back pops it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        AppRun.settle(1);
        activity.onBackPressed();
        AppRun.settle();
    }

    /**
     * Taps the item at the given position of a strip and returns the toast it gives.
     */
    private static String tap(RecyclerView list, int position) {
        // getChildAt takes a child index, not an adapter position, so this matches the adapter
        // position only while the strip is scrolled to its start.
        return tap(list.getChildAt(position));
    }

    private static String tap(View item) {
        item.performClick();
        AppRun.settle(1);
        // Returns the latest toast of the test, so a click that shows no toast would return an
        // earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // Returns the page's product list RecyclerView, whose adapter stays null until the page's
        // tab has been selected.
        return ((Banner4HeaderViewPagerFragment) pager.getAdapter().instantiateItem(pager, position))
                .getBanner3Product1List();
    }

    /**
     * Collects the dialog's radio buttons in view order, depth first, so indices follow the rows
     * as laid out.
     */
    private static List<RadioButton> transitionChoices(MainActivity activity) {
        List<RadioButton> found = new ArrayList<>();
        collect(dialog(activity).getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<RadioButton> found) {
        // A RadioButton is collected without searching inside it.
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Shows product detail over the main screen, then returns to it.
     */
    private static void viewProduct(ActivityController<MainActivity> main, Intent intent) {
        // The main screen is paused as if covered by the detail screen, which is built from the
        // intent and settled. Resuming the main screen then runs its return path, which refreshes
        // the recently viewed strip.
        main.pause();
        Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        AppRun.settle();
        main.resume();
        AppRun.settle();
    }

    private static MainCardModel product(Intent intent) {
        // The product the main screen put into the intent under KEY_FAVORITE_ARGS.
        return (MainCardModel) intent.getSerializableExtra(MainCardModel.KEY_FAVORITE_ARGS);
    }
}
