package com.wx.desktop.pendant.wsspine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skin;
import com.wx.desktop.pendant.GdxTestSupport;
import com.wx.desktop.pendant.PendantRoleFiles;
import com.wx.desktop.pendant.PendantTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalSpineModelTest {

    @Test
    public void theModelReadsTheSkeletonsAnimationNamesAndPlaysTheChosenOne() throws Exception {
        Application app = PendantTestApp.install();
        File skin = PendantRoleFiles.write(app, "");
        GdxTestSupport.install(app);
        LocalSpineModel model = new LocalSpineModel(Collections.singletonList(new SpineFilePair(
                new File(skin, "role.atlas").getPath(), new File(skin, "role.json").getPath())),
                300, 400, 300, 400, "idle_1");
        List<String> loaded = new ArrayList<>();
        model.setListener(new AbstractSpineModel.Listener() {
            @Override
            public void onAnimationsLoaded(List<String> animationNames, Array<Skin> animations) {
                loaded.addAll(animationNames);
            }

            @Override
            public void onViewReset() {
            }
        });

        model.create();

        assertEquals(Arrays.asList("idle_1", "dance"), loaded);
        AnimationState.TrackEntry first = model.currentSpineData.animationState.getCurrent(0);
        assertEquals("idle_1", first.getAnimation().getName());
        assertFalse(first.getLoop());
        assertTrue(model.hasAnimation("dance"));

        model.setAnimation("dance");

        AnimationState.TrackEntry playing = model.currentSpineData.animationState.getCurrent(0);
        assertEquals("dance", playing.getAnimation().getName());
        assertTrue(playing.getLoop());
    }
}
