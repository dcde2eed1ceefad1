/*
 * Callback reporting whether an operation succeeded, along with a message.
 */
package com.rensalia.sdtimenote.AD;

public interface OnBasicListener {
    void result(boolean isOk, String msg);
}
