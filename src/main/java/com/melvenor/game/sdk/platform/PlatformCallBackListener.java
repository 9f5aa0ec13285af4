package com.melvenor.game.sdk.platform;

/**
 * Receives a platform adapter's result: a code and its message.
 */
public interface PlatformCallBackListener {

    void callBack(int code, String msg, boolean flag);
}
