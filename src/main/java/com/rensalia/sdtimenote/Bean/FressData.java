/*
 * Event object holding one refresh flag, fixed when it is constructed.
 */
package com.rensalia.sdtimenote.Bean;

//刷新列表事件
public class FressData {
    private boolean mIsFress;

    public FressData(boolean isFress) {
        mIsFress = isFress;
    }
}
