/*
 * Keeps the Application passed to onCreate in a static field, replacing any earlier one.
 */
package com.melvenor.game.sdk.util;

import android.app.Application;

/**
 * The SDK's once-per-process setup.
 */
public class SboRanApplicationUtils {
    private static Application application;

    public static void onCreate(Application app) {
        application = app;
    }
}
