/*
 * Writes a small texture atlas and a Spine skeleton JSON into a temporary folder and checks how
 * they load. Region pixel rectangles become UVs of the page, and rotated regions lie on the page
 * with width and height swapped. A skeleton's slot attachment takes its region and UVs from the
 * atlas. writeAtlas makes a blank 256x128 PNG page with the atlas text beside it; each test calls
 * it once, since the folder name is fixed.
 */
package com.oplus.renderdesign.data.model

import com.esotericsoftware.spine.attachments.RegionAttachment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AtlasAndSpineLoadTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * armRotate goes into the arm region's rotate line, so a test can write either "true" or "90".
     */
    private fun writeAtlas(armRotate: String = "true"): File {
        val dir = folder.newFolder("hero")
        ImageIO.write(BufferedImage(256, 128, BufferedImage.TYPE_INT_ARGB), "png", File(dir, "hero.png"))
        val atlas = File(dir, "hero.atlas")
        atlas.writeText(
            """
            |
            |hero.png
            |size: 256,128
            |format: RGBA8888
            |filter: Linear,Linear
            |repeat: none
            |head
            |  rotate: false
            |  xy: 64, 0
            |  size: 32, 32
            |  orig: 32, 32
            |  offset: 0, 0
            |  index: -1
            |arm
            |  rotate: $armRotate
            |  xy: 0, 64
            |  size: 20, 40
            |  orig: 20, 40
            |  offset: 0, 0
            |  index: -1
            |""".trimMargin()
        )
        return atlas
    }

    @Test
    fun atlasRegionsGetTheirPixelBoundsAsUvsOfThePage() {
        // head spans x 64..96 of 256 and y 0..32 of 128, which gives left 0.25, right 0.375 and
        // bottom 32/128 = 0.25.
        val atlas = TextureAtlasData(writeAtlas().path, false, TextureModel())

        assertEquals(listOf("head", "arm"), atlas.regions.map { it.name })
        val head = atlas.findRegion("head")!!
        assertEquals(0.25f, head.left, 1e-6f)
        assertEquals(0.375f, head.right, 1e-6f)
        assertEquals(0.25f, head.bottom, 1e-6f)
        // a rotated region lies turned on the page: 40 wide, 20 high
        val arm = atlas.findRegion("arm")!!
        assertTrue(arm.rotated)
        // Turned on the page, the arm spans x 0..40 and y 64..84, so right is 40/256 and bottom is
        // 84/128.
        assertEquals(40f / 256, arm.right, 1e-6f)
        assertEquals(84f / 128, arm.bottom, 1e-6f)
    }

    @Test
    fun aRegionRotatedByNinetyDegreesLiesTurnedLikeOneRotatedByTrue() {
        val path = writeAtlas(armRotate = "90").path

        val arm = TextureAtlasData(path, false, TextureModel()).findRegion("arm")!!
        assertTrue(arm.rotated)
        assertEquals(40f / 256, arm.right, 1e-6f)
        assertEquals(84f / 128, arm.bottom, 1e-6f)
        // Atlas reads the same file and must agree, with the far corner in u12 and v12.
        val region = Atlas(path, false, TextureModel()).findRegion("arm")!!
        assertTrue(region.rotate)
        assertEquals(40f / 256, region.u12, 1e-6f)
        assertEquals(84f / 128, region.v12, 1e-6f)
    }

    @Test
    fun skeletonLoadsWithAttachmentsFromTheAtlas() {
        val atlas = writeAtlas()
        val json = File(atlas.parentFile, "hero.json")
        json.writeText(
            """{"skeleton":{"spine":"3.8.99","width":64,"height":64},
               "bones":[{"name":"root"}],
               "slots":[{"name":"face","bone":"root","attachment":"head"}],
               "skins":[{"name":"default","attachments":{"face":{"head":{"width":32,"height":32}}}}],
               "animations":{"idle":{"bones":{"root":{"rotate":[{"angle":0},{"time":1,"angle":90}]}}}}}"""
        )
        // preload is given the JSON path and comes before load, which takes the texture model.
        val model = SpineModel(json.path, atlas.path)
        model.preload(json.path)
        model.load(TextureModel())

        assertTrue(model.hasAnimation("idle"))
        assertFalse(model.hasAnimation("run"))
        // update(0f) poses the skeleton at time 0; the face slot's attachment must hold the
        // atlas's head region.
        val attachment = model.update(0f)!!.findSlot("face").attachment as RegionAttachment
        assertEquals("head", (attachment.region as TextureAtlasData.AtlasRegion).name)
        // The largest UV is head's right edge, 96/256 = 0.375.
        assertEquals(0.375f, attachment.getUVs().max(), 1e-6f)
    }
}
