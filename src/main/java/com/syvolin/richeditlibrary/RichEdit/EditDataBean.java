/*
 * Holds one block of editor content: either text in inputStr with its styles in styleSet, or an
 * image file in imgPath. A text-only block leaves imgPath null.
 */
package com.syvolin.richeditlibrary.RichEdit;

import java.util.Map;

/**
 * 编辑内容的一块：文字（含样式）或图片
 */
public class EditDataBean {
    private String inputStr;
    private String imgPath;
    /**
     * Keyed by style, so a block keeps at most one range per style.
     */
    private Map<Tenum, TextStyleBean> styleSet;

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Map<Tenum, TextStyleBean> getStyleSet() {
        return styleSet;
    }

    public void setStyleSet(Map<Tenum, TextStyleBean> styleSet) {
        this.styleSet = styleSet;
    }
}
