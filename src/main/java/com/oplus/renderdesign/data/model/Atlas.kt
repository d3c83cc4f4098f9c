/*
 * Parses a text atlas file into pages and named regions, loads each page's texture through the
 * TextureModel, and serves the regions for lookup by name. Construction does all the parsing:
 * getInput reads the lines from an asset or from a file on disk and records which source it used,
 * so that page textures load from the same kind of source. initAtlas walks the lines with the
 * shared cursor mIndex and hands off to addPage or addRegion, each of which moves that cursor past
 * its own key:value lines. Once every line is read, each parsed region becomes an AtlasRegion
 * bound to its page's texture. dispose hands every page's texture path back to the same
 * TextureModel.
 */
package com.oplus.renderdesign.data.model

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.oplus.renderdesign.RenderException
import com.sdk.effectfundation.gl.data.PixelFormat
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.log.EffectResources
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.io.readLines

class Atlas(private val atlasPath: String, mInPremultiplied: Boolean = true, private val textureModel: TextureModel) :
    Disposable {

    /**
     * Line cursor shared by initAtlas, addPage and addRegion; each one leaves it on the first line
     * it did not consume.
     */
    private var mIndex: Int = 0
    /**
     * Stays true when the atlas opened as an asset; it becomes false only when the asset lookup
     * returned null and the plain file opened, and addPage then loads page textures with
     * getFileTexture.
     */
    private var isFileInternal = true
    private val mPageList = ArrayList<Page>()
    private val mRegionList = ArrayList<TextureAtlas.TextureAtlasData.Region>()
    private val mTextureRegionList = ArrayList<AtlasRegion>()
    private val mInPremultiplied = mInPremultiplied

    init {
        initAtlas()
    }

    private fun getInput(): MutableList<String> {
        // The asset lookup is tried first; the disk path is used only when it returns null, and a
        // missing file becomes a RenderException.
        val internalPathStream = EffectResources.openAsset(atlasPath)
        val stream = if (internalPathStream != null) {
            internalPathStream
        } else {
            try {
                val outerFilePathStream = FileInputStream(atlasPath)
                isFileInternal = false
                outerFilePathStream
            } catch (e: FileNotFoundException) {
                throw RenderException("File $atlasPath not find  e = $e")
            }
        }
        return stream.bufferedReader().readLines() as MutableList<String>
    }

    private fun initAtlas() {
        val lines = getInput()
        // This extra line trims to empty, so the last block ends on a blank line just as the
        // earlier ones do, and the item loops have one more line to stop on.
        lines.add("\n")
        var page: Page? = null
        while (mIndex != lines.size) {
            val line = lines[mIndex].trim()
            if (line.isEmpty()) {
                // a blank line ends the current page
                page = null
                mIndex++
                continue
            }
            // After a blank line, the first non-blank line names a page's image; every later
            // non-blank line up to the next blank line starts a region on that page.
            if (page == null) {
                page = addPage(lines)
                mPageList.add(page)
            } else {
                val region = addRegion(lines)
                // A region with no orig or offsets entry takes its packed size as its original
                // size, e.g. size 30,40 gives orig 30,40.
                if (region.originalWidth == 0 &&
                    region.originalHeight == 0
                ) {
                    region.originalWidth = region.width
                    region.originalHeight = region.height
                }
                region.page = page
                mRegionList.add(region)
            }
        }
        // Regions are converted only after all pages are read; each region already holds its page,
        // so this order is not required for lookup, but it keeps the regions in file order.
        for (i in mRegionList.indices) {
            addTextureRegions(mRegionList[i])
        }
    }

    private fun addRegion(lines: List<String>): TextureAtlas.TextureAtlasData.Region {
        val region = TextureAtlas.TextureAtlasData.Region()
        region.name = lines[mIndex].trim()
        mIndex++
        var line = lines[mIndex]
        // Lines without a colon end the block: the next region name or a blank line. Keys that
        // match no case are skipped.
        while (mIndex != lines.size && line.indexOf(':') != -1) {
            val info = readItem(line)

            when (info[0]) {
                ITEM_ROTATE -> {
                    val value = info[1]
                    // true means 90 degrees. Any other value except false is read as degrees, and
                    // rotate is set only when those degrees are 90.
                    if (value == "true") {
                        region.rotate = true
                        region.degrees = 90
                    } else if (value == "false") {
                        region.rotate = false
                        region.degrees = 0
                    } else {
                        // For example, "90" gives degrees 90 with rotate true, and "180" gives
                        // degrees 180 with rotate false.
                        region.degrees = parseInt(value, 0)
                        region.rotate = region.degrees == 90
                    }
                }
                ITEM_XY -> {
                    region.left = parseInt(info[1], 0)
                    region.top = parseInt(info[2], 0)
                }
                ITEM_SIZE -> {
                    region.width = parseInt(info[1], 0)
                    region.height = parseInt(info[2], 0)
                }
                ITEM_ORIG -> {
                    region.originalWidth = parseInt(info[1], 0)
                    region.originalHeight = parseInt(info[2], 0)
                }
                ITEM_OFFSET -> {
                    region.offsetX = parseFloat(info[1], 0f)
                    region.offsetY = parseFloat(info[2], 0f)
                }
                ITEM_INDEX -> {
                    // A missing value leaves -1 here, the same value AtlasRegion uses when no
                    // index is given.
                    region.index = parseInt(info[1], -1)
                }
                // offsets and bounds are single-line forms of offset plus orig and of xy plus
                // size; they write the same fields, so whichever line comes later wins.
                ITEM_OFFSETS -> {
                    region.offsetX = parseFloat(info[1], 0f)
                    region.offsetY = parseFloat(info[2], 0f)
                    region.originalWidth = parseInt(info[3], 0)
                    region.originalHeight = parseInt(info[4], 0)
                }
                ITEM_BOUNDS -> {
                    region.left = parseInt(info[1], 0)
                    region.top = parseInt(info[2], 0)
                    region.width = parseInt(info[3], 0)
                    region.height = parseInt(info[4], 0)
                }
            }
            mIndex++
            line = lines[mIndex]
        }
        return region
    }

    private fun addPage(lines: List<String>): Page {
        var page = Page()
        // The first line of a page block is the image file name, resolved next to the atlas file.
        page.texturePath = getTexturePath(lines[mIndex].trim())
        page.pageTexture = if (isFileInternal) {
            textureModel.getAssetTexture(page.texturePath, mInPremultiplied)
        } else {
            textureModel.getFileTexture(page.texturePath, mInPremultiplied)
        }
        mIndex++
        var line = lines[mIndex]
        while (mIndex != lines.size && line.indexOf(':') != -1) {
            val info = readItem(line)

            when (info[0]) {
                ITEM_PMA -> {
                    page.pma = parseBoolean(info[1])
                }
                ITEM_SIZE -> {
                    page.width = parseFloat(info[1], 0f)
                    page.height = parseFloat(info[2], 0f)
                }
                ITEM_FORMAT -> {
                    (page as TextureAtlas.TextureAtlasData.Page).format = Pixmap.Format.valueOf(info[1])
                }
                ITEM_FILTER -> {
                    page.textureMinFilter = Texture.TextureFilter.valueOf(info[1])
                    page.textureMagFilter = Texture.TextureFilter.valueOf(info[2])
                    // Mipmapping follows the min filter only, because that filter alone samples
                    // mip levels.
                    page.useMipMaps = page.textureMinFilter.isMipMap()
                }
                ITEM_REPEAT -> {
                    // For example, repeat "xy" sets both axes to Repeat, while "x" sets only U;
                    // axes that are not named keep ClampToEdge.
                    if (info[1].indexOf('x') != -1) {
                        page.textureUWrap = Texture.TextureWrap.Repeat
                    }
                    if (info[1].indexOf('y') != -1) {
                        page.textureVWrap = Texture.TextureWrap.Repeat
                    }
                }
            }
            mIndex++
            line = lines[mIndex]
        }
        // Filter and wrap go onto the texture only after all keys are read; pages without those
        // keys get Nearest and ClampToEdge.
        page.pageTexture.setWrap(page.textureUWrap, page.textureVWrap)
        page.pageTexture.setFilter(page.textureMinFilter, page.textureMagFilter)
        return page
    }

    /**
     * Splits "key: a, b, c" into the key followed by trimmed values, e.g. "bounds: 1,2, 30,40"
     * gives [bounds, 1, 2, 30, 40]. A value with no commas gives a two-element list.
     */
    private fun readItem(line: String): ArrayList<String> {
        var splitList = ArrayList<String>()
        var splitLine = line.trim()
        var key = splitLine.substring(0, splitLine.indexOf(':'))
        splitList.add(key)
        var index = splitLine.substring(splitLine.indexOf(':') + 1).trim()

        while (index.indexOf(',') != -1) {
            var info = index.substring(0, index.indexOf(','))
            splitList.add(info)
            index = index.substring(index.indexOf(',') + 1).trim()
        }
        splitList.add(index.trim())
        return splitList
    }

    /**
     * Only an empty string falls back to the default; any other text that is not a number makes
     * toInt throw NumberFormatException.
     */
    private fun parseInt(value: String, default: Int): Int {
        return if (value.isEmpty()) {
            default
        } else {
            value.toInt()
        }
    }

    private fun parseFloat(value: String, default: Float): Float {
        return if (value.isEmpty()) {
            default
        } else {
            value.toFloat()
        }
    }

    /**
     * toBoolean is true only for "true", in any letter case; any other text is false.
     */
    private fun parseBoolean(value: String): Boolean {
        return if (value.isEmpty()) {
            false
        } else {
            value.toBoolean()
        }
    }

    /**
     * Replaces the part after the atlas path's last slash, e.g. "fx/sparks.atlas" with
     * "sparks.png" gives "fx/sparks.png". If the atlas path has no slash, the page name is
     * returned unchanged.
     */
    private fun getTexturePath(path: String): String {
        val digital = '/'
        return atlasPath.replaceAfterLast(digital, path, path)
    }

    // one page include multiple regions
    private fun addTextureRegions(data: TextureAtlas.TextureAtlasData.Region) {
        val texture = (data.page as Page).pageTexture
        val x = data.left
        val y = data.top
        // A rotated region is stored turned on the page, so its width and height on the texture
        // are swapped: size 30,40 with rotate gives a 40 by 30 rectangle. The original size is
        // swapped the same way.
        val width = if (data.rotate) data.height else data.width
        val height = if (data.rotate) data.width else data.height
        val region = AtlasRegion(texture, x, y, width, height)
        region.originalWidth = if (data.rotate) data.originalHeight else data.originalWidth
        region.originalHeight = if (data.rotate) data.originalWidth else data.originalHeight
        region.rotate = data.rotate
        region.name = data.name
        region.degrees = data.degrees
        region.index = data.index
        region.offsetX = data.offsetX
        region.offsetY = data.offsetY
        mTextureRegionList.add(region)
    }

    /**
     * A linear search in file order; if names repeat, the first match wins, and an unknown name
     * gives null.
     */
    fun findRegion(name: String): AtlasRegion? {
        for (index in mTextureRegionList.indices) {
            if (mTextureRegionList[index].name.equals(name)) {
                return mTextureRegionList[index]
            }
        }
        return null
    }

    /**
     * Exposes the live list, so changes made by callers show up in findRegion.
     */
    val textureRegionList: ArrayList<AtlasRegion> get() = mTextureRegionList

    /**
     * Page adds the texture settings and the loaded texture to the base page data; the defaults
     * hold when the atlas leaves a key out.
     */
    inner class Page : TextureAtlas.TextureAtlasData.Page() {
        var textureMinFilter = Texture.TextureFilter.Nearest
            set(value) {
                field = value
            }
        var textureMagFilter = Texture.TextureFilter.Nearest
            set(value) {
                field = value
            }
        var textureUWrap = Texture.TextureWrap.ClampToEdge
            set(value) {
                field = value
            }
        var textureVWrap = Texture.TextureWrap.ClampToEdge
            set(value) {
                field = value
            }
        var texturePath = ""
            set(value) {
                field = value
            }
        var format: PixelFormat = PixelFormat.RGBA_8888
            set(value) {
                field = value
            }
        /**
         * Set in addPage before anything reads it; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pageTexture: Texture
    }

    inner class AtlasRegion(
        texture: Texture,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ) : AtlasTextureRegion(texture, x, y, width, height) {
        var name: String? = null
            set(value) {
                field = value
            }
        var rotate = false
            set(value) {
                field = value
            }
        var degrees = 0
            set(value) {
                field = value
            }
        var offsetX = 0f
            set(value) {
                field = value
            }
        var offsetY = 0f
            set(value) {
                field = value
            }
        var index = -1
            set(value) {
                field = value
            }
        var originalWidth = width
            set(value) {
                field = value
            }
        var originalHeight = height
            set(value) {
                field = value
            }
        /**
         * These start at the constructor's width and height, which addTextureRegions has already
         * swapped for rotated regions.
         */
        var packedWidth = width
            set(value) {
                field = value
            }
        var packedHeight = height
            set(value) {
                field = value
            }

        /**
         * Flipping mirrors the whitespace offset inside the original bounds. For example, with
         * originalWidth 100, offsetX 10 and packed width 30 unrotated, a horizontal flip gives
         * offsetX 100 - 10 - 30 = 60.
         */
        override fun flip(x: Boolean, y: Boolean) {
            super.flip(x, y)
            if (x) {
                offsetX = originalWidth - offsetX - getRotatedPackedWidth().toInt()
            }
            if (y) {
                offsetY = originalHeight - offsetY - getRotatedPackedHeight().toInt()
            }
        }

        private fun getRotatedPackedWidth() =
            if (rotate) packedHeight.toFloat() else packedWidth.toFloat()

        private fun getRotatedPackedHeight() =
            if (rotate) packedWidth.toFloat() else packedHeight.toFloat()
    }

    /**
     * Textures are released by the same path that addPage used to get them, one release for each
     * page.
     */
    override fun dispose() {
        for (index in mPageList.indices) {
            mPageList[index].apply {
                textureModel.release(texturePath)
            }
        }
    }

    /**
     * Key names as they appear before the colon in atlas lines; a key is matched only when the
     * whole text equals one of these, so "offset" and "offsets" stay distinct.
     */
    companion object {
        private const val ITEM_SIZE = "size"
        private const val ITEM_PMA = "pma"
        private const val ITEM_FORMAT = "format"
        private const val ITEM_FILTER = "filter"
        private const val ITEM_REPEAT = "repeat"
        private const val ITEM_XY = "xy"
        private const val ITEM_ORIG = "orig"
        private const val ITEM_OFFSET = "offset"
        private const val ITEM_ROTATE = "rotate"
        private const val ITEM_INDEX = "index"
        private const val ITEM_OFFSETS = "offsets"
        private const val ITEM_BOUNDS = "bounds"
    }
}
