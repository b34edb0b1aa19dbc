/*
 * Shows the end-of-transaction screen: it inflates the layout, applies condensed Roboto typefaces
 * to the header and subtitle, and paints the root view with the colour held in
 * MainActivity.currentColor.
 */
package com.fentatix.shopping.fragment.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class TransactionFinishFragment extends Fragment {

    public static TransactionFinishFragment newInstance() {
        return new TransactionFinishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_finish, container, false);

        TextView txtHeader = (TextView) view.findViewById(R.id.txt_header);
        txtHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        TextView txtHeaderSubtitle = (TextView) view.findViewById(R.id.txt_header_subtitle);
        txtHeaderSubtitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        // The static colour is read once when the view is created. Later changes to
        // MainActivity.currentColor do not repaint an existing view.
        view.setBackgroundColor(MainActivity.currentColor);

        return view;
    }
}
