package com.melvenor.game.sdk.task;

import java.util.Map;

/**
 * Receives the answer to an HTTP request on the main thread.
 */
public abstract class SdkAsyncHttpStandardResponseHandler {

    public abstract void onSuccess(int statusCode, Map<String, String> headers, byte[] response);

    public abstract void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error);
}
