/*
 * Parses a text atlas file when constructed and turns it into textured regions. Lines are read
 * from an asset, or else from the file system, and walked as blocks split by blank lines. In each
 * block the first line starts a page, which loads its texture through textureModel, and the later
 * entries become regions of that page. After parsing, each region becomes an AtlasRegion with UVs
 * on its page texture. findRegion searches those regions by name, and dispose releases the page
 * textures through textureModel.
 */
package com.oplus.renderdesign.data.model

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.oplus.renderdesign.RenderException
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.log.EffectResources
import com.sdk.effectfundation.gl.TextureFormat
import com.sdk.effectfundation.shader.GlResource
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader

class TextureAtlasData(
    private val atlasPath: String,
    private val premultiplied: Boolean,
    private val textureModel: TextureModel
) : GlResource {

    /**
     * Shared cursor that parse, parsePage and parseRegion all advance; each sub-parser leaves it
     * on the first line after its entry that has no ':'.
     */
    private var lineIndex: Int = 0

    private val pages = ArrayList<AtlasPage>()

    private val parsedRegions: MutableList<TextureAtlas.TextureAtlasData.Region> = ArrayList()
    val regions = ArrayList<AtlasRegion>()

    /**
     * readLines sets this, so parse must read the lines before any parsePage call uses it to pick
     * the texture loader.
     */
    private var fromClasspath = true

    init {
        parse()
    }

    private fun parsePage(lines: List<String>): AtlasPage {
        val page = AtlasPage()
        // Page names are relative to the atlas folder: for "anim/hero.atlas" and "hero.png" the
        // texture path becomes "anim/hero.png".
        page.name = resolvePath(lines[lineIndex].trim())
        page.pageTexture = if (fromClasspath) {
            textureModel.getAssetTexture(page.name, premultiplied)
        } else {
            textureModel.getFileTexture(page.name, premultiplied)
        }
        var line = lines[++lineIndex]
        // The "\n" sentinel that parse appends has no ':', so this loop stops on it before the
        // cursor can run past the list.
        while (lineIndex != lines.size && line.indexOf(':') != -1) {
            val tuple = splitEntry(line)
            // Keys not listed here are skipped.
            when (tuple[0]) {
                "size" -> {
                    page.width = parseFloat(tuple[1], 0F)
                    page.height = parseFloat(tuple[2], 0F)
                }

                "format" -> {
                    page.format = Pixmap.Format.valueOf(tuple[1])
                }

                "filter" -> {
                    page.minFilter = Texture.TextureFilter.valueOf(tuple[1])
                    page.magFilter = Texture.TextureFilter.valueOf(tuple[2])
                    page.useMipMaps = page.minFilter.isMipMap()
                }

                "repeat" -> {
                    // "repeat: xy" sets both axes and "x" sets only U; without this key both axes
                    // stay ClampToEdge.
                    if (tuple[1].indexOf('x') != -1) {
                        page.wrapU = Texture.TextureWrap.Repeat
                    }
                    if (tuple[1].indexOf('y') != -1) {
                        page.wrapV = Texture.TextureWrap.Repeat
                    }
                }

                "pma" -> {
                    page.pma = parseBoolean(tuple[1])
                }

            }
            line = lines[++lineIndex]
        }
        // Wrap and filter are applied only once every key is read, so the defaults Nearest and
        // ClampToEdge hold for any key that is absent.
        page.pageTexture.setWrap(page.wrapU, page.wrapV)
        page.pageTexture.setFilter(page.minFilter, page.magFilter)
        return page
    }


    /**
     * Accepts both the separate xy, size, offset and orig keys and the combined bounds and offsets
     * keys.
     */
    private fun parseRegion(lines: List<String>): TextureAtlas.TextureAtlasData.Region {
        val region = TextureAtlas.TextureAtlasData.Region()
        region.name = lines[lineIndex].trim()

        var line = lines[++lineIndex]
        while (lineIndex != lines.size && line.indexOf(':') != -1) {
            val tuple = splitEntry(line)
            when (tuple[0]) {
                "xy" -> {
                    region.left = parseInt(tuple[1], 0)
                    region.top = parseInt(tuple[2], 0)
                }

                "size" -> {
                    region.width = parseInt(tuple[1], 0)
                    region.height = parseInt(tuple[2], 0)
                }

                "offset" -> {
                    region.offsetX = parseFloat(tuple[1], 0F)
                    region.offsetY = parseFloat(tuple[2], 0F)
                }

                "orig" -> {
                    region.originalWidth = parseInt(tuple[1], 0)
                    region.originalHeight = parseInt(tuple[2], 0)
                }

                "offsets" -> {
                    region.offsetX = parseFloat(tuple[1], 0F)
                    region.offsetY = parseFloat(tuple[2], 0F)
                    region.originalWidth = parseInt(tuple[3], 0)
                    region.originalHeight = parseInt(tuple[4], 0)
                }

                "bounds" -> {
                    region.left = parseInt(tuple[1], 0)
                    region.top = parseInt(tuple[2], 0)
                    region.width = parseInt(tuple[3], 0)
                    region.height = parseInt(tuple[4], 0)
                }

                "rotate" -> {
                    val value = tuple[1]
                    // "true" means 90 degrees and sets the flag later copied to rotated. A number
                    // sets the angle, and the flag only when that angle is 90.
                    if (value == "true") {
                        region.degrees = 90
                        region.rotate = true
                    } else if (value == "false") {
                        region.rotate = false
                        region.degrees = 0
                    } else {
                        region.degrees = parseInt(value, 0)
                        region.rotate = region.degrees == 90
                    }
                }

                "index" -> {
                    // An empty value gives -1, the same as having no index key.
                    region.index = parseInt(tuple[1], -1)
                }

            }
            line = lines[++lineIndex]
        }

        return region
    }

    /**
     * AtlasCache calls this when its last reference to this atlas is released; each page texture
     * is freed by its resolved path.
     */
    override fun dispose() {
        pages.forEach {
            textureModel.release(it.name)
        }
    }

    /**
     * An asset with the given path wins over a file with the same path; if neither opens, a
     * RenderException is thrown.
     */
    private fun readLines(): List<String> {
        var stream: InputStream? = EffectResources.openAsset(atlasPath)
        if (stream == null) {
            try {
                stream = FileInputStream(atlasPath)
                fromClasspath = false
            } catch (e: FileNotFoundException) {
                throw RenderException("File $atlasPath not find  e = $e")
            }
        }
        return InputStreamReader(stream, Charsets.UTF_8).readLines()
    }

    private fun resolvePath(relativePath: String): String {
        return atlasPath.replaceAfterLast('/', relativePath, relativePath)
    }

    /**
     * For "  xy: 2, 5" this returns ["xy", "2", "5"]. Callers pass only lines that contain ':'.
     */
    private fun splitEntry(line: String): ArrayList<String> {
        val result = ArrayList<String>()
        val trimLine = line.trim()
        val colonIndex = trimLine.indexOf(':')
        result.add(trimLine.substring(0, colonIndex))
        var propertyValue = trimLine.substring(colonIndex + 1).trim()
        var commaIndex = propertyValue.indexOf(',')
        while (commaIndex != -1) {
            result.add(propertyValue.substring(0, commaIndex))
            propertyValue = propertyValue.substring(commaIndex + 1).trim()
            commaIndex = propertyValue.indexOf(',')
        }
        result.add(propertyValue.trim())
        return result
    }

    private fun parseBoolean(input: String): Boolean {
        // An empty value gives false; otherwise only "true", in any letter case, gives true.
        return if (input.isNotEmpty()) input.toBoolean() else false
    }

    @Suppress("SameParameterValue")
    private fun parseInt(input: String, defaultValue: Int): Int {
        // A value that is not empty and not a number throws NumberFormatException.
        return if (input.isNotEmpty()) input.toInt() else defaultValue
    }

    private fun parseFloat(input: String, defaultValue: Float): Float {
        return if (input.isNotEmpty()) input.toFloat() else defaultValue
    }

    private fun parse() {
        val lines = readLines().toMutableList()
        // for end control
        lines.add("\n")
        var page: AtlasPage? = null
        while (lineIndex != lines.size) {
            // A blank line ends the current page, so the next line that is not blank starts a new
            // page.
            if (lines[lineIndex].trim().isEmpty()) {
                lineIndex++
                page = null
            } else if (page == null) {
                page = parsePage(lines)
                pages.add(page)
            } else {
                val region = parseRegion(lines)
                // If no orig size was given, the packed size is used: size 40,30 with no orig
                // gives 40x30.
                if (region.originalWidth == 0 && region.originalHeight == 0) {
                    region.originalWidth = region.width
                    region.originalHeight = region.height
                }
                region.page = page
                parsedRegions.add(region)
            }
        }

        // Regions are built only after every page has been parsed, because each needs its page
        // texture.
        parsedRegions.forEach {
            addRegion(it)
        }
    }

    /**
     * Returns the first region, in file order, whose name contains the argument: "arm" matches
     * "left_arm".
     */
    fun findRegion(name: String): AtlasRegion? {
        regions.forEach {
            if (it.name!!.contains(name)) {
                return it
            }
        }
        return null
    }

    private fun addRegion(region: TextureAtlas.TextureAtlasData.Region) {
        val texture = (region.page as AtlasPage).pageTexture

        val x = region.left
        val y = region.top
        // A rotated region is stored turned in the texture, so its size is swapped: size 40,30
        // with rotate covers 30 wide and 40 tall.
        val width = if (region.rotate) region.height else region.width
        val height = if (region.rotate) region.width else region.height

        val atlasRegion = AtlasRegion(texture, x, y, width, height)
        // The original size is swapped the same way as the packed size.
        atlasRegion.originalWidth = if (region.rotate) region.originalHeight else region.originalWidth
        atlasRegion.originalHeight = if (region.rotate) region.originalWidth else region.originalHeight
        atlasRegion.rotated = region.rotate
        atlasRegion.name = region.name
        atlasRegion.rotation = region.degrees
        atlasRegion.index = region.index
        atlasRegion.offsetX = region.offsetX
        atlasRegion.offsetY = region.offsetY
        regions.add(atlasRegion)
    }

    inner class AtlasPage : TextureAtlas.TextureAtlasData.Page() {
        lateinit var pageTexture: Texture
        private var defaultConfig: TextureFormat = TextureFormat.default
        var minFilter = Texture.TextureFilter.Nearest
        var magFilter = Texture.TextureFilter.Nearest
        var wrapU = Texture.TextureWrap.ClampToEdge
        var wrapV = Texture.TextureWrap.ClampToEdge
        var name: String = ""
    }

    /**
     * u and v here are the pixel width and height, which also seed the original and packed sizes.
     */
    inner class AtlasRegion(
        texture: Texture,
        x: Int,
        y: Int,
        u: Int,
        v: Int
    ) : AtlasRegionBase(texture, x, y, u, v) {
        var name: String? = null
        var offsetX: Float = 0F
        var offsetY: Float = 0F
        var rotated = false
        var rotation = 0
        var index = -1
        var originalWidth: Int = u
        var originalHeight: Int = v
        var packedWidth: Int = u
        var packedHeight: Int = v
    }

}
