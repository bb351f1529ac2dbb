/*
 * Holds one row of the note table. The fields are package-private so NoteBeanSqlUtil reads them
 * directly, while other code uses the getters and setters. noteID is the value add() matches to
 * replace an existing row.
 */
package com.privolor.autoreply.Bean.SQL;

/**
 * A word-library note. Plain fields, so Gson writes and reads the backup files.
 */
public class NoteBean {
    /**
     * Boxed Long built from the _id column on read; toValues never writes it back.
     */
    Long id;
    String noteID;
    String noteType;
    String noteName;
    String noteText;
    String imgPath;
    String remark1;
    String remark2;
    int sortNum;
    String remark3;
    String time;
    /**
     * Stored as an integer column; it reads back as true only for 1.
     */
    boolean isStart;

    public NoteBean(Long id, String noteID, String noteType, String noteName, String noteText, String imgPath,
                    String remark1, String remark2, int sortNum, String remark3, String time, boolean isStart) {
        this.id = id;
        this.noteID = noteID;
        this.noteType = noteType;
        this.noteName = noteName;
        this.noteText = noteText;
        this.imgPath = imgPath;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.sortNum = sortNum;
        this.remark3 = remark3;
        this.time = time;
        this.isStart = isStart;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean getIsStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }
}
