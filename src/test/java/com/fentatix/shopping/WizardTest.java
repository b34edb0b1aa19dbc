/*
 * Robolectric tests that drive the wizard screens through their own widgets. open() builds a
 * wizard activity and taps one row of its menu, and click() presses the shown fragment's next or
 * prev button and then lets queued work run through AppRun.settle. State is read back through the
 * fragment in R.id.container: shown() returns it, find() picks a page out of its child fragments,
 * and page() reads the pager's current item. The static MainActivity.currentColor is pinned before
 * each test and restored after it, because the dark-wizard checks compare backgrounds against it
 * and a static field outlives a single test.
 */
package com.fentatix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fentatix.shopping.activity.BaseWizardActivity;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.activity.WizardLightActivity;
import com.fentatix.shopping.fragment.wizard.WizardAccountFragment;
import com.fentatix.shopping.fragment.wizard.WizardAddressFragment;
import com.fentatix.shopping.fragment.wizard.WizardConfirmFragment;
import com.fentatix.shopping.fragment.wizard.WizardCustomFragment;
import com.fentatix.shopping.fragment.wizard.WizardCustomWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardFinishFragment;
import com.fentatix.shopping.fragment.wizard.WizardFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithTransformFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardMenuFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.model.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Drawer 305 and the form wizards 306-312 of the dark and light wizard activities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WizardTest {

    /**
     * The value currentColor held before the test, kept so that restoreColor can put it back for
     * later tests in the same process.
     */
    private int savedColor;

    @Before
    public void setColor() {
        savedColor = MainActivity.currentColor;
        // Fixed to a resource colour so that the dark-wizard assertions do not depend on which
        // test ran earlier.
        MainActivity.currentColor = color(R.color.toolbar_bg);
    }

    @After
    public void restoreColor() {
        MainActivity.currentColor = savedColor;
    }

    @Test
    public void drawerWizardListOpensTheDarkOrTheLightWizard() throws Exception {
        MainActivity main = MainActivityTest.launch();
        ListView drawer = (ListView) main.findViewById(R.id.list_view_drawer);
        ListAdapter entries = drawer.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Only drawer items that are Menu objects with position 305 are clicked. A freshly
            // inflated row's btn_list is clicked, so the click goes through that button's own
            // listener.
            if (entries.getItem(i) instanceof Menu && ((Menu) entries.getItem(i)).getPosition() == 305) {
                entries.getView(i, null, drawer).findViewById(R.id.btn_list).performClick();
            }
        }
        // Lets the fragment transaction from the click commit before the container is queried.
        AppRun.settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof WizardFragment);
        ListView list = ((WizardFragment) shown).getListView();
        assertEquals("Form Wizard Dark", text(list.getAdapter().getView(0, null, list)));
        assertEquals("Form Wizard Light", text(list.getAdapter().getView(1, null, list)));
        assertEquals(2, list.getAdapter().getCount());
        AppRun.screenshot(main, "wizard-list");

        // Each getNextStartedActivity call takes the intent off Robolectric's queue, so the second
        // check sees only the activity started by the second row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(WizardDarkActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(WizardLightActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensEachWizardUnderItsTitleAndHomeGoesBackThenLeaves() throws Exception {
        // A row of -1 skips the menu click, so the WizardMenuFragment stays shown.
        BaseWizardActivity activity = open(WizardLightActivity.class, -1);
        AppRun.screenshot(activity, "wizard-menu-light");
        ListView menu = (ListView) activity.findViewById(android.R.id.list);
        // Seven rows, matched one to one by index with the screens array below.
        assertEquals(7, menu.getAdapter().getCount());
        Class<?>[] screens = {WizardCustomFragment.class, WizardMaterialSlidingTabStripFragment.class,
                WizardSlidingTabStripFragment.class, WizardCustomWithValidationFragment.class,
                WizardMaterialSlidingTabStripWithValidationFragment.class,
                WizardSlidingTabStripWithValidationFragment.class,
                WizardMaterialSlidingTabStripWithTransformFragment.class};
        for (int row = 0; row < screens.length; row++) {
            // Looked up again on each round, because pressing home brings the menu fragment back
            // from the back stack, and the ListView from the previous round may belong to a view
            // that has been torn down.
            menu = (ListView) activity.findViewById(android.R.id.list);
            // The row's text is read before the click, because the title shown afterwards must
            // equal it.
            String label = text(menu.getAdapter().getView(row, null, menu));
            menu.performItemClick(menu.getChildAt(row), row, row);
            AppRun.settle(1);
            assertEquals(screens[row], shown(activity).getClass());
            assertEquals(label, title(activity));
            // Opening a wizard pushes exactly one back-stack entry, which the home press then
            // pops.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

            // clickMenuItem delivers the up item to the activity's options handling. With an entry
            // on the back stack, it returns to the menu instead of finishing.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            AppRun.settle(1);
            assertTrue(shown(activity) instanceof WizardMenuFragment);
            assertEquals("Form Wizard", title(activity));
            assertFalse(activity.isFinishing());
        }
        // With the back stack now empty, home finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customWizardWalksItsStepsWithNextAndPrevToFinish() throws Exception {
        // Row 0 opens WizardCustomFragment, the first entry of the order checked in the menu test.
        BaseWizardActivity a = open(WizardLightActivity.class, 0);
        TextView account = (TextView) a.findViewById(R.id.txt_account);
        // The second child of the account label's parent, taken here as the address label; the
        // text colours of the two labels show which step is current.
        TextView address = (TextView) ((ViewGroup) account.getParent()).getChildAt(1);
        assertFalse(a.findViewById(R.id.btn_prev).isEnabled());
        fillAccount(a, "Ann", "Lee", "ann@example.com");
        AppRun.settle(1);
        AppRun.screenshot(a, "wizard-306-account");

        // A wait of zero seconds runs nothing afterwards, so the address page can be caught while
        // it is still loading: progress visible and next disabled. The settle a few steps later
        // finishes the load.
        click(a, R.id.btn_next, 0);
        assertEquals(1, page(a));
        WizardAddressFragment addresses = find(a, WizardAddressFragment.class);
        assertEquals(View.VISIBLE, addresses.getProgressLayout().getVisibility());
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        assertEquals(color(R.color.white), account.getCurrentTextColor());
        assertEquals(color(R.color.black), address.getCurrentTextColor());
        AppRun.settle();
        ListView rows = addresses.getBillingAddressListView();
        assertEquals(View.GONE, addresses.getProgressLayout().getVisibility());
        assertEquals(3, rows.getCount());
        // The list arrives with row 1 already checked, yet next stays disabled until a row is
        // actually clicked.
        assertEquals(1, rows.getCheckedItemPosition());
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        AppRun.screenshot(a, "wizard-306-address");

        click(a, R.id.btn_next, 1);
        assertEquals(2, page(a));
        // On the confirm page, the next button's label changes from Next to Finish.
        assertEquals("Finish", ((Button) a.findViewById(R.id.btn_next)).getText().toString());
        WizardConfirmFragment confirm = find(a, WizardConfirmFragment.class);
        assertEquals("Ann", confirm.getTxtFirstName().getText().toString());
        // Compared after trim, so surrounding whitespace in the shown text does not matter. The
        // address is row 0's, the one clicked earlier.
        assertEquals("100 Example Street\nSampletown, CA 00000, United States",
                confirm.getTxtAddress().getText().toString().trim());
        AppRun.screenshot(a, "wizard-306-confirm");

        // Pressing Finish moves to the finish page and disables next. The prev presses below undo
        // each change in turn.
        click(a, R.id.btn_next, 1);
        assertEquals(3, page(a));
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        WizardFinishFragment finish = find(a, WizardFinishFragment.class);
        assertEquals("ann@example.com", finish.getTxtEmail().getText().toString());
        assertEquals("100 Example Street\nSampletown, CA 00000, United States",
                finish.getTxtAddress().getText().toString().trim());
        AppRun.screenshot(a, "wizard-306-finish");

        click(a, R.id.btn_prev, 1);
        assertEquals(2, page(a));
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        click(a, R.id.btn_prev, 1);
        click(a, R.id.btn_prev, 1);
        assertEquals(0, page(a));
        assertFalse(a.findViewById(R.id.btn_prev).isEnabled());
        assertEquals("Next", ((Button) a.findViewById(R.id.btn_next)).getText().toString());
        // Back on the first page, the account label returns to black, the colour the address label
        // had while it was not current.
        assertEquals(color(R.color.black), account.getCurrentTextColor());
    }

    @Test
    public void customWizardRecreatedAndBackFromTheBackStackShowsItsPagesAndWalksToFinish() throws Exception {
        // The controller is kept so that recreate() can rebuild the activity as a configuration
        // change would. Afterwards, controller.get() returns the new instance.
        ActivityController<WizardLightActivity> controller = Robolectric.buildActivity(WizardLightActivity.class).setup();
        AppRun.settle(1);
        ListView menu = (ListView) controller.get().findViewById(android.R.id.list);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        AppRun.settle(1);
        controller.recreate();
        AppRun.settle(1);
        BaseWizardActivity a = controller.get();
        // Putting an empty fragment over the wizard and then pressing back destroys the wizard
        // fragment's view and rebuilds it from the back stack.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment())
                .addToBackStack(null).commit();
        AppRun.settle(1);
        a.onBackPressed();
        AppRun.settle(1);

        View pager = shown(a).getView().findViewById(R.id.wizard_view_pager);
        // The account page's view must sit directly inside the rebuilt pager, not a pager from an
        // earlier view.
        assertSame(pager, find(a, WizardAccountFragment.class).getView().getParent());
        fillAccount(a, "Ann", "Lee", "ann@example.com");
        walkToConfirm(a);
        assertEquals("Ann", find(a, WizardConfirmFragment.class).getTxtFirstName().getText().toString());
        click(a, R.id.btn_next, 1);
        assertEquals(3, page(a));
        assertEquals("ann@example.com", find(a, WizardFinishFragment.class).getTxtEmail().getText().toString());
    }

    @Test
    public void materialTabsWizardShowsEmptyForBlankFieldsAndEditJumpsBack() throws Exception {
        // Row 1 opens the material tab-strip wizard. The first child of the strip holds the tab
        // views.
        BaseWizardActivity a = open(WizardLightActivity.class, 1);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.material_tab_strip)).getChildAt(0);
        // Tapping the third tab (index 2) leaves the pager on page 0, so a tab tap does not skip
        // steps.
        tabs.getChildAt(2).performClick();
        assertEquals(0, page(a));
        // Only the last name is filled. The blank first name and e-mail must show as "Empty" on
        // the confirm and finish pages.
        find(a, WizardAccountFragment.class).geteLastName().setText("Lee");
        walkToConfirm(a);

        WizardConfirmFragment confirm = find(a, WizardConfirmFragment.class);
        assertEquals("Empty", confirm.getTxtFirstName().getText().toString());
        assertEquals("Lee", confirm.getTxtLastName().getText().toString());
        assertEquals("Empty", confirm.getTxtEmail().getText().toString());
        click(a, R.id.btn_next, 1);
        assertEquals(3, page(a));
        assertEquals("Empty", find(a, WizardFinishFragment.class).getTxtFirstName().getText().toString());
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        AppRun.screenshot(a, "wizard-307-finish");

        click(a, R.id.btn_prev, 1);
        // The same confirm fragment instance is reused after moving back to the confirm page. Its
        // edit-address button jumps to page 1 and turns the Finish label back into Next.
        confirm.getBtnEditAddress().performClick();
        AppRun.settle(1);
        assertEquals(1, page(a));
        assertEquals("Next", ((Button) a.findViewById(R.id.btn_next)).getText().toString());
        click(a, R.id.btn_next, 1);
        // From the confirm page again, the edit-account button jumps to page 0.
        confirm.getBtnEditAccount().performClick();
        AppRun.settle(1);
        assertEquals(0, page(a));
    }

    @Test
    public void tabStripWizardClearsItsIndicatorOnFinishAndRestoresItOnPrev() throws Exception {
        // Row 2 opens the PagerSlidingTabStrip wizard.
        BaseWizardActivity a = open(WizardLightActivity.class, 2);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) a.findViewById(R.id.pager_tab_strip);
        fillAccount(a, "Ann", "Lee", "ann@example.com");
        walkToConfirm(a);
        assertEquals("Finish", ((Button) a.findViewById(R.id.btn_next)).getText().toString());
        click(a, R.id.btn_next, 1);
        assertEquals(3, page(a));
        assertEquals("Lee", find(a, WizardFinishFragment.class).getTxtLastName().getText().toString());
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        // On the finish page the indicator colour is 0, meaning transparent. One prev press
        // restores it to white and re-enables next.
        assertEquals(0, strip.getIndicatorColor());
        AppRun.screenshot(a, "wizard-308-finish");

        click(a, R.id.btn_prev, 1);
        assertEquals(color(R.color.white), strip.getIndicatorColor());
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        click(a, R.id.btn_prev, 1);
        assertEquals("Next", ((Button) a.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void customValidationRefusesNextUntilEachFieldAndAnAddressPass() throws Exception {
        // Row 3 opens the custom wizard with validation. Each refused next shows the error for the
        // first failing field only, and clears the errors of fields that now pass.
        BaseWizardActivity a = open(WizardLightActivity.class, 3);
        WizardAccountFragment account = find(a, WizardAccountFragment.class);
        click(a, R.id.btn_next, 1);
        assertEquals(0, page(a));
        assertError(account.getFirstNameTextInputLayout(), true);
        assertTrue(account.geteFirstName().isFocused());
        AppRun.screenshot(a, "wizard-309-errors");

        fillAccount(a, "Ann", "", "");
        click(a, R.id.btn_next, 1);
        assertError(account.getFirstNameTextInputLayout(), false);
        assertError(account.getLastNameTextInputLayout(), true);
        // This e-mail value fails validation: the error moves to the e-mail field, focus moves
        // there, and the pager stays on page 0.
        fillAccount(a, "Ann", "Lee", "ann.example.com");
        click(a, R.id.btn_next, 1);
        assertError(account.getLastNameTextInputLayout(), false);
        assertError(account.getEmailTextInputLayout(), true);
        assertTrue(account.geteEmail().isFocused());
        assertEquals(0, page(a));

        fillAccount(a, "Ann", "Lee", "ann@example.com");
        // Six seconds allows for the address page's loading before a row is picked.
        click(a, R.id.btn_next, 6);
        assertEquals(1, page(a));
        assertError(account.getEmailTextInputLayout(), false);
        ListView rows = find(a, WizardAddressFragment.class).getBillingAddressListView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Clearing the choice leaves next enabled, which click() checks, but the wizard still
        // refuses to leave page 1 without a checked address.
        rows.clearChoices();
        click(a, R.id.btn_next, 1);
        assertEquals(1, page(a));
        click(a, R.id.btn_prev, 1);
        assertEquals(0, page(a));
    }

    @Test
    public void materialAndTabStripValidationRefuseABlankAccountThenWalkToFinish() throws Exception {
        // Rows 4 and 5 are the material and the tab-strip wizards with validation. The screenshot
        // names derive from them as 306+row, giving 310 and 311.
        for (int row : new int[]{4, 5}) {
            BaseWizardActivity a = open(WizardLightActivity.class, row);
            click(a, R.id.btn_next, 1);
            assertEquals(0, page(a));
            assertError(find(a, WizardAccountFragment.class).getFirstNameTextInputLayout(), true);
            AppRun.screenshot(a, "wizard-" + (306 + row) + "-errors");
            fillAccount(a, "Ann", "Lee", "ann@example.com");
            walkToConfirm(a);
            click(a, R.id.btn_next, 1);
            assertEquals(3, page(a));
            assertEquals("Ann", find(a, WizardFinishFragment.class).getTxtFirstName().getText().toString());
            click(a, R.id.btn_prev, 1);
            assertEquals(2, page(a));
        }
    }

    @Test
    public void darkWizardPaintsTheMenuAndPagesInTheCurrentColour() throws Exception {
        BaseWizardActivity a = open(WizardDarkActivity.class, -1);
        AppRun.screenshot(a, "wizard-menu-dark");
        ListView menu = (ListView) a.findViewById(android.R.id.list);
        // The dark menu is painted in currentColor at 0.9 alpha.
        assertEquals(MainActivity.currentColor, ((ColorDrawable) menu.getBackground()).getColor());
        assertEquals(0.9f, menu.getAlpha(), 0.001f);

        a = open(WizardDarkActivity.class, 0);
        View page = find(a, WizardAccountFragment.class).getView();
        assertEquals(MainActivity.currentColor, ((ColorDrawable) page.getBackground()).getColor());
        AppRun.screenshot(a, "wizard-306-dark-account");
        fillAccount(a, "Ann", "Lee", "ann@example.com");
        walkToConfirm(a);
        page = find(a, WizardConfirmFragment.class).getView();
        assertEquals(MainActivity.currentColor, ((ColorDrawable) page.getBackground()).getColor());
        int label = ((TextView) page.findViewById(R.id.first_name)).getCurrentTextColor();
        // Only the red and blue channels are checked, so the label must be a light colour against
        // the dark page.
        assertTrue(Color.red(label) > 200 && Color.blue(label) > 200);
        AppRun.screenshot(a, "wizard-306-dark-confirm");

        a = open(WizardLightActivity.class, 0);
        // The light wizard leaves its pages without a background.
        assertNull(find(a, WizardAccountFragment.class).getView().getBackground());
    }

    @Test
    public void transformWizardTakesATransformAndInTheDarkOneColourAStep() throws Exception {
        BaseWizardActivity a = open(WizardDarkActivity.class, 6);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Reads private fields by reflection: the ViewPager's mPageTransformer, then the
        // transformer's "name". The name must be one of the R.array.viewpager_transform entries.
        Object transform = ReflectionHelpers.getField(pager, "mPageTransformer");
        String name = ReflectionHelpers.getField(transform, "name");
        assertTrue(Arrays.asList(a.getResources().getStringArray(R.array.viewpager_transform)).contains(name));
        View toolbar = a.findViewById(R.id.setting_toolbar);
        View tabs = a.findViewById(R.id.material_tab_strip);
        AppRun.screenshot(a, "wizard-312-dark-account");
        fillAccount(a, "Ann", "Lee", "ann@example.com");

        // Each next in the dark wizard paints the toolbar, the tabs and the new page in that
        // step's colour. The first next gives the address page grey_800, the second gives the
        // confirm page teal, and the third gives the finish page brown.
        int[] steps = {color(R.color.grey_800), color(R.color.teal), color(R.color.brown)};
        Class<?>[] pages = {WizardAddressFragment.class, WizardConfirmFragment.class, WizardFinishFragment.class};
        for (int i = 0; i < steps.length; i++) {
            // The address page refuses next without a picked row, so a row is clicked before the
            // second next.
            if (i == 1) {
                ListView rows = find(a, WizardAddressFragment.class).getBillingAddressListView();
                rows.performItemClick(rows.getChildAt(0), 0, 0);
            }
            click(a, R.id.btn_next, 6);
            assertEquals(steps[i], ((ColorDrawable) toolbar.getBackground()).getColor());
            assertEquals(steps[i], ((ColorDrawable) tabs.getBackground()).getColor());
            View page = ((Fragment) find(a, pages[i])).getView();
            assertEquals(steps[i], ((ColorDrawable) page.getBackground()).getColor());
            AppRun.screenshot(a, "wizard-312-dark-" + (i + 1));
        }
        // Going back from the finish page returns the toolbar to the confirm page's colour.
        click(a, R.id.btn_prev, 1);
        assertEquals(steps[1], ((ColorDrawable) toolbar.getBackground()).getColor());

        a = open(WizardLightActivity.class, 6);
        fillAccount(a, "Ann", "Lee", "ann@example.com");
        click(a, R.id.btn_next, 6);
        // The light wizard keeps currentColor on the toolbar and sets no page background.
        assertEquals(MainActivity.currentColor,
                ((ColorDrawable) a.findViewById(R.id.setting_toolbar).getBackground()).getColor());
        assertNull(find(a, WizardAddressFragment.class).getView().getBackground());
    }

    /**
     * A negative row stops on the menu. Otherwise the row is clicked through getChildAt(row),
     * whose index equals the position only while the list sits at its top, so row must be a
     * visible one.
     */
    private static BaseWizardActivity open(Class<? extends BaseWizardActivity> type, int row) {
        BaseWizardActivity activity = Robolectric.buildActivity(type).setup().get();
        AppRun.settle(1);
        if (row >= 0) {
            ListView menu = (ListView) activity.findViewById(android.R.id.list);
            // A one-second settle follows so that the fragment transaction commits before callers
            // look at the container.
            menu.performItemClick(menu.getChildAt(row), row, row);
            AppRun.settle(1);
        }
        return activity;
    }

    /**
     * Clicks an enabled button as a user would, then lets the app run for the given seconds (none
     * for 0).
     */
    private static void click(BaseWizardActivity activity, int id, int seconds) {
        // The button is looked up inside the container fragment's view, not in the whole activity.
        View button = shown(activity).getView().findViewById(id);
        // View.performClick runs the listener even on a disabled view, so this assertion keeps the
        // click to what a user could do.
        assertTrue(button.isEnabled());
        button.performClick();
        if (seconds > 0) {
            AppRun.settle(seconds);
        }
    }

    /**
     * From the account page to the confirm page, picking the first address.
     */
    private static void walkToConfirm(BaseWizardActivity activity) {
        // Six seconds covers the address page's loading. Row 0 is then picked so that the next
        // press is accepted.
        click(activity, R.id.btn_next, 6);
        ListView rows = find(activity, WizardAddressFragment.class).getBillingAddressListView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        click(activity, R.id.btn_next, 1);
        assertEquals(2, page(activity));
    }

    /**
     * Sets the three fields' text directly. Empty strings blank a field for the validation tests.
     */
    private static void fillAccount(BaseWizardActivity activity, String first, String last, String email) {
        WizardAccountFragment account = find(activity, WizardAccountFragment.class);
        account.geteFirstName().setText(first);
        account.geteLastName().setText(last);
        account.geteEmail().setText(email);
    }

    private static void assertError(TextInputLayout layout, boolean shown) {
        // When the error is not expected, only the disabled state is checked, not the error text.
        assertEquals(shown, layout.isErrorEnabled());
        if (shown) {
            assertEquals("This field is required", layout.getError().toString());
        }
    }

    private static Fragment shown(BaseWizardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The tab-strip wizards use R.id.pager and the custom wizard uses wizard_view_pager, so the
     * second id is tried when the first is missing.
     */
    private static int page(BaseWizardActivity activity) {
        View pager = shown(activity).getView().findViewById(R.id.pager);
        if (pager == null) {
            pager = shown(activity).getView().findViewById(R.id.wizard_view_pager);
        }
        return ((ViewPager) pager).getCurrentItem();
    }

    /**
     * Returns the first child fragment of the shown fragment that is of the given type. If none is
     * there, for example a page not yet created, it throws AssertionError so the test fails with
     * the type's name.
     */
    private static <T> T find(BaseWizardActivity activity, Class<T> type) {
        for (Fragment fragment : shown(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String title(BaseWizardActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtActionbarTittle)).getText().toString();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    private static int color(int id) {
        // Resolved through the application context, so expected colours follow the app's
        // resources.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }
}
