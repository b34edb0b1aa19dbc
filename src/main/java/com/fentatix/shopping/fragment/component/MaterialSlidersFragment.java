/*
 * Shows two material sliders, one continuous and one discrete, each paired with a label that
 * reports its position and integer value. Each label is filled once from its slider's current
 * state when the view is built. After that, every position-change callback rewrites it, so the
 * label follows both user drags and programmatic moves.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.rey.material.widget.Slider;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class MaterialSlidersFragment extends Fragment {

    public static MaterialSlidersFragment newInstance() {
        return new MaterialSlidersFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_sliders, container, false);
        Slider sl = (Slider) view.findViewById(R.id.slider_sl_continuous);
        // The label is final so the anonymous listener below can capture it.
        final TextView tv = (TextView) view.findViewById(R.id.slider_tv_continuous);
        // Position is printed with one decimal and value as an integer, so position 0.5 with value
        // 10 reads "pos=0.5 value=10". The default locale may print a comma as the decimal
        // separator.
        tv.setText(String.format("pos=%.1f value=%d", sl.getPosition(), sl.getValue()));
        sl.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                tv.setText(String.format("pos=%.1f value=%d", newPos, newValue));
            }
        });

        // Reusing sl does not disturb the first listener, which holds only its own label, not the
        // variable.
        sl = (Slider) view.findViewById(R.id.slider_sl_discrete);
        final TextView tv2 = (TextView) view.findViewById(R.id.slider_tv_discrete);
        tv2.setText(String.format("pos=%.1f value=%d", sl.getPosition(), sl.getValue()));
        sl.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                tv2.setText(String.format("pos=%.1f value=%d", newPos, newValue));
            }
        });
        return view;
    }

}
