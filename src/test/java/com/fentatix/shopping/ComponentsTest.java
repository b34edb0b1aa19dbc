/*
 * Drives the component demo screens of the main activity under Robolectric with native graphics,
 * checking how each screen's widgets react to taps, value changes and time passing on the main
 * looper. show opens a screen through the main drawer, checks its action-bar title and saves a
 * screenshot. click taps a view by id and settles the looper. The tests then assert on widget
 * state, the latest toast or the shown dialog. The dialog test uses choose and compoundButtons to
 * tick list entries inside a dialog window.
 */
package com.fentatix.shopping;

import static com.fentatix.shopping.AppRun.dialog;
import static com.fentatix.shopping.DesignDrawerTest.press;
import static com.fentatix.shopping.DesignDrawerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fentatix.shopping.fragment.component.MaterialProgressFragment;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Slider;
import com.rey.material.widget.SnackBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The UI component screens 400-407, each opened from the main drawer; each test saves its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {

    /**
     * Opens the drawer entry and requires the action-bar title to equal the entry name, so landing
     * on the wrong screen fails before any screenshot is saved. Returns the activity so the test
     * can look up that screen's views.
     */
    private static MainActivity show(String entry, String screenshot) throws Exception {
        MainActivity main = DesignDrawerTest.clickMainDrawer(entry);
        assertEquals(entry, main.getActionBarTittle().getText().toString());
        AppRun.screenshot(main, screenshot);
        return main;
    }

    /**
     * performClick runs the listener at once. The settle step lets whatever the listener posts run
     * before the caller asserts on toasts, dialogs or widget state.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppRun.settle(1);
    }

    /**
     * The animation state is read from the view's background drawable, not from the view. A
     * background that is not Animatable throws ClassCastException and fails the test.
     */
    private static boolean running(ProgressView view) {
        return ((Animatable) view.getBackground()).isRunning();
    }

    @Test
    public void progressViewsRunAndTheDeterminateOnesLoopUntilLeft() throws Exception {
        MainActivity main = show("Progress", "component-progress");
        // Confirms which fragment fills the container, so the progress ids below resolve to that
        // fragment's views.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MaterialProgressFragment);
        ProgressView circular = (ProgressView) main.findViewById(R.id.progress_pv_circular);
        ProgressView linear = (ProgressView) main.findViewById(R.id.progress_pv_linear);
        ProgressView determinate = (ProgressView) main.findViewById(R.id.progress_pv_circular_determinate);
        ProgressView linearDeterminate = (ProgressView) main.findViewById(R.id.progress_pv_linear_determinate);
        // All four bars must already be animating as soon as the screen is shown, with no further
        // input.
        assertTrue(running(circular) && running(linear) && running(determinate) && running(linearDeterminate));
        // Takes 22 samples 300 ms apart, about 6.6 s of looper time. At each sample the linear
        // determinate bar must show exactly the circular one's value (delta 0).
        List<Float> steps = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            steps.add(determinate.getProgress());
            assertEquals(determinate.getProgress(), linearDeterminate.getProgress(), 0f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // indexOf finds the first sample at full progress. The next two samples must be 0 and then
        // 0.1, so the bar wraps to zero after full and then advances. If full is never reached, or
        // is reached after the 20th sample, subList throws and the test fails.
        int full = steps.indexOf(1f);
        assertEquals(Arrays.asList(1f, 0f, 0.1f), steps.subList(full, full + 3));

        // Leaving for another screen must freeze the determinate bar. Its value read now must be
        // unchanged after further settling.
        DesignDrawerTest.select(main, "Button");
        float stopped = determinate.getProgress();
        AppRun.settle(2);
        assertEquals(stopped, determinate.getProgress(), 0f);
    }

    @Test
    public void buttonsToastTheirNames() throws Exception {
        // Each assertion reads only the latest toast, so every click is checked right after it
        // happens.
        MainActivity main = show("Button", "component-button");
        click(main, R.id.button_bt_flat);
        assertEquals("Flat button clicked", ShadowToast.getTextOfLatestToast());
        click(main, R.id.button_bt_raised);
        assertEquals("Raised button clicked", ShadowToast.getTextOfLatestToast());
        click(main, R.id.button_bt_wave);
        assertEquals("Wave button clicked", ShadowToast.getTextOfLatestToast());
        click(main, R.id.button_fab);
        assertEquals("Floating action button clicked", ShadowToast.getTextOfLatestToast());
        // assertSame needs the exact Typeface instance that FontTypefaceUtils hands out, so that
        // helper must return a cached object each time. An equal but newly created Typeface would
        // fail here.
        assertSame(FontTypefaceUtils.getRobotoMedium(main),
                ((TextView) main.findViewById(R.id.button_bt_wave)).getTypeface());
    }

    @Test
    public void checkingOneSwitchClearsTheOthers() throws Exception {
        // The three radio buttons act as one group. The initial state is not asserted, only the
        // state after each click.
        MainActivity main = show("Switches", "component-switches");
        RadioButton rb1 = (RadioButton) main.findViewById(R.id.switches_rb1);
        RadioButton rb2 = (RadioButton) main.findViewById(R.id.switches_rb2);
        RadioButton rb3 = (RadioButton) main.findViewById(R.id.switches_rb3);
        click(main, R.id.switches_rb2);
        assertTrue(!rb1.isChecked() && rb2.isChecked() && !rb3.isChecked());
        click(main, R.id.switches_rb3);
        assertTrue(!rb1.isChecked() && !rb2.isChecked() && rb3.isChecked());
        // Clicking the already checked button again must leave it checked, not toggle it off.
        click(main, R.id.switches_rb3);
        assertTrue(rb3.isChecked());
    }

    @Test
    public void textFieldsShowHelperAndTheRequiredFieldItsError() throws Exception {
        // Both fields show their helper text from the start. The required field swaps it for the
        // error text while an error is set.
        MainActivity main = show("Edit Text", "component-edittext");
        EditText helper = (EditText) main.findViewById(R.id.edittext_et_helper);
        EditText required = (EditText) main.findViewById(R.id.edittext_et_error);
        assertTrue(texts(helper).contains("A short hint below the field"));
        assertTrue(texts(required).contains("Must not be empty"));

        // Submitting with the required field empty sets the error and displays it in place of the
        // helper text.
        click(main, R.id.edittext_bt_submit);
        assertEquals("This field is required", required.getError());
        assertTrue(texts(required).contains("This field is required"));
        AppRun.screenshot(main, "component-edittext-error");
        // Typing into the field clears the error at once, before any submit, and restores the
        // helper text.
        required.setText("Blue");
        assertNull(required.getError());
        assertTrue(texts(required).contains("Must not be empty"));
        click(main, R.id.edittext_bt_submit);
        assertEquals("Submitted: Blue", ShadowToast.getTextOfLatestToast());

        // Emptying the field and submitting sets the error again. Taking focus is then enough to
        // clear it.
        required.setText("");
        click(main, R.id.edittext_bt_submit);
        assertEquals("This field is required", required.getError());
        required.requestFocus();
        assertNull(required.getError());
    }

    @Test
    public void sliderLabelsShowPositionAndValueAtStartAndOnEveryMove() throws Exception {
        // Each label prints the slider position to one decimal and the value as an integer. Both
        // start at pos=0.0 value=0.
        MainActivity main = show("Sliders", "component-sliders");
        TextView continuousLabel = (TextView) main.findViewById(R.id.slider_tv_continuous);
        TextView discreteLabel = (TextView) main.findViewById(R.id.slider_tv_discrete);
        assertEquals("pos=0.0 value=0", continuousLabel.getText().toString());
        assertEquals("pos=0.0 value=0", discreteLabel.getText().toString());

        ((Slider) main.findViewById(R.id.slider_sl_continuous)).setValue(25, false);
        assertEquals("pos=0.3 value=25", continuousLabel.getText().toString());
        ((Slider) main.findViewById(R.id.slider_sl_discrete)).setValue(60, false);
        assertEquals("pos=0.6 value=60", discreteLabel.getText().toString());
        // Moving the discrete slider leaves the continuous label as it was, so each label follows
        // only its own slider.
        assertEquals("pos=0.3 value=25", continuousLabel.getText().toString());
    }

    /**
     * Clicks every compound button in the shown dialog's window whose text equals item exactly.
     * Duplicate labels are all clicked. A label that matches nothing is skipped silently, so a
     * typo shows up only at the later toast assertion.
     */
    private static void choose(MainActivity main, String item) {
        for (CompoundButton button : compoundButtons(dialog(main).getWindow().getDecorView(), new ArrayList<CompoundButton>())) {
            if (item.equals(button.getText().toString())) {
                button.performClick();
            }
        }
    }

    /**
     * Depth-first walk that appends each CompoundButton to found and returns the same list. A
     * CompoundButton is a leaf here, since it is not a ViewGroup.
     */
    private static List<CompoundButton> compoundButtons(View view, List<CompoundButton> found) {
        if (view instanceof CompoundButton) {
            found.add((CompoundButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                compoundButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void eachDialogReportsItsResult() throws Exception {
        // Every dialog closes on its action button and reports its result as a toast. dialog(main)
        // returning null is used to check that none is left open.
        MainActivity main = show("Dialog", "component-dialog");
        click(main, R.id.dialog_bt_message);
        assertTrue(texts(dialog(main).getWindow().getDecorView()).contains("Keep the items of this order in the cart?"));
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Agreed", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(main));

        // With no choice made, the single-choice list confirms its preselected entry, "Small".
        // Ticking "Large" replaces it.
        click(main, R.id.dialog_bt_items);
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Selected: Small", ShadowToast.getTextOfLatestToast());
        click(main, R.id.dialog_bt_items);
        choose(main, "Large");
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Selected: Large", ShadowToast.getTextOfLatestToast());

        // Both entries start ticked in the multi-choice list. Clicking each once unticks them,
        // which gives "Selected: none".
        click(main, R.id.dialog_bt_multi);
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Selected: Small, Large", ShadowToast.getTextOfLatestToast());
        click(main, R.id.dialog_bt_multi);
        choose(main, "Small");
        choose(main, "Large");
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Selected: none", ShadowToast.getTextOfLatestToast());

        // The date picker defaults to today, formatted as dd-MM-yyyy in the default locale. The
        // time picker defaults to 12:00.
        click(main, R.id.dialog_bt_date);
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Date: " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                ShadowToast.getTextOfLatestToast());
        click(main, R.id.dialog_bt_time);
        press(main, Dialog.ACTION_POSITIVE);
        assertEquals("Time: 12:00", ShadowToast.getTextOfLatestToast());
        // The negative button reports "Cancelled" and leaves no dialog shown.
        click(main, R.id.dialog_bt_time);
        press(main, Dialog.ACTION_NEGATIVE);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(main));
    }

    @Test
    public void snackbarButtonsShowTheirBarsAndAnyButtonDismissesAShownBar() throws Exception {
        // A button pressed while a bar is shown only dismisses that bar. A button pressed while no
        // bar is shown shows its own bar.
        MainActivity main = show("Snackbar", "component-snackbar");
        SnackBar bar = main.getSnackBar();
        click(main, R.id.snackbar_bt_tablet_single);
        assertEquals(SnackBar.STATE_SHOWN, bar.getState());
        // The expected string joins the message and the CLOSE action with "|".
        assertEquals("This is single-line snackbar.|CLOSE", texts(bar));
        AppRun.screenshot(main, "component-snackbar-shown");
        // The single-line bar with an action is still shown after settling, so it does not close
        // on its own.
        AppRun.settle(6);
        assertEquals(SnackBar.STATE_SHOWN, bar.getState());
        click(main, R.id.snackbar_bt_mobile_multi);
        assertEquals(SnackBar.STATE_DISMISSED, bar.getState());

        // The multi-line bar has no action text and is dismissed by the time settling ends.
        click(main, R.id.snackbar_bt_tablet_multi);
        assertEquals("This is multi-line snackbar.\nIt will auto-close after 5s.", texts(bar));
        AppRun.settle(6);
        assertEquals(SnackBar.STATE_DISMISSED, bar.getState());

        click(main, R.id.snackbar_bt_mobile_single);
        assertEquals(SnackBar.STATE_SHOWN, bar.getState());
        assertEquals("This is single-line snackbar.|CLOSE", texts(bar));
        // This click dismisses the mobile single bar. The following click finds no bar shown, so
        // it shows the multi-line text.
        click(main, R.id.snackbar_bt_tablet_single);
        click(main, R.id.snackbar_bt_mobile_multi);
        assertEquals("This is multi-line snackbar.\nIt will auto-close after 5s.", texts(bar));
    }

    @Test
    public void typographyShowsElevenBlocksEachInItsRobotoVariant() throws Exception {
        // blocks and faces are matched by index. Each block has a header title, a subtitle and a
        // content view, and all three must use that block's typeface instance.
        MainActivity main = show("Typography", "component-typography");
        String[] blocks = {"regular", "light", "light_italic", "thin", "medium", "medium_italic", "bold",
                "bold_italic", "condensed_regular", "condensed_light", "condensed_light_italic"};
        Typeface[] faces = {FontTypefaceUtils.getRoboto(main), FontTypefaceUtils.getRobotoLight(main),
                FontTypefaceUtils.getRobotoLightItalic(main), FontTypefaceUtils.getRobotoThin(main),
                FontTypefaceUtils.getRobotoMedium(main), FontTypefaceUtils.getRobotoMediumItalic(main),
                FontTypefaceUtils.getRobotoBold(main), FontTypefaceUtils.getRobotoBoldItalic(main),
                FontTypefaceUtils.getRobotoCondensedRegular(main), FontTypefaceUtils.getRobotoCondensedLight(main),
                FontTypefaceUtils.getRobotoCondensedLightItalic(main)};
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < blocks.length; i++) {
            for (String part : new String[]{"header_title", "header_subtitle", "content"}) {
                // Ids are looked up by name, such as txt_roboto_light_italic_content. An id
                // missing from the layout finds no view and fails the test at the typeface check.
                int id = main.getResources().getIdentifier("txt_roboto_" + blocks[i] + "_" + part, "id", main.getPackageName());
                TextView text = (TextView) main.findViewById(id);
                assertSame(blocks[i] + " " + part, faces[i], text.getTypeface());
                if (part.equals("header_title")) {
                    // Strips the shared title prefix so the eleven titles can be compared in order
                    // in one assertion.
                    titles.add(text.getText().toString().replace("Typography Roboto ", ""));
                } else if (part.equals("content")) {
                    assertEquals(main.getString(R.string.font_sample_text), text.getText().toString());
                }
            }
        }
        assertEquals("[Regular, Light, Light Italic, Thin, Medium, Medium Italic, Bold, Bold Italic, "
                + "Condensed Regular, Condensed Light, Condensed Light Italic]", titles.toString());
    }
}
