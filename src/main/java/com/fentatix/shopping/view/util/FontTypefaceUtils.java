/*
 * Loads Roboto typefaces from the app's fonts/ assets and caches each by name in a static map, so
 * each font file is read once per process. Every public getter passes a fixed name to get, which
 * builds the path fonts/<name>.ttf; for example getRobotoBold reads fonts/Roboto-Bold.ttf.
 */
package com.fentatix.shopping.view.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The Roboto typefaces from the fonts/ assets, each loaded once.
 */
public class FontTypefaceUtils {

    /**
     * Static, so entries outlive any Context; only the Typeface is kept, never the Context passed
     * in.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Any Context serves, since only its assets are read, and the first caller's result is reused
     * by all later callers.
     */
    private static Typeface get(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // createFromAsset throws a RuntimeException when the asset is missing; nothing is
            // cached then, so the next call tries again.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    public static Typeface getRoboto(Context context) {
        return get(context, "Roboto-Regular");
    }

    public static Typeface getRobotoBold(Context context) {
        return get(context, "Roboto-Bold");
    }

    public static Typeface getRobotoBoldItalic(Context context) {
        return get(context, "Roboto-BoldItalic");
    }

    public static Typeface getRobotoLight(Context context) {
        return get(context, "Roboto-Light");
    }

    public static Typeface getRobotoLightItalic(Context context) {
        return get(context, "Roboto-LightItalic");
    }

    public static Typeface getRobotoMedium(Context context) {
        return get(context, "Roboto-Medium");
    }

    public static Typeface getRobotoMediumItalic(Context context) {
        return get(context, "Roboto-MediumItalic");
    }

    public static Typeface getRobotoThin(Context context) {
        return get(context, "Roboto-Thin");
    }

    public static Typeface getRobotoCondensedRegular(Context context) {
        return get(context, "RobotoCondensed-Regular");
    }

    public static Typeface getRobotoCondensedBold(Context context) {
        return get(context, "RobotoCondensed-Bold");
    }

    public static Typeface getRobotoCondensedLight(Context context) {
        return get(context, "RobotoCondensed-Light");
    }

    public static Typeface getRobotoCondensedLightItalic(Context context) {
        return get(context, "RobotoCondensed-LightItalic");
    }
}
