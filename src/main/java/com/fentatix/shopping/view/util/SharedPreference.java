/*
 * Persists a list of Menu objects across launches. The whole list is Java-serialized, the bytes
 * are Base64-encoded, and the text is stored under one key of a private preferences file; reading
 * reverses those steps. A Context is passed on each call because the constructor keeps nothing.
 * Menu and everything it refers to must be serializable for a save to succeed.
 */
package com.fentatix.shopping.view.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fentatix.shopping.model.Menu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the app design menu tree, children included, in the shared preferences as a serialized
 * Base64 string.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "app_design_menu";
    private static final String MENUS = "menus";

    public SharedPreference(Context context) {
    }

    public boolean hasMenuList(Context context) {
        // Decodes the whole saved list just to test for it, so a value that cannot be read counts
        // as no list.
        return getMenus(context) != null;
    }

    /**
     * @return the saved menus, or null when nothing readable is saved.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Menu> getMenus(Context context) {
        String saved = getPreferences(context).getString(MENUS, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            return (ArrayList<Menu>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Unreadable data is treated the same as nothing saved, so callers only ever have to
            // handle null.
            return null;
        }
    }

    public void saveMenu(Context context, ArrayList<Menu> menus) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(menus);
            // Closing flushes the object stream's buffer into the byte array, so the bytes are
            // complete before they are encoded.
            out.close();
            // apply writes to disk in the background, but getMenus sees the new value at once.
            getPreferences(context).edit()
                    .putString(MENUS, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // On failure nothing is written, so any earlier saved list stays in place.
            e.printStackTrace();
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
