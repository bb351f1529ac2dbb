/*
 * Generic store for one SQLite table. Subclasses supply the table name, the key column, the CREATE
 * statement and the conversions between a bean and a row, and this class runs the SQL. initDbHelp
 * must run before any other call, because mDb stays null until then. Reads return matching rows as
 * beans in _id order.
 */
package com.privolor.autoreply.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQLite table of beans keyed by their own ID column (NoteID, QuestionID, ReplyID). Adding a
 * bean whose ID is already stored replaces that row in place, so an edit never doubles a row.
 */
abstract class BaseSqlUtil<T> {
    private final String mTable;
    private final String mKey;
    private final String mCreateSql;
    private SQLiteDatabase mDb;

    BaseSqlUtil(String table, String key, String createSql) {
        mTable = table;
        mKey = key;
        mCreateSql = createSql;
    }

    abstract ContentValues toValues(T bean);

    abstract T fromCursor(Cursor cursor);

    public void initDbHelp(Context context) {
        // Each table gets its own database file named after it, for the note table note.db; the
        // subclass's CREATE statement runs only when that file is first created.
        mDb = new SQLiteOpenHelper(context.getApplicationContext(), mTable + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(mCreateSql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void add(T bean) {
        ContentValues values = toValues(bean);
        // Tries an update by key value first. Zero changed rows means the key is new, so the row
        // is inserted instead; an edited row keeps its _id and so its sort position.
        if (mDb.update(mTable, values, mKey + "=?", new String[]{values.getAsString(mKey)}) == 0) {
            mDb.insert(mTable, null, values);
        }
    }

    public void addList(List<T> list) {
        // One transaction for the whole list: if any add throws, nothing from the list is kept.
        mDb.beginTransaction();
        try {
            for (T bean : list) {
                add(bean);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public List<T> searchAll() {
        return search(null, null);
    }

    T searchOne(String id) {
        // Every shown subclass declares its key column UNIQUE, so at most one row comes back.
        List<T> list = search(mKey + "=?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String id) {
        mDb.delete(mTable, mKey + "=?", new String[]{id});
    }

    private List<T> search(String selection, String[] args) {
        List<T> list = new ArrayList<>();
        // Ordering by _id returns rows in the order they were first inserted.
        Cursor cursor = mDb.query(mTable, null, selection, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static String str(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static int num(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    static Long id(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
}
