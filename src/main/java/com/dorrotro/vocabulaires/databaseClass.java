/*
 * SQLite helper for databaseList.db, version 1, that reads every row of the item table into item
 * objects by column position. It creates and upgrades nothing, so the file must already hold the
 * table.
 */
package com.dorrotro.vocabulaires;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class databaseClass extends SQLiteOpenHelper
{
    public databaseClass(Context context)
    {
        super(context, "databaseList.db", null, 1);
    }

    // The bank ships ready in assets and is copied in by windows_asila.
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public List<item> getListProduct()
    {
        List<item> list = new ArrayList<>();
        // Closes the connection opened before the copy, so the copied file is read.
        close();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM item", null);
        while (cursor.moveToNext())
        {
            // Columns 0 and 8 are read as ints and columns 1 to 7 as strings, in the order the
            // item constructor takes them; an empty table gives an empty list.
            list.add(new item(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8)));
        }
        cursor.close();
        return list;
    }
}
