// 厂商用户服务器接口的替身：服务器不可用，查询总是失败，也不判为登录过期。
package com.rensalia.sdtimenote.wxapi;

import com.rensalia.sdtimenote.AD.OnBasicListener;

public class HttpUtilXYPro {
    /**
     * Single shared instance; the private constructor prevents creating others.
     */
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    //查询用户信息
    public void findUserBean(OnBasicListener onBasicListener, OnOffLine onOffLine) {
        onBasicListener.result(false, "服务不可用");
        onOffLine.result(false);
    }

    public interface OnOffLine {
        void result(boolean isLine);
    }

    private HttpUtilXYPro() {
    }
}
