/*
 * Maps DiscountItem objects to and from rows of total_price through one writable database opened
 * in the constructor. Reads turn each cursor row into an item with readRow, and writes turn an
 * item into column values with toContentValues. The enum columns round-trip by name: toString is
 * stored and valueOf parses it back. Write calls go through the static helpers in DatabaseHelper.
 */
package com.fenvatia.shoptool.discountcalculator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatia.shoptool.discountcalculator.database.contract.TotalPriceContract;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountList;

public final class TotalPriceDao {
    private final SQLiteDatabase database;

    public TotalPriceDao(Context context) {
        this.database = (new DatabaseHelper(context)).getWritableDatabase();
    }

    private DiscountItem readRow(Cursor cursor) {
        // update and deleteAll read the row key _id back from getId() to find the row.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        double price = cursor.getDouble(cursor.getColumnIndex("original_price"));
        double total = cursor.getDouble(cursor.getColumnIndex("discount_price"));
        double discountValue = cursor.getDouble(cursor.getColumnIndex("discount1"));
        double secondDiscountValue = cursor.getDouble(cursor.getColumnIndex("discount2"));
        double taxRate = cursor.getDouble(cursor.getColumnIndex("tax_rate"));
        String taxType = cursor.getString(cursor.getColumnIndex("tax_input"));
        String discountType = cursor.getString(cursor.getColumnIndex("discount_calc_type"));
        int multiplier = cursor.getInt(cursor.getColumnIndex("count"));

        DiscountItem discountItem = new DiscountItem();
        discountItem.setId(id);
        discountItem.setPrice(price);
        discountItem.setTotal(total);
        discountItem.setDiscountValue(discountValue);
        discountItem.setSecondDiscountValue(secondDiscountValue);
        discountItem.setTaxRate(taxRate);
        // valueOf throws IllegalArgumentException if the stored text is not exactly an enum
        // constant name, so rows must have been written by toContentValues.
        discountItem.setTaxType(TaxType.valueOf(taxType));
        discountItem.setDiscountType(DiscountUnit.valueOf(discountType));
        discountItem.setMultiplier(multiplier);
        return discountItem;
    }

    private static ContentValues toContentValues(DiscountItem discountItem) {
        // _id is left out, so insert gets a fresh key and update never changes a row's key.
        // getTaxType and getDiscountType must be non-null, or toString throws.
        ContentValues contentValues = new ContentValues();
        contentValues.put("original_price", discountItem.getPrice());
        contentValues.put("discount1", discountItem.getDiscountValue());
        contentValues.put("discount2", discountItem.getSecondDiscountValue());
        contentValues.put("discount_price", discountItem.getTotal());
        contentValues.put("tax_rate", discountItem.getTaxRate());
        contentValues.put("tax_input", discountItem.getTaxType().toString());
        contentValues.put("discount_calc_type", discountItem.getDiscountType().toString());
        contentValues.put("count", discountItem.getMultiplier());
        return contentValues;
    }

    public DiscountItem findById(int id) {
        String sql = "SELECT * FROM total_price WHERE _id = " + id;

        Cursor cursor = this.database.rawQuery(sql, null);

        // With no matching row the caller gets this freshly built item instead of null, so a miss
        // cannot be detected with a null check.
        DiscountItem discountItem = new DiscountItem();

        if (cursor.moveToFirst()) {
            discountItem = this.readRow(cursor);
        }

        cursor.close();

        return discountItem;
    }

    public DiscountList findAll() {
        String sql = "SELECT * FROM total_price";

        Cursor cursor = database.rawQuery(sql, null);

        DiscountList discountList = new DiscountList();
        // moveToFirst is false on an empty table, which leaves the list empty; otherwise each row
        // is read in the order the cursor returns.
        if (cursor.moveToFirst()) {
            do {
                discountList.addItem(readRow(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return discountList;
    }

    // Deletes the row of every item in the list.
    public void deleteAll(DiscountList discountList) {
        for (DiscountItem discountItem : discountList.getItems()) {
            // Each id is deleted in its own transaction, so a failure part way through leaves the
            // earlier rows already gone.
            deleteById(discountItem.getId());
        }
    }

    public boolean insert(DiscountItem discountItem) {
        // The id SQLite assigns is not copied back into the passed item.
        return DatabaseHelper.insertRow(this.database, toContentValues(discountItem), "total_price",
                TotalPriceContract.nullColumnHack);
    }

    public void deleteById(int id) {
        DatabaseHelper.deleteRow(this.database, "total_price", "_id", id);
    }

    public boolean update(DiscountItem discountItem) {
        // The row is matched by the id held in getId().
        String where = "_id = ?";
        String[] whereArg = new String[1];
        // An item passed to insert keeps its own id, so it must be read back through findAll or
        // findById before update or delete can match its row.
        whereArg[0] = String.valueOf(discountItem.getId());

        return DatabaseHelper.updateRow(this.database,
                toContentValues(discountItem), "total_price", where, whereArg);
    }
}
