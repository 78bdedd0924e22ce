/*
 * Keeps three cart tables with the same schema in cart.db; onCreate creates them together and
 * onUpgrade drops and recreates them. Each public method picks one table and passes it to one of
 * four private helpers, so an insert, update or delete on one cart leaves the other two alone.
 * Only clearAll empties all three.
 */
package com.beldeto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The three local carts, one table each with the same columns: the main table (lunch and CEO
 * meals), the zc table (breakfast) and the xwc table (afternoon tea and fruit). Rows come back in
 * the order they were added.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cart.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so all carts are emptied.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_PRODUCT = "product";
    private static final String TABLE_ZC = "product_zc";
    private static final String TABLE_XWC = "product_xwc";

    public SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, TABLE_PRODUCT);
        createTable(db, TABLE_ZC);
        createTable(db, TABLE_XWC);
    }

    private void createTable(SQLiteDatabase db, String table) {
        // _id is autoincrement, so ordering by it returns rows in insertion order. ProductId, not
        // _id, is the key the update and delete helpers match.
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "product_name TEXT, price TEXT, count INTEGER, CategoryId INTEGER, "
                + "eName TEXT, ProductId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ZC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_XWC);
        onCreate(db);
    }

    private void insert(String table, ContentValues values) {
        // SQLiteOpenHelper hands back its already open database on repeated calls, so fetching it
        // on each call does not reopen the file.
        getWritableDatabase().insert(table, null, values);
    }

    private Cursor query(String table) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(table, null, null, null, null, null, "_id");
    }

    private void updateById(String table, ContentValues values, int productId) {
        // Every row with this ProductId is updated, not just one.
        getWritableDatabase().update(table, values, "ProductId=?",
                new String[] { String.valueOf(productId) });
    }

    private void deleteWhere(String table, String column, int value) {
        // The column name is joined into the where clause and only constant names are passed to it
        // from this class; the value is bound as an argument.
        getWritableDatabase().delete(table, column + "=?", new String[] { String.valueOf(value) });
    }

    // 午餐、CEO餐购物车
    public void insertProduct(ContentValues values) {
        insert(TABLE_PRODUCT, values);
    }

    public Cursor queryProduct() {
        return query(TABLE_PRODUCT);
    }

    public void update(ContentValues values, int productId) {
        updateById(TABLE_PRODUCT, values, productId);
    }

    public void deleteProductById(int productId) {
        deleteWhere(TABLE_PRODUCT, "ProductId", productId);
    }

    public void delete(int count) {
        // Removes every row whose count equals the argument; e.g. delete(0) drops each line whose
        // count has reached 0.
        deleteWhere(TABLE_PRODUCT, "count", count);
    }

    // 早餐购物车
    public void insertZcCart(ContentValues values) {
        insert(TABLE_ZC, values);
    }

    public Cursor queryProductZc() {
        return query(TABLE_ZC);
    }

    public void updateProductZcById(ContentValues values, int productId) {
        updateById(TABLE_ZC, values, productId);
    }

    public void deleteProductZcById(int productId) {
        deleteWhere(TABLE_ZC, "ProductId", productId);
    }

    public void deleteProductZcByCount(int count) {
        deleteWhere(TABLE_ZC, "count", count);
    }

    // 下午茶、水果购物车
    public void insertXwcCart(ContentValues values) {
        insert(TABLE_XWC, values);
    }

    public Cursor queryProductXwc() {
        return query(TABLE_XWC);
    }

    public void updateProductXwcById(ContentValues values, int productId) {
        updateById(TABLE_XWC, values, productId);
    }

    public void deleteProductXwcById(int productId) {
        deleteWhere(TABLE_XWC, "ProductId", productId);
    }

    public void deleteProductXwcByCount(int count) {
        deleteWhere(TABLE_XWC, "count", count);
    }

    // 退出登录时清空所有购物车
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row, but the tables themselves remain.
        db.delete(TABLE_PRODUCT, null, null);
        db.delete(TABLE_ZC, null, null);
        db.delete(TABLE_XWC, null, null);
    }
}
