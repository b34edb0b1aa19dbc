/*
 * Reports a popup menu choice with its view and window, or dismissal.
 */
package com.fentatix.shopping.interfac;

import android.view.View;
import android.widget.PopupWindow;

public interface OnMenuSelectedListener {
    void onSelected(View view, PopupWindow menu, int position);
    void onDismiss();
}
