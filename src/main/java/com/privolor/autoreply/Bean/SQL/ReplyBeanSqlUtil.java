/*
 * Singleton that binds ReplyBean to the reply table, keyed by replyID. It differs from the other
 * tables only in rule_list. toValues turns the keyword list into one JSON text column, and
 * fromCursor parses it back into a List of String, keeping the keywords in order.
 */
package com.privolor.autoreply.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The reply rules' table; each rule's keyword list is stored as a JSON array.
 */
public class ReplyBeanSqlUtil extends BaseSqlUtil<ReplyBean> {
    private static final ReplyBeanSqlUtil ourInstance = new ReplyBeanSqlUtil();

    public static ReplyBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ReplyBeanSqlUtil() {
        super("reply", "replyID", "CREATE TABLE reply (_id INTEGER PRIMARY KEY AUTOINCREMENT, replyID TEXT UNIQUE,"
                + " replyType TEXT, replyText TEXT, rule_list TEXT, remark1 TEXT, remark2 TEXT, remark3 TEXT,"
                + " sortNum INTEGER, remark4 TEXT, time TEXT, isStart INTEGER)");
    }

    @Override
    ContentValues toValues(ReplyBean bean) {
        ContentValues values = new ContentValues();
        values.put("replyID", bean.replyID);
        values.put("replyType", bean.replyType);
        values.put("replyText", bean.replyText);
        // For example ["hi", "price"] is stored as the text ["hi","price"]; a null list becomes
        // the text null.
        values.put("rule_list", new Gson().toJson(bean.rule_list));
        values.put("remark1", bean.remark1);
        values.put("remark2", bean.remark2);
        values.put("remark3", bean.remark3);
        values.put("sortNum", bean.sortNum);
        values.put("remark4", bean.remark4);
        values.put("time", bean.time);
        values.put("isStart", bean.isStart);
        return values;
    }

    @Override
    ReplyBean fromCursor(Cursor c) {
        // The anonymous TypeToken keeps the element type so Gson builds a list of strings; the
        // text null parses back to a null list.
        List<String> ruleList = new Gson().fromJson(str(c, "rule_list"), new TypeToken<List<String>>() {
        }.getType());
        return new ReplyBean(id(c), str(c, "replyID"), str(c, "replyType"), str(c, "replyText"), ruleList,
                str(c, "remark1"), str(c, "remark2"), str(c, "remark3"), num(c, "sortNum"), str(c, "remark4"),
                str(c, "time"), num(c, "isStart") == 1);
    }
}
