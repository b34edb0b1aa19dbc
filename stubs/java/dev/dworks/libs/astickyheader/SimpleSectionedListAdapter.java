// Stand-in for astickyheader (dev.dworks.libs.astickyheader): written from the app's calls, not the library.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a list adapter and puts a disabled header row before the item at each section's
 * firstPosition.
 */
public class SimpleSectionedListAdapter extends BaseAdapter {

    /**
     * Section ids differ from the library: this stub gives a header row the id -1 - position (row
     * 3 gives -4). The library gives Integer.MAX_VALUE minus the header's index among the
     * sections. Card rows keep the wrapped adapter's ids in both.
     */
    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    private final LayoutInflater inflater;
    private final BaseAdapter base;
    private final int sectionLayout;
    private final int titleId;
    private final SparseArray<Section> sections = new SparseArray<>();

    public SimpleSectionedListAdapter(Context context, BaseAdapter base, int sectionLayout, int titleId) {
        this.inflater = LayoutInflater.from(context);
        this.base = base;
        this.sectionLayout = sectionLayout;
        this.titleId = titleId;
        base.registerDataSetObserver(new DataSetObserver() {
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

    /**
     * A header's row is its firstPosition plus the number of headers before it.
     */
    public void setSections(Section[] newSections) {
        Section[] sorted = newSections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        sections.clear();
        for (int i = 0; i < sorted.length; i++) {
            sections.put(sorted[i].firstPosition + i, sorted[i]);
        }
        notifyDataSetChanged();
    }

    private boolean isSection(int position) {
        return sections.indexOfKey(position) >= 0;
    }

    private int basePosition(int position) {
        int before = 0;
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) {
            before++;
        }
        return position - before;
    }

    @Override
    public int getCount() {
        return base.getCount() + sections.size();
    }

    @Override
    public Object getItem(int position) {
        return isSection(position) ? sections.get(position) : base.getItem(basePosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSection(position) ? -1 - position : base.getItemId(basePosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return base.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? base.getViewTypeCount() : base.getItemViewType(basePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSection(position) && base.isEnabled(basePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isSection(position)) {
            return base.getView(basePosition(position), convertView, parent);
        }
        View view = convertView != null ? convertView : inflater.inflate(sectionLayout, parent, false);
        ((TextView) view.findViewById(titleId)).setText(sections.get(position).title);
        return view;
    }
}
