/*
 * Creates and versions the SQLite file holding a single total_price table, and offers static
 * insert, update and delete helpers that take an open database. SQLiteOpenHelper calls onCreate on
 * first open and onUpgrade when the stored version is below databaseVersion. The upgrade drops the
 * table and recreates it, so every saved row is lost.
 */
package com.fenvatia.shoptool.discountcalculator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String databaseName = "DiscountCalculator.db";
    private static final int databaseVersion = 1;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    private void createTable(SQLiteDatabase sqLiteDatabase) {
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when an insert leaves it
        // out.
        String createTable = "CREATE TABLE total_price (_id INTEGER PRIMARY KEY,original_price REAL,discount1 REAL,discount2 REAL,count INTEGER,discount_price REAL,tax_rate REAL,tax_input TEXT,discount_calc_type TEXT )";

        sqLiteDatabase.execSQL(createTable);
    }

    public static void deleteRow(SQLiteDatabase database, String tableName, String columnName, int id) {
        // The delete runs in a transaction: if delete throws, setTransactionSuccessful is skipped
        // and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            database.delete(tableName, columnName + " = ?", new String[]{String.valueOf(id)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static boolean insertRow(SQLiteDatabase sqLiteDatabase, ContentValues contentValues,
                                    String tableName, String nullColumnHack) {
        // insert returns the new rowid, or -1 on error, so true means a row was written.
        return sqLiteDatabase.insert(tableName, nullColumnHack, contentValues) != -1;
    }

    public static boolean updateRow(SQLiteDatabase sqLiteDatabase, ContentValues contentValues,
                                    String tableName, String where, String[] whereArg) {
        return sqLiteDatabase.update(tableName, contentValues, where, whereArg) != -1;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String dropTableQuery = "DROP TABLE IF EXISTS total_price";

        sqLiteDatabase.execSQL(dropTableQuery);
        onCreate(sqLiteDatabase);
    }
}
