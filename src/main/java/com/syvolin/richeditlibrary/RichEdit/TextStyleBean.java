/*
 * Pairs one style with the start and end character offsets it covers. All three values are fixed
 * by the constructor.
 */
package com.syvolin.richeditlibrary.RichEdit;

/**
 * 一段文字的样式范围
 */
public class TextStyleBean {
    private Tenum tenum;
    private int start;
    private int end;

    public TextStyleBean(Tenum tenum, int start, int end) {
        this.tenum = tenum;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
