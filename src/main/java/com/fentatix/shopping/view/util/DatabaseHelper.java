/*
 * Keeps three SQLite tables on the device (favorite, cart and recently_viewed), each storing
 * product ids taken from MainCardModel.getId(); cart rows also store the chosen size and quantity
 * list positions. The add, update and delete methods write rows keyed by that product id. The get
 * methods read ids back and turn each one into a full MainCardModel through
 * ApplicationService.getMainCardModel, copying the stored size and quantity positions onto cart
 * items. SQLiteOpenHelper creates the tables on first open and rebuilds them empty when the
 * version rises. Each data method opens its own handle through getWritableDatabase or
 * getReadableDatabase.
 */
package com.fentatix.shopping.view.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    public static String DATABASE_NAME = "fashion_database";
    // Table names
    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_CART = "cart";
    private static final String TABLE_RECENTLY_VIEWED = "recently_viewed";

    // Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Holds the product id as an integer; every lookup, update and delete in this class matches
     * rows on this column, never on id.
     */
    private static final String KEY_MAIN_CARD_MODEL_ID = "main_card_model_id";
    /**
     * Cart only: these columns hold list positions of the chosen size and quantity, not the size
     * or quantity values themselves.
     */
    private static final String KEY_INDEX_SIZE = "index_size";
    private static final String KEY_INDEX_QUANTITY = "index_quantity";

    // Create Tables Statement
    private static final String CREATE_TABLE_FAVORITE = "CREATE TABLE " + TABLE_FAVORITE
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_MAIN_CARD_MODEL_ID + " INTEGER " + ");";

    /**
     * getAllCartList reads columns by position, so this order must hold: 0 id, 1
     * main_card_model_id, 2 index_size, 3 index_quantity.
     */
    private static final String CREATE_TABLE_CART = "CREATE TABLE " + TABLE_CART
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_MAIN_CARD_MODEL_ID + " INTEGER,"
            + KEY_INDEX_SIZE + " INTEGER, "
            + KEY_INDEX_QUANTITY + " INTEGER"
            + ");";

    /**
     * Like favorite, this table has a single product id column after id; getAllRecentlyViewedList
     * and getAllFavoriteList read it at position 1, so it must stay second.
     */
    private static final String CREATE_TABLE_RECENTLY_VIEWED = "CREATE TABLE " + TABLE_RECENTLY_VIEWED
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_MAIN_CARD_MODEL_ID + " INTEGER " + ");";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Opens DATABASE_NAME at DATABASE_VERSION with the default cursor factory (null).
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not exist yet, so all three
        // tables start empty.
        db.execSQL(CREATE_TABLE_FAVORITE);
        db.execSQL(CREATE_TABLE_CART);
        db.execSQL(CREATE_TABLE_RECENTLY_VIEWED);
    }

    /**
     * Drops rather than migrates: any version increase wipes favorites, cart and recently viewed,
     * then onCreate rebuilds the empty schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_VIEWED);

        // Create tables again
        onCreate(db);
    }

    /**
     * There is no uniqueness constraint on the product id, so calling this twice for one product
     * stores two rows; getRecentlyViewed then uses only the first.
     */
    public long addRecentlyViewed(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // getId() returns a String here, and Integer.valueOf parses it, so a non-numeric id throws
        // NumberFormatException before anything is written.
        values.put(KEY_MAIN_CARD_MODEL_ID, Integer.valueOf(mainCard.getId()));
        Log.e("INSERT", mainCard.getId());

        // Inserting Row
        long ID = db.insert(TABLE_RECENTLY_VIEWED, null, values);
        db.close(); // Closing database connection

        // insert returns the new row id, or -1 when SQLite rejects the row.
        return ID;
    }

    /**
     * As with addRecentlyViewed, each call adds a row even for a product that is already present;
     * deleteFavoriteEntry removes all rows for that id at once.
     */
    public long addFavorite(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MAIN_CARD_MODEL_ID, Integer.valueOf(mainCard.getId()));
        Log.e("INSERT", mainCard.getId());

        // Inserting Row
        long ID = db.insert(TABLE_FAVORITE, null, values);
        db.close(); // Closing database connection

        return ID;
    }

    /**
     * Stores the product id together with the size and quantity positions. The id goes in as the
     * String from getId(), and the INTEGER column affinity stores numeric text as an integer.
     */
    public long addCart(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MAIN_CARD_MODEL_ID, mainCard.getId());
        values.put(KEY_INDEX_SIZE, mainCard.getSizeIndex());
        values.put(KEY_INDEX_QUANTITY, mainCard.getQuantityIndex());


        // Inserting Row
        return db.insert(TABLE_CART, null, values);
    }

    /**
     * Matches favorite rows by product id and writes the same id back. The result is the number of
     * rows matched, which is 0 when the product is not a favorite.
     */
    public int updateEntry(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MAIN_CARD_MODEL_ID, mainCard.getId());

        // updating row
        return db.update(TABLE_FAVORITE, values, KEY_MAIN_CARD_MODEL_ID + " = ?",
                new String[]{mainCard.getId()});
    }

    /**
     * Changes only index_size on every cart row for this product and returns how many rows
     * changed. A result of 0 means the product is not in the cart, and nothing is inserted in that
     * case.
     */
    public int updateCartSizeEntry(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDEX_SIZE, mainCard.getSizeIndex());

        // updating row
        return db.update(TABLE_CART, values, KEY_MAIN_CARD_MODEL_ID + " = ?",
                new String[]{mainCard.getId()});
    }

    /**
     * Works like updateCartSizeEntry but for index_quantity; the stored size is left as it is.
     */
    public int updateCartQtyEntry(MainCardModel mainCard) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDEX_QUANTITY, mainCard.getQuantityIndex());

        // updating row
        return db.update(TABLE_CART, values, KEY_MAIN_CARD_MODEL_ID + " = ?",
                new String[]{mainCard.getId()});
    }

    /**
     * Removes every favorite row with this product id, duplicates included; an id with no rows is
     * a no-op.
     */
    public void deleteFavoriteEntry(String mainCardId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVORITE, KEY_MAIN_CARD_MODEL_ID + " = ?", new String[]{mainCardId});
    }

    /**
     * Removes every cart row for this product, so its stored size and quantity positions are lost
     * as well.
     */
    public void deleteCartEntry(String mainCardId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, KEY_MAIN_CARD_MODEL_ID + " = ?", new String[]{mainCardId});
    }

    /**
     * Returns a model only when at least one recently_viewed row has this product id, and with
     * duplicates only the first row is used. A null id becomes the text "null" through
     * String.valueOf, matches no row and gives null.
     */
    public MainCardModel getRecentlyViewed(String mainCardId) {
        String selectQuery = "SELECT  * FROM " + TABLE_RECENTLY_VIEWED +
                " WHERE " + KEY_MAIN_CARD_MODEL_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mainCardId)});

        if (cursor != null && cursor.moveToFirst()) {

            int mainCardID = cursor.getInt(cursor.getColumnIndex(KEY_MAIN_CARD_MODEL_ID));

            // The row holds only the id; the full model comes from ApplicationService, so no
            // product details are read from this table.
            MainCardModel model = ApplicationService.getMainCardModel(mainCardID);
            cursor.close();

            return model;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Runs the same lookup as getRecentlyViewed against the favorite table, so a null result means
     * the product is not a favorite.
     */
    public MainCardModel getFavorite(String mainCardId) {
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE +
                " WHERE " + KEY_MAIN_CARD_MODEL_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mainCardId)});

        if (cursor != null && cursor.moveToFirst()) {

            int mainCardID = cursor.getInt(cursor.getColumnIndex(KEY_MAIN_CARD_MODEL_ID));

            MainCardModel model = ApplicationService.getMainCardModel(mainCardID);
            cursor.close();

            return model;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Unlike the other getters, this one modifies the returned model: the stored size and quantity
     * positions are copied onto it. That step requires ApplicationService to return a non-null
     * model for the stored id.
     */
    public MainCardModel getCart(String mainCardId) {
        String selectQuery = "SELECT  * FROM " + TABLE_CART +
                " WHERE " + KEY_MAIN_CARD_MODEL_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mainCardId)});

        if (cursor != null && cursor.moveToFirst()) {
            int mainCardID = cursor.getInt(cursor.getColumnIndex(KEY_MAIN_CARD_MODEL_ID));
            int sizeIndex = cursor.getInt(cursor.getColumnIndex(KEY_INDEX_SIZE));
            int qtyIndex = cursor.getInt(cursor.getColumnIndex(KEY_INDEX_QUANTITY));

            MainCardModel item = ApplicationService.getMainCardModel(mainCardID);
            item.setSizeIndex(sizeIndex);
            item.setQuantityIndex(qtyIndex);

            cursor.close();

            return item;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Getting a page of favorites
     */
    public ArrayList<MainCardModel> getAllFavoriteList(int offset, int limit) {
        ArrayList<MainCardModel> favoriteList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE + " LIMIT " + offset + ", " + limit;

        // The clause is built as LIMIT offset, limit, which SQLite reads as skip offset rows and
        // then return up to limit rows; offset 20 with limit 10 yields the 21st to 30th rows.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // The column is looked up by name on each row, and whatever ApplicationService
                // returns for the id, including null, is added to the list as is.
                int col = cursor.getColumnIndex(KEY_MAIN_CARD_MODEL_ID);
                MainCardModel mainCard = ApplicationService.getMainCardModel(cursor.getInt(col));

                // Adding item to list
                favoriteList.add(mainCard);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // returning list
        return favoriteList;
    }


    /**
     * Getting all recently viewed items
     **/
    public ArrayList<MainCardModel> getAllRecentlyViewedList() {
        ArrayList<MainCardModel> recentlyViewedList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RECENTLY_VIEWED;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                // Position 1 is main_card_model_id because of the CREATE TABLE order; the text is
                // parsed back to an int with Integer.valueOf.
                String mainCardId = cursor.getString(1);

                // Adding item to list
                recentlyViewedList.add(ApplicationService.getMainCardModel(Integer.valueOf(mainCardId)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // returning list
        return recentlyViewedList;
    }

    /**
     * Getting all favorites
     **/
    public ArrayList<MainCardModel> getAllFavoriteList() {
        // An empty table skips the loop and returns an empty list, never null.
        ArrayList<MainCardModel> favoriteList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                // Unlike the paged overload, this reads the product id by position as text and
                // parses it.
                String mainCardId = cursor.getString(1);

                // Adding item to list
                favoriteList.add(ApplicationService.getMainCardModel(Integer.valueOf(mainCardId)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // returning list
        return favoriteList;
    }

    /**
     * Getting all cart items
     **/
    public ArrayList<MainCardModel> getAllCartList() {
        ArrayList<MainCardModel> cartList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CART;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                String mainCardId = cursor.getString(1);
                // Positions 2 and 3 are index_size and index_quantity; both are parsed back to
                // ints and set on the model returned for this row's product id.
                String sizeIndex = cursor.getString(2);
                String quantityIndex = cursor.getString(3);

                MainCardModel item = ApplicationService.getMainCardModel(Integer.valueOf(mainCardId));
                item.setSizeIndex(Integer.valueOf(sizeIndex));
                item.setQuantityIndex(Integer.valueOf(quantityIndex));

                // Adding item to list
                cartList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // returning list
        return cartList;
    }

    /**
     * Getting Favorite List count
     **/
    public int getFavoriteCount() {
        SQLiteDatabase database = getReadableDatabase();
        // queryNumEntries runs a COUNT over the whole table and returns a long, and intValue
        // narrows it to int.
        long cnt = DatabaseUtils.queryNumEntries(database, TABLE_FAVORITE);
        return Long.valueOf(cnt).intValue();
    }

    /**
     * Getting Cart List count
     **/
    public int getCartCount() {
        SQLiteDatabase database = getReadableDatabase();
        // Counts cart rows, not summed quantities, so duplicate rows for one product are each
        // counted.
        long cnt = DatabaseUtils.queryNumEntries(database, TABLE_CART);
        return Long.valueOf(cnt).intValue();
    }

}
