/*
 * Lets four buttons show the activity's shared snack bar in different styles, or dismiss it while
 * it is shown. One click listener serves all four buttons and branches on the clicked view's id.
 * The bar reference is fetched from the hosting MainActivity at the end of view creation. That
 * cast requires this fragment to be hosted by MainActivity, or it throws ClassCastException.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.SnackBar;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class MaterialSnackbarFragment extends Fragment {

    /**
     * The bar is borrowed from the activity rather than built here. Text, action and duration set
     * by one button therefore stay on the bar until another button changes them.
     */
    private SnackBar mSnackBar;

    public static MaterialSnackbarFragment newInstance() {
        return new MaterialSnackbarFragment();
    }
    
    public MaterialSnackbarFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_snackbar, container, false);
        Button btn = (Button) view.findViewById(R.id.snackbar_bt_mobile_single);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the bar is shown, any of the four buttons dismisses it instead of showing
                // another one.
                if (mSnackBar.getState() == SnackBar.STATE_SHOWN)
                    mSnackBar.dismiss();
                else {
                    // Only the four wired ids reach this switch; any other id matches no case and
                    // nothing is shown.
                    switch (v.getId()) {
                        case R.id.snackbar_bt_mobile_single:
                            // The mobile cases only restyle and show the bar. They set no text,
                            // action or duration here, so the result comes from the style or from
                            // whatever the bar already holds.
                            mSnackBar.applyStyle(R.style.SnackBarSingleLine);
                            mSnackBar.show();
                            break;
                        case R.id.snackbar_bt_mobile_multi:
                            mSnackBar.applyStyle(R.style.SnackBarMultiLine);
                            mSnackBar.show();
                            break;
                        case R.id.snackbar_bt_tablet_single:
                            mSnackBar.applyStyle(R.style.Material_Widget_SnackBar_Tablet);
                            // These chained setters act on the same bar and run before show(), so
                            // the new text, action label and duration are in place when it
                            // appears.
                            mSnackBar
                                    .text("This is single-line snackbar.")
                                    .actionText("CLOSE")
                                    .duration(0);
                            mSnackBar.show();
                            break;
                        case R.id.snackbar_bt_tablet_multi:
                            mSnackBar.applyStyle(R.style.Material_Widget_SnackBar_Tablet_MultiLine);
                            mSnackBar
                                    .text("This is multi-line snackbar.\nIt will auto-close after 5s.")
                                    .actionText(null)
                                    .duration(5000);
                            mSnackBar.show();
                            break;

                    }
                }
            }
        };
        btn.setOnClickListener(clickListener);

        btn = (Button) view.findViewById(R.id.snackbar_bt_mobile_multi);
        btn.setOnClickListener(clickListener);

        btn = (Button) view.findViewById(R.id.snackbar_bt_tablet_single);
        btn.setOnClickListener(clickListener);

        btn = (Button) view.findViewById(R.id.snackbar_bt_tablet_multi);
        btn.setOnClickListener(clickListener);

        // The bar is assigned after the listeners are attached. This works because clicks can only
        // arrive after this method has returned.
        mSnackBar = ((MainActivity) getActivity()).getSnackBar();
        return view;
    }

}
