/*
 * Inflates the button page, gives the three library buttons Roboto Medium, and attaches one shared
 * click listener to them and to the floating action button. The listener picks its toast text from
 * the type of the clicked view.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;

/**
 * Flat, raised and wave buttons plus a floating action button; each click toasts its name.
 */
public class MaterialButtonFragment extends Fragment {

    public static MaterialButtonFragment newInstance() {
        return new MaterialButtonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_button, container, false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views that are not the library Button, here only the floating action button, get
                // a fixed name; e.g. clicking the flat button toasts its label followed by "
                // clicked".
                CharSequence name = v instanceof Button ? ((Button) v).getText() : "Floating action button";
                Toast.makeText(getActivity(), name + " clicked", Toast.LENGTH_SHORT).show();
            }
        };

        int[] buttonIds = {R.id.button_bt_flat, R.id.button_bt_raised, R.id.button_bt_wave};
        for (int id : buttonIds) {
            // Each id must be a com.rey Button in the layout, or this cast throws
            // ClassCastException.
            Button btn = (Button) view.findViewById(id);
            btn.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));
            btn.setOnClickListener(clickListener);
        }
        view.findViewById(R.id.button_fab).setOnClickListener(clickListener);
        return view;
    }
}
