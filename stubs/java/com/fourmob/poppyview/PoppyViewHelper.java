// Stand-in for poppyview (com.fourmob.poppyview): written from the app's calls, not the library.
package com.fourmob.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Puts a bar over a list that hides while the list scrolls down and comes back when it scrolls up.
 */
public class PoppyViewHelper {

    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private final Activity activity;
    private final PoppyViewPosition position;
    private View poppyView;
    private int lastFirst;
    private int lastTop;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * The list moves into a FrameLayout that takes its place, with the bar laid over it. Scroll
     * events still reach the given listener.
     */
    public View createPoppyViewOnListView(int listId, int poppyLayout, final AbsListView.OnScrollListener listener) {
        final AbsListView list = (AbsListView) activity.findViewById(listId);
        final boolean top = position == PoppyViewPosition.TOP;
        poppyView = LayoutInflater.from(activity).inflate(poppyLayout, null);

        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        parent.removeView(list);
        // The list keeps room for the bar so its first (or last) row is not covered: the bar is
        // measured first, so the padding holds from the list's first layout.
        list.setClipToPadding(false);
        FrameLayout frame = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                measureChild(poppyView, widthMeasureSpec, heightMeasureSpec);
                int height = poppyView.getMeasuredHeight();
                // Only a change is set: a list that awaits layout forgets its scroll on any padding.
                if ((top ? list.getPaddingTop() : list.getPaddingBottom()) != height) {
                    list.setPadding(list.getPaddingLeft(), top ? height : list.getPaddingTop(),
                            list.getPaddingRight(), top ? list.getPaddingBottom() : height);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        parent.addView(frame, index, params);
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(poppyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, top ? Gravity.TOP : Gravity.BOTTOM));

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstTop = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
                if (firstVisibleItem > lastFirst || (firstVisibleItem == lastFirst && firstTop < lastTop)) {
                    show(false);
                } else if (firstVisibleItem < lastFirst || firstTop > lastTop) {
                    show(true);
                }
                lastFirst = firstVisibleItem;
                lastTop = firstTop;
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        return poppyView;
    }

    private void show(boolean visible) {
        int away = position == PoppyViewPosition.TOP ? -poppyView.getHeight() : poppyView.getHeight();
        poppyView.animate().translationY(visible ? 0 : away);
    }
}
