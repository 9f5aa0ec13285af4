/*
 * Loads SDK settings from the app asset kewan.ini into static fields, which the platform adapter
 * reads after initData has run. Each line is read in turn: blank lines and lines starting with ';'
 * are skipped. Any other line is matched by substring against the known keys in a fixed order, and
 * only the first match is used. A key with no matching line keeps its old value, which is null on
 * first load.
 */
package com.melvenor.game.sdk.platform.kewan;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KWGameData {
    public static String appkey;
    public static String assentkey;
    public static String gameId;
    public static String gameName;
    public static String sdkurl;
    public static String appId;
    public static String mainActivity;

    /**
     * Errors while opening or reading are only printed, so a missing file leaves the fields unset.
     * Only an exception from close() reaches the caller.
     */
    public static void initData(Context context) throws IOException {
        InputStream sdkConfig_InputStream = null;
        BufferedReader reader = null;
        try {
            sdkConfig_InputStream = context.getAssets().open("kewan.ini");
            reader = new BufferedReader(new InputStreamReader(sdkConfig_InputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // TextUtils.isEmpty covers both null and "", so only non-empty, non-comment lines
                // get as far as key matching.
                if (TextUtils.isEmpty(line) || line.startsWith(";")) {
                    continue;
                }
                // appid takes everything after the first '=', so "appid=a=b" gives "a=b". The
                // other keys remove their exact "key=" prefix, so "gameId = 7" keeps " = 7"
                // unchanged.
                if (line.contains("appid")) {
                    appId = line.substring(line.indexOf("=") + 1);
                } else if (line.contains("gameId")) {
                    gameId = line.replace("gameId=", "");
                } else if (line.contains("appkey")) {
                    appkey = line.replace("appkey=", "");
                } else if (line.contains("assentkey")) {
                    assentkey = line.replace("assentkey=", "");
                } else if (line.contains("sdkurl")) {
                    sdkurl = line.replace("sdkurl=", "");
                } else if (line.contains("gameName")) {
                    gameName = line.replace("gameName=", "");
                } else if (line.contains("mainActivity")) {
                    mainActivity = line.replace("mainActivity=", "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (sdkConfig_InputStream != null) {
                sdkConfig_InputStream.close();
            }
        }
    }
}
