package com.melvenor.game.sdk;

/**
 * Receives a result: a code and its message.
 */
public interface CallBackListener {

    void callBack(int code, String msg);
}
