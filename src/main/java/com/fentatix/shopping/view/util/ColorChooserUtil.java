/*
 * Builds oval backgrounds with pressed and unpressed looks from one colour, and sets a view's
 * background through the API its platform version offers. The static helpers change a colour in
 * HSV space, and the two selector builders put the original and changed colours into a
 * StateListDrawable.
 */
package com.fentatix.shopping.view.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;

public class ColorChooserUtil {

	Activity context;
	
	/**
	 * Multiplying the HSV value by 0.9 darkens the colour by ten percent and keeps its hue and
	 * saturation, so value 1.0 becomes 0.9.
	 */
	private static int shiftColor(int color) {
	    float[] hsv = new float[3];
	    Color.colorToHSV(color, hsv);
	    hsv[2] *= 0.9f; // value component
	    color = Color.HSVToColor(hsv);
	    return color;
	}
	
	// Used for changing transparency on button press
	public static int shiftAlphaColor(int color) {
		// An alpha of 200 out of 255 is about 78% opacity, and it replaces any alpha the input
		// colour had.
		int alpha = 200;
	    float[] hsv = new float[3];
	    Color.colorToHSV(color, hsv);
	    color = Color.HSVToColor(alpha, hsv);
	    return color;
	}
	
	// Returns the colour with the given alpha
	public static int shiftAlphaColor(int color, int adjustedAlpha) {
	    float[] hsv = new float[3];
	    Color.colorToHSV(color, hsv);
	    color = Color.HSVToColor(adjustedAlpha, hsv);
	    return color;
	}	
	
	public static Drawable createSelector(int color) {

	    ShapeDrawable shapeD = new ShapeDrawable(new OvalShape());
	    shapeD.getPaint().setColor(color);

	    ShapeDrawable shapeD2 = new ShapeDrawable(new OvalShape());
	    shapeD2.getPaint().setColor(shiftColor(color));

	    StateListDrawable drawable = new StateListDrawable();
	    // When not pressed the oval shows the original colour, and when pressed it shows the
	    // darker shade.
	    drawable.addState(new int[]{-android.R.attr.state_pressed}, shapeD); 
	    drawable.addState(new int[]{android.R.attr.state_pressed}, shapeD2);

	    return drawable;
	}
	
	public static Drawable createAlphaSelector(int color) {

	    ShapeDrawable shapeD = new ShapeDrawable(new OvalShape());
	    // The roles are reversed here: the unpressed oval is faded, and the pressed oval has the
	    // full colour.
	    shapeD.getPaint().setColor(shiftAlphaColor(color));

	    ShapeDrawable shapeD2 = new ShapeDrawable(new OvalShape());
	    shapeD2.getPaint().setColor(color);

	    StateListDrawable drawable = new StateListDrawable();
	    drawable.addState(new int[]{-android.R.attr.state_pressed}, shapeD);
	    drawable.addState(new int[]{android.R.attr.state_pressed}, shapeD2);

	    return drawable;
	}	
	
	private void setBackgroundCompat(View view, Drawable drawable) {
	    // setBackground exists only from Jelly Bean on, so older versions use
	    // setBackgroundDrawable instead.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        view.setBackground(drawable);
	    } else {
	        view.setBackgroundDrawable(drawable);
	    }
	}
	
}
