/*
 * Lists the style, heading-size and colour keys, plus LINK, by which a text block's style map is
 * keyed.
 */
package com.syvolin.richeditlibrary.RichEdit;

/**
 * 文字样式：NONE 为清除，须排第一
 */
public enum Tenum {
    NONE, Style_B, Style_I, Style_S, Style_U,
    Size_H1, Size_H2, Size_H3, Size_H4, Size_H5, Size_H6,
    Color_RED, Color_YELLO, Color_BLUE, Color_GREEN, Color_GRAY, Color_CYAN, Color_BLACK,
    LINK
}
