// Stand-in for SlidingUpPanelLayout (javaxwest.com.libraryslidinguppanel): written from the app's calls, not the library.
package javaxwest.com.libraryslidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two children: the content, then the panel. Collapsed, the panel shows a strip of panelHeight
 * at the bottom; dragging or tapping the strip expands it to its full height, and again collapses
 * it. The listener hears every change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelExpanded(View panel);

        void onPanelCollapsed(View panel);

        void onPanelAnchored(View panel);
    }

    private int panelHeight;
    private boolean overlayed;
    private float slideOffset;
    private PanelSlideListener panelSlideListener;
    private final int touchSlop;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_panelHeight, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        requestLayout();
    }

    /**
     * When overlayed the content takes the full height and the panel lies over it.
     */
    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
        requestLayout();
    }

    public boolean isExpanded() {
        return slideOffset == 1f;
    }

    public void setPanelSlideListener(PanelSlideListener panelSlideListener) {
        this.panelSlideListener = panelSlideListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(
                Math.max(0, overlayed ? height : height - panelHeight), MeasureSpec.EXACTLY));
        View panel = getChildAt(1);
        panel.measure(exactWidth, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                0, panel.getLayoutParams().height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View panel = getChildAt(1);
        int top = getHeight() - panelHeight;
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        panel.setTranslationY(-slideOffset * slideRange());
    }

    private int slideRange() {
        return Math.max(0, getChildAt(1).getMeasuredHeight() - panelHeight);
    }

    private boolean inStrip(float y) {
        View panel = getChildAt(1);
        float top = panel.getTop() + panel.getTranslationY();
        return panelHeight > 0 && y >= top && y < top + panelHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && inStrip(downY)
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return inStrip(downY);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && slideRange() > 0) {
                    float offset = downOffset + (downY - ev.getY()) / slideRange();
                    setSlideOffset(Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    smoothSlideTo(slideOffset > 0.5f ? 1f : 0f);
                } else {
                    smoothSlideTo(isExpanded() ? 0f : 1f);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                smoothSlideTo(slideOffset > 0.5f ? 1f : 0f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothSlideTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setSlideOffset(float offset) {
        boolean wasExpanded = isExpanded();
        boolean wasCollapsed = slideOffset == 0f;
        slideOffset = offset;
        View panel = getChildAt(1);
        panel.setTranslationY(-offset * slideRange());
        if (panelSlideListener == null) {
            return;
        }
        panelSlideListener.onPanelSlide(panel, offset);
        if (offset == 1f && !wasExpanded) {
            panelSlideListener.onPanelExpanded(panel);
        } else if (offset == 0f && !wasCollapsed) {
            panelSlideListener.onPanelCollapsed(panel);
        }
    }
}
