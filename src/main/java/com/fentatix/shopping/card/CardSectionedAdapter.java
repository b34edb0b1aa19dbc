/*
 * Sectioned wrapper around a CardArrayAdapter that uses a fixed section layout and writes each
 * section's title into it.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.prototypes.CardSection;
import it.gmariotti.cardslib.library.prototypes.SectionedCardAdapter;

public class CardSectionedAdapter extends SectionedCardAdapter {

  public CardSectionedAdapter(Context context, CardArrayAdapter cardArrayAdapter) {
    super(context, R.layout.setting_view_item_section_layout, cardArrayAdapter);
  }


  @Override
  protected View getSectionView(int i, View view, ViewGroup viewGroup) {

    //Get CardSection
    CardSection cardSection = getCardSections().get(i);

    // A null section, or a layout without the title view, leaves the view unchanged, so the
    // section header shows whatever the layout already holds.
    if (cardSection != null) {

      //Get Title element
      TextView t = (TextView) view.findViewById(R.id.section_title);
      if (t != null)
        t.setText(cardSection.getTitle());

    }

    return view;
  }
}
