/*
 * Singleton that binds NoteBean to the note table in its own database file. toValues copies every
 * field except id into column values, and fromCursor rebuilds a bean from one row. initDbHelp must
 * be called on the instance before use.
 */
package com.privolor.autoreply.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The word library's table.
 */
public class NoteBeanSqlUtil extends BaseSqlUtil<NoteBean> {
    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoteBeanSqlUtil() {
        super("note", "noteID", "CREATE TABLE note (_id INTEGER PRIMARY KEY AUTOINCREMENT, noteID TEXT UNIQUE, noteType TEXT,"
                + " noteName TEXT, noteText TEXT, imgPath TEXT, remark1 TEXT, remark2 TEXT, sortNum INTEGER, remark3 TEXT,"
                + " time TEXT, isStart INTEGER)");
    }

    /**
     * Same as add: the row holding this bean's noteID is overwritten, or a new row is inserted if
     * none has it.
     */
    public void update(NoteBean bean) {
        add(bean);
    }

    @Override
    ContentValues toValues(NoteBean bean) {
        ContentValues values = new ContentValues();
        values.put("noteID", bean.noteID);
        values.put("noteType", bean.noteType);
        values.put("noteName", bean.noteName);
        values.put("noteText", bean.noteText);
        values.put("imgPath", bean.imgPath);
        values.put("remark1", bean.remark1);
        values.put("remark2", bean.remark2);
        values.put("sortNum", bean.sortNum);
        values.put("remark3", bean.remark3);
        values.put("time", bean.time);
        // A Boolean put is stored as 1 or 0.
        values.put("isStart", bean.isStart);
        return values;
    }

    @Override
    NoteBean fromCursor(Cursor c) {
        // Columns are looked up by name, so their order in the table does not matter.
        return new NoteBean(id(c), str(c, "noteID"), str(c, "noteType"), str(c, "noteName"), str(c, "noteText"),
                str(c, "imgPath"), str(c, "remark1"), str(c, "remark2"), num(c, "sortNum"), str(c, "remark3"),
                str(c, "time"), num(c, "isStart") == 1);
    }
}
