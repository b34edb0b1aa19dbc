/*
 * Makes three independent material radio buttons act as one exclusive group by sharing a single
 * checked-change listener. Whenever one button becomes checked, the listener sets every button's
 * checked state to whether it is that button.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fentatix.shopping.R;
import com.rey.material.widget.RadioButton;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class MaterialSwitchesFragment extends Fragment {

    /**
     * These are fields so the anonymous listener can reach all three. They are assigned in
     * onCreateView before the listener is registered.
     */
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;

    public static MaterialSwitchesFragment newInstance() {
        return new MaterialSwitchesFragment();
    }
    
    public MaterialSwitchesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_material_switches, container, false);

        rb1 = (RadioButton) view.findViewById(R.id.switches_rb1);
        rb2 = (RadioButton) view.findViewById(R.id.switches_rb2);
        rb3 = (RadioButton) view.findViewById(R.id.switches_rb3);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking events are ignored, which ends the chain: setChecked(false) on the
                // other buttons fires this listener again with isChecked false, and it returns.
                // For example, checking rb2 sets rb1 false, rb2 true (unchanged) and rb3 false.
                if (isChecked) {
                    rb1.setChecked(rb1 == buttonView);
                    rb2.setChecked(rb2 == buttonView);
                    rb3.setChecked(rb3 == buttonView);
                }
            }


        };

        rb1.setOnCheckedChangeListener(listener);
        rb2.setOnCheckedChangeListener(listener);
        rb3.setOnCheckedChangeListener(listener);

        return view;
    }

}
