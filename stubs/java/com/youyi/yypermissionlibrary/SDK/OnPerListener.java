// Stands in for the maker's permission callback (yypermissionlibrary).
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String errMsg);
}
