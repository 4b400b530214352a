/*
 * Runs the app under Robolectric as a scripted session that makes no assertions. It echoes each
 * script line with "> ", a call's return value with "< " and each activity started for a result
 * with "< started". After every line the main looper is idled, so work a call posted to the main
 * thread runs before the started activities are collected. The most recent started activity is
 * kept in last, so that a later !result line can answer it.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Android would, then plays the game's part from the calls file named by -Dcalls.
// A line is a public static method of AppActivity and its arguments, separated by '|', as the engine's JS
// bridge calls them; a line that starts with '!' plays Android's part:
//   !progress|<bytes so far>|<total bytes>  the running download has come this far
//   !finish                                the running download finishes
//   !installable|<true or false>           whether the app may install packages
//   !result|<result code>                  the last activity started for a result returns (-1 OK, 0 cancelled)
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output, including the evalString lines that carry the
        // scripts meant for the game.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        ShadowActivity.IntentForResult last = null;

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit -1 keeps trailing empty fields. So "showRewardAd|903|player1|gold|10|"
            // gives six words, and its fifth argument is passed as "" instead of being dropped.
            String[] words = line.split("\\|", -1);
            switch (words[0]) {
                case "!progress":
                    // This acts on the request whose id ApkUpdater stored, so an update call must
                    // come earlier in the script.
                    ShadowDownloadManager.ShadowRequest download = running(downloads);
                    download.setStatus(DownloadManager.STATUS_RUNNING);
                    download.setBytesSoFar(Long.parseLong(words[1]));
                    download.setTotalSize(Long.parseLong(words[2]));
                    break;
                case "!finish":
                    download = running(downloads);
                    // Writes a small file at the download's .tmp destination, so the app has a
                    // file to rename when the completion arrives.
                    Files.write(Paths.get(download.getDestination().getPath()), new byte[] {'P', 'K'});
                    download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                    activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, TestSupport.downloadId()));
                    break;
                case "!installable":
                    shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(Boolean.parseBoolean(words[1]));
                    break;
                case "!result":
                    // This needs an activity started for a result on an earlier line, because last
                    // is set only by the loop below.
                    screen.receiveResult(last.intent, Integer.parseInt(words[1]), null);
                    break;
                default:
                    call(words);
            }
            // Runs the work that the call or broadcast posted to the main thread before the
            // started activities are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started activity. The update clause runs after each print, so last ends
            // as the most recent one.
            for (ShadowActivity.IntentForResult started; (started = screen.getNextStartedActivityForResult()) != null; last = started) {
                System.out.println("< started " + started.intent.getAction() + " data=" + started.intent.getData()
                        + " type=" + started.intent.getType() + " request=" + started.requestCode);
            }
        }
    }

    private static ShadowDownloadManager.ShadowRequest running(DownloadManager downloads) throws Exception {
        return shadowOf(shadowOf(downloads).getRequest(TestSupport.downloadId()));
    }

    private static void call(String[] words) throws Exception {
        // Takes the first public static method whose name and parameter count match the line. With
        // overloads of the same count, the order of getMethods decides which one runs.
        for (Method method : AppActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String text = words[i + 1];
                    // The text is parsed for int, float and boolean parameters. Any other
                    // parameter type gets the text as a String, and text that is not a valid int
                    // or float throws NumberFormatException.
                    args[i] = types[i] == int.class ? Integer.valueOf(text)
                            : types[i] == float.class ? Float.valueOf(text)
                            : types[i] == boolean.class ? Boolean.valueOf(text) : text;
                }
                // The receiver is null because only static methods are matched.
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("< " + result);
                }
                return;
            }
        }
        // A line that matches no method by name and count ends the run.
        throw new NoSuchMethodException(words[0]);
    }
}
