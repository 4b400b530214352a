/*
 * Launches AppActivity through create, start and resume. It checks that the engine's GL view is
 * the frame's first child and is the same view SDKWrapper holds, and that SDKWrapper holds this
 * activity. It then drives pause, resume, stop and destroy, and passes if none of these throws.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsTheEngineViewAndGoesThroughTheLifecycle() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(SDKWrapper.getInstance().m_glSurfaceView, frame.getChildAt(0));
        assertSame(activity, SDKWrapper.getInstance().m_activity);

        controller.pause().resume().pause().stop().destroy();
    }
}
