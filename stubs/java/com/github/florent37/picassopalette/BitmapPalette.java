// Stand-in for picassopalette (com.github.florent37): written from the app's calls, not the library.
package com.github.florent37.picassopalette;

import android.support.v7.graphics.Palette;

/**
 * Palette profile and swatch-colour constants, and the callback that receives a Palette.
 */
public abstract class BitmapPalette {

    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }

    public static final class Profile {
        public static final int VIBRANT = 0;
    }

    public static final class Swatch {
        public static final int RGB = 0;
        public static final int BODY_TEXT_COLOR = 1;
    }
}
