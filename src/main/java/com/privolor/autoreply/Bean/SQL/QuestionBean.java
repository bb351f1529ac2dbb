/*
 * Holds one row of the question table; QuestionBeanSqlUtil reads the package-private fields
 * directly, and other code uses the accessors. questionID is the match key for replacing a row.
 * sortNum, time, isStart and the remarks have no accessors, so they are set only through the
 * constructor.
 */
package com.privolor.autoreply.Bean.SQL;

/**
 * A collected question: text, screenshot (type_img_cut / type_img_full) or OCR result (type_ocr).
 * Plain fields, so Gson writes and reads the backup files.
 */
public class QuestionBean {
    /**
     * The database _id, filled on read and never written by toValues.
     */
    Long id;
    String questionID;
    /**
     * Getter only: the type is fixed when the bean is constructed.
     */
    String questionType;
    String questionName;
    String questionText;
    String imgPath;
    String remark1;
    String remark2;
    int sortNum;
    String remark3;
    String time;
    boolean isStart;

    public QuestionBean(Long id, String questionID, String questionType, String questionName, String questionText, String imgPath,
                        String remark1, String remark2, int sortNum, String remark3, String time, boolean isStart) {
        this.id = id;
        this.questionID = questionID;
        this.questionType = questionType;
        this.questionName = questionName;
        this.questionText = questionText;
        this.imgPath = imgPath;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.sortNum = sortNum;
        this.remark3 = remark3;
        this.time = time;
        this.isStart = isStart;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
