// Stand-in for CircularReveal (io.codetail.animation): written from the app's calls, not the library.
package io.codetail.animation;

import android.view.View;

/**
 * Circular reveal through the framework's android.view.ViewAnimationUtils.
 */
public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
