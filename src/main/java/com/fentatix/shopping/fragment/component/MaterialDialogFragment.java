/*
 * Five buttons share one listener that passes the clicked id to showDialog. showDialog picks a
 * date picker, a time picker or a SimpleDialog builder by id, overrides its positive and negative
 * callbacks to toast, gives every builder the same OK and CANCEL labels, then shows it through the
 * library's DialogFragment. Three ids share the SimpleDialog branch and are told apart twice, once
 * to configure the builder and once when OK is pressed. Each override calls super after its toast,
 * so the builder's own handling still runs.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Buttons opening a message, a single choice, a multi choice, a date and a time dialog. Each
 * action toasts its result.
 */
public class MaterialDialogFragment extends Fragment {

    /**
     * Labels for both list dialogs; the indexes passed with them select entries here, e.g. 2 is
     * "Large".
     */
    private static final String[] ITEMS = {"Small", "Medium", "Large"};

    public static MaterialDialogFragment newInstance() {
        return new MaterialDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_dialog, container, false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed unchanged; showDialog sends any id other than the date and time
                // buttons to its SimpleDialog branch.
                showDialog(v.getId());
            }
        };
        int[] buttonIds = {R.id.dialog_bt_message, R.id.dialog_bt_items, R.id.dialog_bt_multi,
                R.id.dialog_bt_date, R.id.dialog_bt_time};
        for (int id : buttonIds) {
            Button btn = (Button) view.findViewById(id);
            btn.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));
            btn.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * The id is final because the anonymous builders read it later, when OK is pressed.
     */
    private void showDialog(final int id) {
        Dialog.Builder builder;
        switch (id) {
            case R.id.dialog_bt_date:
                builder = new DatePickerDialog.Builder() {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                        // The chosen date is read from the shown dialog and printed day first,
                        // with a four-digit year.
                        toast("Date: " + dialog.getFormattedDate(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())));
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        toast("Cancelled");
                        super.onNegativeActionClicked(fragment);
                    }
                };
                break;
            case R.id.dialog_bt_time:
                // The picker opens at 12:00; the HH:mm pattern prints 24-hour time, so choosing
                // 3:05 in the afternoon toasts "Time: 15:05".
                builder = new TimePickerDialog.Builder(12, 0) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        toast("Time: " + dialog.getFormattedTime(new SimpleDateFormat("HH:mm", Locale.getDefault())));
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        toast("Cancelled");
                        super.onNegativeActionClicked(fragment);
                    }
                };
                break;
            // Reached by the message, single choice and multi choice buttons.
            default:
                SimpleDialog.Builder simpleBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        // The lists give their checked rows; the multi choice list gives null
                        // when none is checked.
                        int[] indexes = getSelectedIndexes();
                        // The message dialog has no list, so the indexes are ignored for it.
                        if (id == R.id.dialog_bt_message)
                            toast("Agreed");
                        else
                            toast("Selected: " + (indexes == null ? "none" : TextUtils.join(", ", getSelectedValues())));
                        // Example: the multi choice list confirmed with Small and Large checked
                        // toasts "Selected: Small, Large".
                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        toast("Cancelled");
                        super.onNegativeActionClicked(fragment);
                    }
                };
                // Preselection: items(ITEMS, 0) checks Small; multiChoiceItems(ITEMS, 0, 2) checks
                // Small and Large; the last branch serves the message button.
                if (id == R.id.dialog_bt_items)
                    simpleBuilder.items(ITEMS, 0).title("Pick a size");
                else if (id == R.id.dialog_bt_multi)
                    simpleBuilder.multiChoiceItems(ITEMS, 0, 2).title("Pick sizes");
                else
                    simpleBuilder.message("Keep the items of this order in the cart?").title("Message");
                builder = simpleBuilder;
                break;
        }
        // Set after the switch so all three builder kinds get the same labels; every case assigns
        // builder, so it is never unset here.
        builder.positiveAction("OK").negativeAction("CANCEL");
        // Shown with a null tag, so each click adds a new dialog fragment.
        DialogFragment.newInstance(builder).show(getFragmentManager(), null);
    }

    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
