package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLog;

// Robolectric keeps its class loader from test to test: the app's statics are set back as at a new start.
class TestSupport {
    static void reset() throws Exception {
        field(ApkUpdater.class, "s_instance").set(null, null);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        ((Map<?, ?>) field(AppActivity.class, "mBannerAds").get(null)).clear();
        field(AppActivity.class, "mBannerRoot").set(null, null);
    }

    static long downloadId() throws Exception {
        return field(ApkUpdater.class, "m_downloadID").getLong(ApkUpdater.getInstance());
    }

    // What the game has been told through the engine's bridge.
    static List<String> game() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
