package com.melvenor.game.sdk.platform;

/**
 * The platform adapter's lifecycle, handed to the game by IPlatformSdk.getLifecycle().
 */
public interface IPlatformSdkLifecycle {
}
