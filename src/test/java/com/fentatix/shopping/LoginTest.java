/*
 * Robolectric tests that drive the sign-in, registration and logout screens. Each test opens a
 * screen from the main drawer, from the main login button or by building the activity directly,
 * then types into the fields and clicks submit. It then checks the errors, the focus, the progress
 * overlay, whether the activity finishes and the shared static NavigationDrawerFragment.isLoggedIn
 * flag. The private helpers do the recurring steps: read the fragment in a container, flip the
 * variant switch, fill and submit a form, wait for the login task, and find the logout dialog.
 * AppRun runs pending work between steps and takes the screenshots.
 */
package com.fentatix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.activity.LoginDarkActivity;
import com.fentatix.shopping.activity.LoginLightActivity;
import com.fentatix.shopping.activity.RegistrationDarkActivity;
import com.fentatix.shopping.activity.RegistrationLightActivity;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.fragment.BaseFragmentRegistration;
import com.fentatix.shopping.fragment.app.ForgetPasswordFragment;
import com.fentatix.shopping.fragment.app.LoginFragment;
import com.fentatix.shopping.fragment.app.LoginPlaceholderFragment;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.app.RegistrationFragment;
import com.fentatix.shopping.fragment.login.LoginDarkErrorEditTextFragment;
import com.fentatix.shopping.fragment.login.LoginDarkErrorInputLayoutFragment;
import com.fentatix.shopping.fragment.login.LoginLightErrorEditTextFragment;
import com.fentatix.shopping.fragment.login.LoginLightErrorInputLayoutFragment;
import com.fentatix.shopping.fragment.registration.RegistrationDarkErrorEditTextFragment;
import com.fentatix.shopping.fragment.registration.RegistrationDarkErrorInputLayoutFragment;
import com.fentatix.shopping.fragment.registration.RegistrationLightErrorEditTextFragment;
import com.fentatix.shopping.fragment.registration.RegistrationLightErrorInputLayoutFragment;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode draws views for real, which the AppRun.screenshot calls in these tests use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * isLoggedIn is static, so it keeps its value between tests in the same JVM. Clearing it here
     * makes every test start logged out, whatever ran before.
     */
    @Before
    public void loggedOut() {
        NavigationDrawerFragment.isLoggedIn = false;
    }

    /**
     * Cleared again after each test, because several tests set it to true through a successful
     * login or directly.
     */
    @After
    public void reset() {
        NavigationDrawerFragment.isLoggedIn = false;
    }

    /**
     * The login format rules shown here: an address needs an '@' but no dot ("user@mail" passes),
     * and a four-letter password fails. An email that is not a known one, with a valid password,
     * is accepted and the activity finishes.
     */
    @Test
    public void loginDarkSwapsVariantsShowsErrorsAndFinishesOnAcceptedLogin() throws Exception {
        // openFromDrawer asserts that selecting item 300 starts LoginDarkActivity before it builds
        // that activity from the same intent.
        Activity activity = openFromDrawer(300, LoginDarkActivity.class);
        BaseFragmentLogin login = shown(activity, R.id.container);
        assertTrue(login instanceof LoginDarkErrorInputLayoutFragment);

        // With both fields empty, only the email error is expected, because the email is checked
        // first.
        submit(login, "", "");
        assertEquals(activity.getString(R.string.error_invalid_email), login.getEmailTextInputLayout().getError());
        submit(login, "user@mail", "abcd");
        assertEquals(activity.getString(R.string.error_invalid_password), login.getPassTextInputLayout().getError());
        // The second submit must clear the earlier email error, so errors are reset on every
        // submit and not just added.
        assertNull(login.getEmailTextInputLayout().getError());
        AppRun.settle(1);
        AppRun.screenshot(activity, "login_dark");

        // In the EditText variant the errors sit on the EditText itself, not on a TextInputLayout,
        // and focus moves to the rejected field.
        login = toggle(activity, login);
        assertTrue(login instanceof LoginDarkErrorEditTextFragment);
        submit(login, "no-at-sign", "hello");
        assertEquals(activity.getString(R.string.error_invalid_email), login.getmEmailView().getError());
        assertTrue(login.getmEmailView().hasFocus());
        assertTrue(toggle(activity, login) instanceof LoginDarkErrorInputLayoutFragment);
        // A count of zero shows that swapping variants replaces the fragment without adding to the
        // back stack, so Back does not step through earlier variants.
        assertEquals(0, ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount());

        // Fetched again because the fragment returned by the toggle on the previous line was only
        // type-checked, not kept.
        login = shown(activity, R.id.container);
        submit(login, "new@mail.example", "secret");
        // The overlay becomes visible at once on click, before the background login has finished.
        assertEquals(View.VISIBLE, login.getProgressLayout().getVisibility());
        awaitLogin(login);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userLoginTaskRejectsAKnownEmailWithAnotherPasswordInBothLightVariants() throws Exception {
        // Built directly rather than from the drawer, so the light screen is checked with no
        // intent from the main screen.
        Activity activity = Robolectric.buildActivity(LoginLightActivity.class).setup().get();
        AppRun.settle();
        BaseFragmentLogin login = shown(activity, R.id.container);
        assertTrue(login instanceof LoginLightErrorInputLayoutFragment);
        AppRun.screenshot(activity, "login_light");

        submit(login, "foo@example.com", "world");
        awaitLogin(login);
        assertEquals(activity.getString(R.string.error_incorrect_password), login.getPassTextInputLayout().getError());
        // On a wrong password, focus goes to the password field so the user can retype it.
        assertTrue(login.getmPasswordView().hasFocus());
        assertFalse(activity.isFinishing());

        login = toggle(activity, login);
        assertTrue(login instanceof LoginLightErrorEditTextFragment);
        submit(login, "bar@example.com", "hello");
        awaitLogin(login);
        // Even in the EditText variant, the incorrect-password error is read from the password
        // TextInputLayout, unlike the format errors.
        assertEquals(activity.getString(R.string.error_incorrect_password), login.getPassTextInputLayout().getError());
        assertFalse(activity.isFinishing());

        // The same fragment accepts a retry with the right password. A failed attempt does not
        // block the form.
        submit(login, "bar@example.com", "world");
        awaitLogin(login);
        assertTrue(activity.isFinishing());
    }

    /**
     * Registration checks the first name first. A fully valid form shows the overlay, and once the
     * task is done the overlay is hidden, the fields are emptied and focus returns to the first
     * name.
     */
    @Test
    public void registrationDarkSwapsVariantsChecksEachFieldAndResetsAfterTheTask() throws Exception {
        Activity activity = openFromDrawer(303, RegistrationDarkActivity.class);
        BaseFragmentRegistration form = shown(activity, R.id.container);
        assertTrue(form instanceof RegistrationDarkErrorInputLayoutFragment);
        // Toggling twice must bring back the input-layout variant, so the switch alternates
        // between exactly these two fragments.
        form = toggle(activity, form);
        assertTrue(form instanceof RegistrationDarkErrorEditTextFragment);
        form = toggle(activity, form);
        assertTrue(form instanceof RegistrationDarkErrorInputLayoutFragment);

        fill(form, "", "", "", "", "");
        assertEquals(required(activity), form.getFirstNameTextInputLayout().getError());
        AppRun.settle(1);
        AppRun.screenshot(activity, "registration_dark");
        fill(form, "John", "Harry", "user@mail.example", "12345", "12-01-1999");
        assertNull(form.getFirstNameTextInputLayout().getError());
        assertEquals(View.VISIBLE, form.getProgressLayout().getVisibility());
        // A plain settle is enough here, whereas login needs settleUntilGone. The registration
        // task finishes within the settled work.
        AppRun.settle();
        assertEquals(View.GONE, form.getProgressLayout().getVisibility());
        assertEquals("", form.getEtxtEmail().getText().toString());
        assertEquals("", form.getDateOfBirth().getText().toString());
        assertTrue(form.getEtxtFirstName().hasFocus());
    }

    /**
     * The fields are validated in order (first name, last name, email, password, date of birth),
     * and only the first failing one gets an error and the focus. Every rejection uses the same
     * "required" message, even for an email without '@' or a four-character password.
     */
    @Test
    public void registrationChecksFieldsInOrderAndMarksTheFirstBadOneInBothLightVariants() throws Exception {
        Activity activity = openFromDrawer(302, RegistrationLightActivity.class);
        BaseFragmentRegistration form = shown(activity, R.id.container);
        assertTrue(form instanceof RegistrationLightErrorInputLayoutFragment);
        AppRun.screenshot(activity, "registration_light");

        fill(form, "John", "", "", "", "");
        assertEquals(required(activity), form.getLastNameTextInputLayout().getError());
        assertTrue(form.getEtxtLastName().hasFocus());
        fill(form, "John", "Harry", "user.mail.example", "", "");
        assertEquals(required(activity), form.getEmailTextInputLayout().getError());
        // The last-name error set by the previous submit is gone once that field is valid, so
        // stale errors are cleared.
        assertNull(form.getLastNameTextInputLayout().getError());
        fill(form, "John", "Harry", "user@mail.example", "1234", "");
        assertEquals(required(activity), form.getPasswordTextInputLayout().getError());
        fill(form, "John", "Harry", "user@mail.example", "12345", "");
        assertEquals(required(activity), form.getDateOfBirthTextInputLayout().getError());
        assertTrue(form.getDateOfBirth().hasFocus());

        form = toggle(activity, form);
        assertTrue(form instanceof RegistrationLightErrorEditTextFragment);
        fill(form, "", "", "", "", "");
        assertEquals(required(activity), form.getEtxtFirstName().getError());
        fill(form, "John", "Harry", "user@mail.example", "1234", "12-01-1999");
        assertEquals(required(activity), form.getEtxtPassword().getError());
        // A four-character password stops the submit before any task starts, so the overlay stays
        // hidden.
        assertEquals(View.GONE, form.getProgressLayout().getVisibility());
        fill(form, "John", "Harry", "user@mail.example", "12345", "12-01-1999");
        assertEquals(View.VISIBLE, form.getProgressLayout().getVisibility());
        AppRun.settle();
        assertEquals("", form.getEtxtFirstName().getText().toString());
    }

    /**
     * The main login button starts LoginActivity. Its tabs switch between sign-in and registration
     * pages, and "forgot password" swaps the placeholder and is undone by Back. A successful
     * sign-in sets isLoggedIn, and on resume the main screen shows the user layout instead of the
     * login layout.
     */
    @Test
    public void loginActivityFromTheDrawerHasTabsForgotPasswordAndSignsTheUserIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        main.get().findViewById(R.id.btn_login).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The main screen is paused and stopped as if LoginActivity covered it, so that
        // start().resume() later runs its return path and shows the new login state.
        main.pause().stop();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        AppRun.settle();
        assertEquals(activity.getString(R.string.title_activity_login),
                ((TextView) activity.findViewById(R.id.txtActionbarTittle)).getText().toString());
        // The tabs are the children of the first child of tabs_login, with sign-in at index 0 and
        // registration at index 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_login)).getChildAt(0);
        assertEquals("Sign in", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Registration", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_login);
        tabs.getChildAt(1).performClick();
        AppRun.settle(1);
        assertTrue(page(pager) instanceof RegistrationFragment);
        tabs.getChildAt(0).performClick();
        AppRun.settle(1);
        assertTrue(page(pager) instanceof LoginFragment);
        AppRun.screenshot(activity, "login_activity");

        activity.findViewById(R.id.txt_forgot_password).performClick();
        AppRun.settle(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof ForgetPasswordFragment);
        AppRun.screenshot(activity, "forget_password");
        // Back restoring the placeholder shows that the forgot-password screen was put on the back
        // stack.
        activity.onBackPressed();
        AppRun.settle(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof LoginPlaceholderFragment);

        // The pager is looked up again after the back navigation, and page() returns whichever
        // page is visible, here the sign-in page.
        LoginFragment login = (LoginFragment) page((ViewPager) activity.findViewById(R.id.pager_login));
        submit(login, "foo@example.com", "hello");
        awaitLogin(login);
        assertTrue(NavigationDrawerFragment.isLoggedIn);
        assertTrue(activity.isFinishing());

        main.start().resume();
        AppRun.settle(1);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.user_nav_layout).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void signInRulesKeepTheUserOutOnBadInputOrAWrongPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.settle();
        LoginFragment login = (LoginFragment) page((ViewPager) activity.findViewById(R.id.pager_login));

        submit(login, "foo.example.com", "hello");
        assertEquals(activity.getString(R.string.error_invalid_email), login.getmEmailView().getError());
        submit(login, "foo@example.com", "hell");
        assertEquals(activity.getString(R.string.error_invalid_password), login.getmPasswordView().getError());
        assertEquals(View.GONE, login.getProgressLayout().getVisibility());

        submit(login, "foo@example.com", "world");
        awaitLogin(login);
        assertEquals(activity.getString(R.string.error_incorrect_password), login.getPassTextInputLayout().getError());
        assertFalse(NavigationDrawerFragment.isLoggedIn);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerLogoutAsksThenYesLogsOut() throws Exception {
        // Set before launch so the main screen builds its drawer in the logged-in state.
        NavigationDrawerFragment.isLoggedIn = true;
        MainActivity activity = MainActivityTest.launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_nav_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_layout).getVisibility());
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        AppRun.settle(1);
        AppRun.screenshot(activity, "drawer_logged_in");

        Dialog dialog = logoutDialog(activity);
        assertEquals(activity.getString(R.string.action_logout),
                ((TextView) dialog.findViewById(Dialog.TITLE)).getText().toString());
        // The message is searched through the whole dialog view tree because only the title has a
        // known view id.
        assertTrue(hasText(dialog.getWindow().getDecorView(), activity.getString(R.string.sub_logout)));
        AppRun.screenshot(dialog.getWindow().getDecorView(), "logout_dialog");
        // Confirming clears the flag and swaps the drawer back to the login layout without
        // relaunching the activity.
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        AppRun.settle(1);

        assertFalse(NavigationDrawerFragment.isLoggedIn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_nav_layout).getVisibility());
    }

    @Test
    public void logoutCancelKeepsTheUserLoggedIn() {
        NavigationDrawerFragment.isLoggedIn = true;
        MainActivity activity = MainActivityTest.launch();

        logoutDialog(activity).findViewById(Dialog.ACTION_NEGATIVE).performClick();
        AppRun.settle(1);

        assertTrue(NavigationDrawerFragment.isLoggedIn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_nav_layout).getVisibility());
        assertNull(dialogFragment(activity));
    }

    /**
     * Launches a main screen, calls selectItem directly with the given position and null for the
     * other arguments, and asserts that the next started activity is the expected class. It then
     * builds that activity from the captured intent, so it gets whatever extras the main screen
     * sent.
     */
    private static Activity openFromDrawer(int position, Class<? extends Activity> expected) {
        MainActivity main = MainActivityTest.launch();
        ((NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer))
                .selectItem(position, null, null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, started).setup().get();
        AppRun.settle();
        return activity;
    }

    /**
     * The cast is unchecked, so a wrong type only fails where the caller assigns or uses the
     * result. It returns null if the container is empty.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Activity activity, int container) {
        return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Flips the screen's switch as a tap does and returns the variant that replaces it.
     */
    private static <T extends Fragment> T toggle(Activity activity, T fragment) {
        ((com.rey.material.widget.Switch) fragment.getView().findViewById(R.id.sw_input_layout)).toggle();
        // Lets the replacement fragment be committed before shown() reads the container.
        AppRun.settle(1);
        return shown(activity, R.id.container);
    }

    /**
     * Validation errors are set synchronously on click, so callers can assert on them right away.
     * A valid submit starts the login task, and callers then wait with awaitLogin.
     */
    private static void submit(BaseFragmentLogin login, String email, String password) {
        login.getmEmailView().setText(email);
        login.getmPasswordView().setText(password);
        login.getView().findViewById(R.id.btn_submit).performClick();
    }

    /**
     * UserLoginTask sleeps in real time; waits until it has hidden the overlay.
     */
    private static void awaitLogin(BaseFragmentLogin login) {
        // Returns once the overlay is gone, after which callers read the errors or isFinishing.
        AppRun.settleUntilGone(login.getProgressLayout());
    }

    /**
     * Sets all five fields, then clicks submit without waiting, so callers can see the overlay
     * before settling.
     */
    private static void fill(BaseFragmentRegistration form, String first, String last, String email,
                             String password, String dateOfBirth) {
        form.getEtxtFirstName().setText(first);
        form.getEtxtLastName().setText(last);
        form.getEtxtEmail().setText(email);
        form.getEtxtPassword().setText(password);
        form.getDateOfBirth().setText(dateOfBirth);
        form.getView().findViewById(R.id.btn_submit).performClick();
    }

    /**
     * The one message that registration uses for every rejected field.
     */
    private static String required(Activity activity) {
        return activity.getString(R.string.error_field_required);
    }

    /**
     * The sign-in pager lives inside the LoginPlaceholderFragment in container_login, and its
     * pages are that fragment's child fragments. This requires the placeholder to be in the
     * container, which is not the case while the forgot-password screen is shown.
     */
    private static Fragment page(ViewPager pager) {
        LoginPlaceholderFragment placeholder = (LoginPlaceholderFragment)
                ((FragmentActivity) pager.getContext()).getSupportFragmentManager().findFragmentById(R.id.container_login);
        for (Fragment page : placeholder.getChildFragmentManager().getFragments()) {
            // The page the pager shows is the one whose user-visible hint is true. The first such
            // page is returned, and null if none is.
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        return null;
    }

    /**
     * Clicks logout and settles so the dialog fragment is added. This fails if no DialogFragment
     * appears.
     */
    private static Dialog logoutDialog(MainActivity activity) {
        activity.findViewById(R.id.btn_logout).performClick();
        AppRun.settle(1);
        return (Dialog) dialogFragment(activity).getDialog();
    }

    private static DialogFragment dialogFragment(MainActivity activity) {
        // Returns the first DialogFragment among the activity's top-level fragments, or null once
        // the dialog has been dismissed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A depth-first search that matches only a TextView whose full text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
