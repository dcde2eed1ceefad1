/*
 * Data object for one category row. It holds a nullable database key, a name, a sort number and a
 * string category ID, all set through the full constructor or the setters.
 */
package com.rensalia.sdtimenote.Bean.SQL;

/**
 * 分类（greenDAO 实体，表 RANGE_BEAN）
 */
public class RangeBean {
    /**
     * Null until the row is inserted; RangeBeanDao then writes the generated row ID back here.
     */
    private Long id;
    private String rangeName;
    private int sortNum;
    private String rangeID;

    public RangeBean(Long id, String rangeName, int sortNum, String rangeID) {
        this.id = id;
        this.rangeName = rangeName;
        this.sortNum = sortNum;
        this.rangeID = rangeID;
    }

    public RangeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getRangeID() {
        return rangeID;
    }

    public void setRangeID(String rangeID) {
        this.rangeID = rangeID;
    }
}
