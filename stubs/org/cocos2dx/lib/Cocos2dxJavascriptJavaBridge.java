// Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no JavaScript engine here, so the script
// meant for the game is written to the Android log under the tag "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
