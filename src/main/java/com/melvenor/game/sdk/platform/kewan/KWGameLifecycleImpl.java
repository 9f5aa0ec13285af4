package com.melvenor.game.sdk.platform.kewan;

import com.melvenor.game.sdk.platform.IPlatformSdkLifecycle;

/**
 * The kw adapter's lifecycle; the platform needs no lifecycle calls.
 */
public class KWGameLifecycleImpl implements IPlatformSdkLifecycle {
}
