/*
 * Lists the wizard styles from WizardContent.ITEMS and, when a row is tapped, opens either the
 * dark or the light wizard activity.
 */
package com.fentatix.shopping.fragment.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.activity.WizardLightActivity;
import com.fentatix.shopping.adapter.WizardArrayAdapter;
import com.fentatix.shopping.model.WizardContent;

public class WizardFragment extends ListFragment {

    public static WizardFragment newInstance() {
        return new WizardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new WizardArrayAdapter<>(getActivity(), WizardContent.ITEMS));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The tapped item's id string is parsed as an integer, so a non-numeric id throws
        // NumberFormatException. An id of 1 opens the dark wizard; every other number opens the
        // light one.
        int wizardStyle = Integer.valueOf(WizardContent.ITEMS.get(position).id);

        if (wizardStyle == 1) startActivity(new Intent(getActivity(), WizardDarkActivity.class));
        else startActivity(new Intent(getActivity(), WizardLightActivity.class));
    }

}
