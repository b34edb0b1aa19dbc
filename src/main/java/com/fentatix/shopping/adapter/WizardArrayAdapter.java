/*
 * Wraps ArrayAdapter in the platform's activated single-line list item, whose activated state
 * highlights the chosen row. Each row's text1 is restyled with the medium text-size dimension and
 * a Roboto Condensed regular typeface.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.List;

public class WizardArrayAdapter<T> extends ArrayAdapter<T> {

    public WizardArrayAdapter(Context context, List<T> objects) {
        super(context, android.R.layout.simple_list_item_activated_1, android.R.id.text1, objects);
    }

    public WizardArrayAdapter(Context context, T[] objects) {
        super(context, android.R.layout.simple_list_item_activated_1, android.R.id.text1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row and fills text1 with the item's toString.
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // getDimension returns a value already scaled to screen pixels, so it is applied as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.txt_size_medium));
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
        return view;
    }
}
