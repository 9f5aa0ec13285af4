package com.melvenor.game.sdk;

/**
 * The game's SDK settings, passed along to each platform call.
 */
public class GameSdkSetting {
}
