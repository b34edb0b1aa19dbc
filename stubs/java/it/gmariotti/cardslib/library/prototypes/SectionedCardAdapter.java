// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.Comparator;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

/**
 * Shows the cards of a CardArrayAdapter with section rows between them. A section sits at
 * firstPosition plus its index in the combined list.
 */
public class SectionedCardAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int sectionLayout;
    private final CardArrayAdapter cards;
    private final SparseArray<CardSection> sections = new SparseArray<>();

    public SectionedCardAdapter(Context context, int sectionLayout, CardArrayAdapter cards) {
        this.inflater = LayoutInflater.from(context);
        this.sectionLayout = sectionLayout;
        this.cards = cards;
        cards.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setCardSections(CardSection[] cardSections) {
        CardSection[] sorted = cardSections.clone();
        Arrays.sort(sorted, new Comparator<CardSection>() {
            @Override
            public int compare(CardSection a, CardSection b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        sections.clear();
        for (int i = 0; i < sorted.length; i++) {
            sections.put(sorted[i].firstPosition + i, sorted[i]);
        }
        notifyDataSetChanged();
    }

    /**
     * Keyed by the section's position in the combined list.
     */
    public SparseArray<CardSection> getCardSections() {
        return sections;
    }

    /**
     * Fills a section row; the default leaves it as inflated.
     */
    protected View getSectionView(int sectionedPosition, View view, ViewGroup parent) {
        return view;
    }

    private boolean isSection(int position) {
        return sections.indexOfKey(position) >= 0;
    }

    private int cardPosition(int position) {
        int before = 0;
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) {
            before++;
        }
        return position - before;
    }

    @Override
    public int getCount() {
        return cards.getCount() == 0 ? 0 : cards.getCount() + sections.size();
    }

    @Override
    public Object getItem(int position) {
        return isSection(position) ? sections.get(position) : cards.getItem(cardPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row, card or section, gets its combined-list position as its id in this stub. The
        // library passes the wrapped CardArrayAdapter's own id through for card rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return cards.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? cards.getViewTypeCount() : cards.getItemViewType(cardPosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A card row here is always enabled. The library also asks the wrapped CardArrayAdapter
        // whether that card is enabled.
        return !isSection(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSection(position)) {
            View view = convertView != null ? convertView : inflater.inflate(sectionLayout, parent, false);
            return getSectionView(position, view, parent);
        }
        return cards.getView(cardPosition(position), convertView, parent);
    }
}
