// Stands in for the maker's popup menu listener (yyviewsdklibrary).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
