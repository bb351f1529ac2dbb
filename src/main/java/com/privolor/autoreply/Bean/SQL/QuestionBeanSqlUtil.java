/*
 * Singleton that binds QuestionBean to the question table in its own database file, keyed by
 * questionID. toValues writes every field except id, and fromCursor rebuilds a bean from a row.
 * Saving a bean and reading it back gives the same values plus its _id.
 */
package com.privolor.autoreply.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The collected questions' table.
 */
public class QuestionBeanSqlUtil extends BaseSqlUtil<QuestionBean> {
    private static final QuestionBeanSqlUtil ourInstance = new QuestionBeanSqlUtil();

    public static QuestionBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private QuestionBeanSqlUtil() {
        super("question", "questionID", "CREATE TABLE question (_id INTEGER PRIMARY KEY AUTOINCREMENT, questionID TEXT UNIQUE,"
                + " questionType TEXT, questionName TEXT, questionText TEXT, imgPath TEXT, remark1 TEXT, remark2 TEXT,"
                + " sortNum INTEGER, remark3 TEXT, time TEXT, isStart INTEGER)");
    }

    /**
     * Returns the bean stored under that questionID, or null when no row has it.
     */
    public QuestionBean searchByID(String questionID) {
        return searchOne(questionID);
    }

    @Override
    ContentValues toValues(QuestionBean bean) {
        ContentValues values = new ContentValues();
        values.put("questionID", bean.questionID);
        values.put("questionType", bean.questionType);
        values.put("questionName", bean.questionName);
        values.put("questionText", bean.questionText);
        values.put("imgPath", bean.imgPath);
        values.put("remark1", bean.remark1);
        values.put("remark2", bean.remark2);
        values.put("sortNum", bean.sortNum);
        values.put("remark3", bean.remark3);
        values.put("time", bean.time);
        // Saved as 1 or 0; fromCursor turns only 1 back into true.
        values.put("isStart", bean.isStart);
        return values;
    }

    @Override
    QuestionBean fromCursor(Cursor c) {
        return new QuestionBean(id(c), str(c, "questionID"), str(c, "questionType"), str(c, "questionName"),
                str(c, "questionText"), str(c, "imgPath"), str(c, "remark1"), str(c, "remark2"), num(c, "sortNum"),
                str(c, "remark3"), str(c, "time"), num(c, "isStart") == 1);
    }
}
