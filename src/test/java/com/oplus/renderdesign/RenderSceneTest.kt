/*
 * Checks that a render scene lists its elements by depth, not by the order they were added, and
 * that looking one up by id hands back that same object.
 */
package com.oplus.renderdesign

import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.VideoElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RenderSceneTest {

    @Test
    fun elementsAreListedInDepthOrderAndRemovedById() {
        val context = RuntimeEnvironment.getApplication()
        val scene = RenderScene.create(context)
        val video = VideoElement("video0", 0f, 0f, context)
        val background = ElementBuilder.ImageElementBuilder().withElementId("bg").withResource("bg.png").build()
        // A Z of -1 puts the background ahead of the video in the listing, though it is added
        // after it; each id is listed as "Type:id".
        background.setTranslateZOnly(-1f)

        scene.addElement(video)
        scene.addElement(background)

        assertEquals(listOf("ImageElement:bg", "VideoElement:video0"), scene.getElementIds())
        // findElement returns the element itself and, as the next two checks expect, takes it out
        // of the scene, so a second lookup of "bg" gives null.
        assertSame(background, scene.findElement("bg"))
        assertEquals(listOf("VideoElement:video0"), scene.getElementIds())
        assertNull(scene.findElement("bg"))
    }
}
