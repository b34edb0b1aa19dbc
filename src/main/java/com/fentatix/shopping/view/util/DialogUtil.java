/*
 * Shows the app's modal dialogs: date picker, warnings, logout confirmation, size, sort, city, a
 * generic list chooser, filter and add to cart. Each is built from a rey material Dialog.Builder
 * subclass, wrapped by DialogFragment.newInstance and shown on getFragment()'s fragment manager,
 * so a fragment must be set before any show method runs. List dialogs fill their content view in
 * onBuildDone through setup helpers, and their positive handlers write the choice back into the
 * EditText or Button passed in. Calling super in a button handler is what closes the dialog, so a
 * handler that skips it keeps the dialog open.
 */
package com.fentatix.shopping.view.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.CitySingleListAdapter;
import com.fentatix.shopping.adapter.DefaultDialogSingleListAdapter;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.task.AddCartTask;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DialogUtil extends MaterialDialog {

	/**
	 * Records the activity through setActivity; the no-argument form leaves it to be set later.
	 */
	public DialogUtil(Activity activity) {
		super();
		this.setActivity(activity);
	}

	public DialogUtil() {
	}

    /**
     * This selection field is shared by the city dialog and the chooser dialog on the same
     * instance. Only item clicks set it, and each of the two clears it when it opens.
     */
    String selectedObject = null;
    /**
     * Holds the cart row for the current product, loaded when the add-to-cart dialog opens and
     * read later in its onBuildDone; null means the product has no cart row.
     */
    MainCardModel modelDB = null;

    /**
     * Writes the picked date into editText in the same day-month-year form that DateValidator
     * checks, with the picker's calendar as the only source of the value.
     */
    public void showDatePicker(final EditText editText){

        Dialog.Builder builder;

            builder = new DatePickerDialog.Builder() {

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {

                    Calendar c = ((DatePickerDialog) fragment.getDialog()).getCalendar();
                    // Uses a default-locale formatter whose pattern pads day and month to two
                    // digits and writes a four-digit year.
                    SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    String dateString = s.format(c.getTime());
                    editText.setText(dateString);
                    // super closes the picker only after the text has been set.
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    // Cancel only shows a toast, and the EditText keeps its previous text.
                    Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
        builder.positiveAction("SELECT")
                .negativeAction("CANCEL");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * Shows the message and title with a single OK button that just closes the dialog.
     */
    public void showWarning(String message, String title){

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.message(message)
                .title(title)
                .positiveAction("OK");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * Works like the two-argument form but without a title.
     */
    public void showWarning(String message){

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.message(message)
                .positiveAction("OK");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * Yes calls logout on the current fragment, which must be a NavigationDrawerFragment or the
     * cast throws ClassCastException; Cancel just closes the dialog.
     */
    public void showLogoutDialog(){

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                ((NavigationDrawerFragment) getFragment()).logout();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.message(getActivity().getResources().getString(R.string.sub_logout))
                .title(getActivity().getResources().getString(R.string.action_logout))
                .negativeAction("Cancel")
                .positiveAction("Yes");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    public void showMaterialSizeDialog(final Button btnSize){

        // Size labels come from R.array.size_text, and getSizeSelectedIndex() is used as an index
        // into this list.
        final List mList = Arrays.asList(getFragment().getResources().getStringArray(R.array.size_text));

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                // Tapping outside does not dismiss the dialog, so it ends through Select or
                // Cancel.
                dialog.canceledOnTouchOutside(false);
                setupSizeDialog(dialog);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // -1 means no size has been picked; Select then does nothing and the dialog stays
                // open.
                if (getSizeSelectedIndex() != -1) {
                    btnSize.setText(mList.get(getSizeSelectedIndex()).toString());
                    // The tag carries the chosen index, for example 2 for the third label, so
                    // callers can read the position without parsing the text.
                    btnSize.setTag(getSizeSelectedIndex());
                    super.onPositiveActionClicked(fragment);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                // Cancel resets the button to its default label and clears the tag, so a null tag
                // means no size was chosen.
                btnSize.setText(R.string.btn_size);
                btnSize.setTag(null);
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title("Available Size")
                .positiveAction("Select")
                .negativeAction("Cancel")
                .contentView(R.layout.size_listview_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * In this code the Sort button's only effect is a toast of the selected value, and with
     * nothing selected the dialog stays open.
     */
    public void showMaterialSortDialog(){

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {

                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                dialog.dimAmount(0.2f);
                dialog.cornerRadius(12);
                dialog.canceledOnTouchOutside(false);
                setupSortDialog(dialog);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                if (getSelectedListValue() != null) {
                    Toast.makeText(getActivity(), getSelectedListValue(), Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title("Sorting Product")
                .positiveAction("Sort")
                .negativeAction("Cancel")
                .contentView(R.layout.size_listview_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    public void showCityDialog(final EditText editCity){
        // Because of this reset, Select does nothing until the user taps an item in this list.
        selectedObject = null;

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {

                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                dialog.dimAmount(0.2f);
                dialog.cornerRadius(12);
                setupCityDialog(dialog);
                //Input single select listeners.
                getCityListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> aview, View view, int position, long id) {
                        CitySingleListAdapter mAdapter = (CitySingleListAdapter) aview.getAdapter();
                        // Keeps the tapped city as a String; a later tap replaces it, and only
                        // Select copies it into editCity.
                        selectedObject = (String) mAdapter.getItem(position);
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                if (selectedObject != null) {
                    editCity.setText(selectedObject);
                    super.onPositiveActionClicked(fragment);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title("Select City")
                .positiveAction("Select")
                .negativeAction("Cancel")
                .contentView(R.layout.city_listview_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * Follows the same flow as the city dialog, but with a title from the caller and the default
     * list layout and adapter.
     */
    public void showDefaultDialogChooser(final EditText editText, String title){
        selectedObject = null;

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {

                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                dialog.dimAmount(0.2f);
                dialog.cornerRadius(12);
                setupDefaultDialogChooser(dialog);
                getDefaultListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> aview, View view, int position, long id) {
                        DefaultDialogSingleListAdapter mAdapter = (DefaultDialogSingleListAdapter) aview.getAdapter();
                        // Holds the tapped entry until Select copies it into editText.
                        selectedObject = (String) mAdapter.getItem(position);
                    }
                });
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                if (selectedObject != null) {
                    editText.setText(selectedObject);
                    super.onPositiveActionClicked(fragment);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title(title)
                .positiveAction("Select")
                .negativeAction("Cancel")
                .contentView(R.layout.default_listview_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * Filter has no selection check: it calls done(true) and then finish(), and always closes.
     */
    public void showFilterMaterialDialog(){

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {

                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                dialog.dimAmount(0.2f);
                dialog.cornerRadius(12);
                dialog.canceledOnTouchOutside(false);
                setupFilterDialog(dialog);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                done(true);
                finish();
                super.onPositiveActionClicked(fragment);

            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.title("Filter Product by")
                .positiveAction("Filter")
                .negativeAction("Cancel")
                .contentView(R.layout.filter_listview_material_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    public void showMaterialAddCartDialog(){

        // Requires the activity to be MainActivity. getCart returns null when the current product
        // has no cart row, and the result is kept in modelDB for onBuildDone.
        modelDB = ((MainActivity) getActivity()).getDb().getCart(getMainCardModel().getId());

        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {

                dialog.backgroundColor(getActivity().getResources().getColor(R.color.white));
                dialog.dimAmount(0.2f);
                dialog.cornerRadius(12);
                // Passes the stored cart row, which may be null, to the setup helper along with
                // the dialog.
                setupAddCartDialog(dialog, modelDB);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The spinners' positions are read rather than their values, and addItemToCart
                // maps them back to values.
                int posSize = getSpinnerSize().getSelectedItemPosition();
                int posQty = getSpinnerQty().getSelectedItemPosition();

                addItemToCart(posSize, posQty);

                super.onPositiveActionClicked(fragment);

            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        // Only offer the add action when the item is not in the cart yet
        builder.positiveAction(modelDB == null ? "Add To Cart" : null)
                .negativeAction("Cancel")
                .contentView(R.layout.add_to_cart_dialog_layout);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragment().getFragmentManager(), null);

    }

    /**
     * The positions index both the quantity and size lists, so each must be within range of its
     * list. Both the value and the position are set on the model, and the positions match the
     * index_size and index_quantity values the cart table stores.
     */
    private void addItemToCart(int sizePos, int qtyPos) {
        getMainCardModel().setQuantity(getListQty().get(qtyPos));
        getMainCardModel().setSize(getListSize().get(sizePos));
        getMainCardModel().setSizeIndex(sizePos);
        getMainCardModel().setQuantityIndex(qtyPos);
        // The task gets the criteria fragment and the updated model; execute() runs only after all
        // four fields are set, so the task sees the chosen size and quantity.
        AddCartTask task = new AddCartTask(getCriteriaFragment());
        task.setMainCardModel(getMainCardModel());
        task.execute();
    }
}
