/*
 * Plain data object for a note. It holds a database key and a string note ID; text fields for
 * name, detail, type, group ID and name, add type, remark and rangName; sort and color numbers;
 * three flags; a list of rich-edit content items; and date, time and week strings. The all-args
 * constructor fills every field in declared order. The empty constructor leaves references null,
 * numbers at 0 and flags false. Accessors do no checks or copying.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import java.util.List;

/**
 * 笔记（greenDAO 实体，表 NOTE_BEAN）
 */
public class NoteBean {
    /**
     * Boxed Long so it can be null, kept separate from the string noteID.
     */
    private Long id;
    private String noteID;
    private String noteName;
    private String notedetail;
    private String noteType;
    private String groupID;
    private String groupName;
    private String addType;
    private String remark;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    private int sortNum;
    /**
     * Primitive flags default to false and can never be null, unlike the boxed id.
     */
    private boolean isTop;
    private boolean isFav;
    private boolean isDel;
    private int colorType;
    /**
     * Held by reference: the setter and constructor keep the caller's list, so later changes to
     * that list show up here.
     */
    private List<EditDataBean> mEditDataBeanList;
    private String rangName;
    /**
     * Date, time and week are free strings; this class applies no format to them.
     */
    private String date;
    private String time;
    private String week;

    /**
     * Arguments must follow field order exactly; many neighbours are Strings, so a swapped pair
     * still compiles.
     */
    public NoteBean(Long id, String noteID, String noteName, String notedetail, String noteType, String groupID, String groupName, String addType, String remark, int sortNum, boolean isTop, boolean isFav, boolean isDel, int colorType, List<EditDataBean> mEditDataBeanList, String rangName, String date, String time, String week) {
        this.id = id;
        this.noteID = noteID;
        this.noteName = noteName;
        this.notedetail = notedetail;
        this.noteType = noteType;
        this.groupID = groupID;
        this.groupName = groupName;
        this.addType = addType;
        this.remark = remark;
        this.sortNum = sortNum;
        this.isTop = isTop;
        this.isFav = isFav;
        this.isDel = isDel;
        this.colorType = colorType;
        this.mEditDataBeanList = mEditDataBeanList;
        this.rangName = rangName;
        this.date = date;
        this.time = time;
        this.week = week;
    }

    /**
     * Needed to create an empty note that is then filled through setters.
     */
    public NoteBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteID() {
        return noteID;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNotedetail() {
        return notedetail;
    }

    public void setNotedetail(String notedetail) {
        this.notedetail = notedetail;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Boolean getters use the get prefix plus the field name, giving getIsTop rather than isTop.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Accessor names capitalize the whole field name, m prefix included.
     */
    public List<EditDataBean> getMEditDataBeanList() {
        return mEditDataBeanList;
    }

    public void setMEditDataBeanList(List<EditDataBean> mEditDataBeanList) {
        this.mEditDataBeanList = mEditDataBeanList;
    }

    public String getRangName() {
        return rangName;
    }

    public void setRangName(String rangName) {
        this.rangName = rangName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
