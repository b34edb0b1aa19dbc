package com.fentatix.shopping.view.util;

import android.support.v7.graphics.Palette;

/**
 * Picks swatches from a generated palette.
 */
public class PaletteUtil {

    private Palette palette;

    public PaletteUtil(Palette palette) {
        this.palette = palette;
    }

    public Palette getPalette() {
        return palette;
    }

    public Palette.Swatch getVibrantSwatch() {
        return palette.getVibrantSwatch();
    }

    /**
     * @return the first swatch the palette has, vibrant first, or null when it has none.
     */
    public Palette.Swatch getAvailableSwatch() {
        Palette.Swatch[] swatches = {palette.getVibrantSwatch(), palette.getMutedSwatch(),
                palette.getLightVibrantSwatch(), palette.getLightMutedSwatch(),
                palette.getDarkVibrantSwatch(), palette.getDarkMutedSwatch()};
        for (Palette.Swatch swatch : swatches) {
            if (swatch != null) {
                return swatch;
            }
        }
        return null;
    }
}
