/*
 * Holds one row of the reply table; ReplyBeanSqlUtil reads the package-private fields directly,
 * and the accessors serve other code. replyID is the key that decides whether add() overwrites an
 * existing row or inserts a new one.
 */
package com.privolor.autoreply.Bean.SQL;

import java.util.List;

/**
 * An auto-reply rule: the reply text and the keywords (rule_list) that trigger it. Plain fields,
 * so Gson writes and reads the backup files.
 */
public class ReplyBean {
    Long id;
    String replyID;
    String replyType;
    String replyText;
    /**
     * May be null; NoticReplyService skips a rule whose list is null. The constructor and setter
     * keep the given list itself rather than a copy.
     */
    List<String> rule_list;
    String remark1;
    String remark2;
    String remark3;
    int sortNum;
    String remark4;
    String time;
    boolean isStart;

    public ReplyBean(Long id, String replyID, String replyType, String replyText, List<String> rule_list, String remark1,
                     String remark2, String remark3, int sortNum, String remark4, String time, boolean isStart) {
        this.id = id;
        this.replyID = replyID;
        this.replyType = replyType;
        this.replyText = replyText;
        this.rule_list = rule_list;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.remark3 = remark3;
        this.sortNum = sortNum;
        this.remark4 = remark4;
        this.time = time;
        this.isStart = isStart;
    }

    public String getReplyID() {
        return replyID;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public List<String> getRule_list() {
        return rule_list;
    }

    public void setRule_list(List<String> rule_list) {
        this.rule_list = rule_list;
    }
}
