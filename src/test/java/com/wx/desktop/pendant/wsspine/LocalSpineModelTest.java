/*
 * Loads a Spine model from the role files PendantRoleFiles writes and checks its animations. The
 * model is hosted by a libGDX view added to an overlay window, and its listener collects the
 * animation names once loading ends. The test then checks that the first track plays idle_1
 * without looping. It also checks that setAnimation, posted to the GL thread, switches that track
 * to a looping dance.
 */
package com.wx.desktop.pendant.wsspine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.SpineViewController;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skin;
import com.oplus.ipspace.AppProcesses;
import com.wx.desktop.pendant.PendantRoleFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// The pendant tests' sandbox: the processes they start leave work running.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wx.desktop.pendant.bean")
public class LocalSpineModelTest {

    @Test
    public void theModelReadsTheSkeletonsAnimationNamesAndPlaysTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppProcesses.startMain();
        AppProcesses.become(":pendant");
        File skin = PendantRoleFiles.write(app, "");
        // A single atlas and skeleton pair from the written skin folder. idle_1 is the animation
        // name passed in, and the first track is later checked to play it.
        LocalSpineModel model = new LocalSpineModel(Collections.singletonList(new SpineFilePair(
                new File(skin, "role.atlas").getPath(), new File(skin, "role.json").getPath())),
                300, 400, 300, 400, "idle_1");
        // A copy-on-write list, because the listener fills it on the GL thread while the test
        // thread polls it.
        List<String> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();
        model.setListener(new AbstractSpineModel.Listener() {
            @Override
            public void onAnimationsLoaded(List<String> animationNames, Array<Skin> animations) {
                loaded.addAll(animationNames);
            }

            @Override
            public void onViewReset() {
            }
        });

        // The app's libGDX host runs the model on the GL thread of its view, once that view is in a window.
        View view = new SpineViewController(app).initializeForView(model, new AndroidApplicationConfiguration());
        app.getSystemService(WindowManager.class).addView(view, new WindowManager.LayoutParams(300, 400,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Loading only starts once the view is in a window, so this wait must come after addView.
        AppProcesses.waitAsTimePasses(() -> !loaded.isEmpty());

        // The order follows the skeleton json's animations object: idle_1 first, then dance.
        assertEquals(Arrays.asList("idle_1", "dance"), loaded);
        AnimationState.TrackEntry first = model.currentSpineData.animationState.getCurrent(0);
        assertEquals("idle_1", first.getAnimation().getName());
        // The starting animation plays once. Only the later setAnimation call is expected to loop.
        assertFalse(first.getLoop());
        assertTrue(model.hasAnimation("dance"));

        // Posted through Gdx.app so setAnimation runs on the GL thread that owns the animation
        // state.
        Gdx.app.postRunnable(() -> model.setAnimation("dance"));
        // The loop flag turning true signals that the new entry has replaced the non-looping
        // idle_1.
        AppProcesses.waitAsTimePasses(() -> model.currentSpineData.animationState.getCurrent(0).getLoop());

        AnimationState.TrackEntry playing = model.currentSpineData.animationState.getCurrent(0);
        assertEquals("dance", playing.getAnimation().getName());
        assertTrue(playing.getLoop());
        // Out of its window, the view's GL thread ends.
        app.getSystemService(WindowManager.class).removeView(view);
    }
}
