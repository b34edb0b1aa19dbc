/*
 * Gives three edit texts the Roboto typeface and wires the error field to three handlers: a submit
 * click that sets the error or toasts the text, and a focus listener and a text watcher that both
 * clear the error. The error is set only from submit, so at most one submit has to happen before
 * either listener has something to clear.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

/**
 * Edit texts with a floating label, a helper line and an error line. Submit with the last field
 * empty shows its error; focusing or typing in it clears the error.
 */
public class MaterialEditTextFragment extends Fragment {

    public static MaterialEditTextFragment newInstance() {
        return new MaterialEditTextFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_edittext, container, false);
        ((EditText) view.findViewById(R.id.edittext_et_label)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        ((EditText) view.findViewById(R.id.edittext_et_helper)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        // Final so the three anonymous listeners can reach it.
        final EditText etError = (EditText) view.findViewById(R.id.edittext_et_error);
        etError.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        etError.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus clears the error; losing focus leaves it as it is.
                if (hasFocus)
                    etError.clearError();
            }
        });
        etError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every edit, deletions included, so after a failed submit the first
                // keystroke removes the error.
                etError.clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button btnSubmit = (Button) view.findViewById(R.id.edittext_bt_submit);
        btnSubmit.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, not copied earlier.
                String text = etError.getText().toString();
                // isEmpty does not trim, so a field of two spaces passes and toasts "Submitted: "
                // followed by those spaces.
                if (text.isEmpty())
                    etError.setError(getString(R.string.error_field_required));
                else
                    Toast.makeText(getActivity(), "Submitted: " + text, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
