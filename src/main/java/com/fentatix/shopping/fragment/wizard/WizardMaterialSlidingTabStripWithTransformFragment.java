package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;

import java.util.Random;

/**
 * The material tab strip wizard with a page transform named by a random entry of
 * R.array.viewpager_transform. With the colour flag, each step gets its own colour on the pages,
 * the tab strip and the action bar (the last two only under WizardDarkActivity).
 */
public class WizardMaterialSlidingTabStripWithTransformFragment extends WizardMaterialSlidingTabStripFragment {
    public static String TAG = "WizardMaterialSlidingTabStripWithTransformFragment";

    private static final String ARG_RANDOM_COLOR = "random_color";

    public static WizardMaterialSlidingTabStripWithTransformFragment newInstance(boolean randomColor) {
        WizardMaterialSlidingTabStripWithTransformFragment fragment = new WizardMaterialSlidingTabStripWithTransformFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_RANDOM_COLOR, randomColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so it is in place before onCreateView hands this fragment to the page adapter.
        setRandomColorBackground(getArguments().getBoolean(ARG_RANDOM_COLOR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        final View tabStrip = rootView.findViewById(R.id.material_tab_strip);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);

        String[] transforms = getPagerTransformArray();
        pager.setPageTransformer(true, new PageTransform(transforms[new Random().nextInt(transforms.length)]));

        if (isRandomColorBackground()) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    int[] colors = {getAccountColor(), getAddressColor(), getConfirmColor(), getFinishColor()};
                    setBackgroundColor(tabStrip, colors[position]);
                }
            });
        }
        return rootView;
    }

    /**
     * "Accordion", "Stack" and "ZoomOut"; any other name ("Default") leaves the pages as they are.
     */
    static class PageTransform implements ViewPager.PageTransformer {
        private final String name;

        PageTransform(String name) {
            this.name = name;
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages a full width or more away are reset, so they sit untouched in their own place.
            boolean visible = position > -1 && position < 1;
            float p = visible ? position : 0;
            if ("Accordion".equals(name)) {
                page.setPivotX(p < 0 ? 0 : page.getWidth());
                page.setScaleX(1 - Math.abs(p));
            } else if ("Stack".equals(name)) {
                page.setTranslationX(p < 0 ? 0 : -page.getWidth() * p);
            } else if ("ZoomOut".equals(name)) {
                float scale = Math.max(0.85f, 1 - Math.abs(p));
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - Math.abs(p));
            }
        }
    }
}
