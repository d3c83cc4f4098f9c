/*
 * Renders a text string into an Android Bitmap through a Canvas, uploads that bitmap as a GL
 * texture every frame and draws it on a quad, animating size, alpha, colour and translation
 * through a nested TextAnimator. drawContent must run before render, because it supplies the
 * shader program, texture model, texture and first bitmap that rebuildTexture and render
 * dereference. setText and setAnimator only store the new state and raise pendingUpdate; the next
 * render applies it through resetLayout, which lays the text out again with layoutText and
 * rebuilds the bitmap at box size. Each frame drawFrame advances the animator and then either
 * redraws the whole block (drawStatic) or types one character at a time (drawTyping). Once the
 * animated values reach the animator's end values, the bitmap is rebuilt at the laid-out wrapWidth
 * by wrapHeight size and the start listener's onCached is called.
 */
package com.oplus.renderdesign.element

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLUtils
import android.text.TextPaint
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.oplus.renderdesign.animator.FrameAnimator
import com.oplus.renderdesign.animator.ITextAlphaTarget
import com.oplus.renderdesign.animator.ITextColorTarget
import com.oplus.renderdesign.animator.ITextSizeTarget
import com.oplus.renderdesign.animator.ITextTranslateTarget
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.program.GlProgram
import java.util.LinkedList
import java.util.Queue
import kotlin.math.max

/**
 * 文字动画，包含 Alpha, Size, Color, Translate
 *
 * @param elementId 元素的ID
 * @param boxWidth 预设盒子的宽度px
 * @param boxHeight 预设盒子的高度px
 * @param wrapWidth 布局后的宽度
 * @param wrapHeight 布局后的高度
 * @param defaultAnimator 文字动画的默认属性控制器
 * @param text 文字的文本
 * */
class TextElement(elementId: String, boxWidth: Float, boxHeight: Float, private var wrapWidth: Int, private var wrapHeight: Int, defaultAnimator: TextAnimator?, text: String) : BaseElement(elementId),
    ITextAlphaTarget, ITextColorTarget, ITextSizeTarget, ITextTranslateTarget {
    /**
     * Line number of the character being typed in drawTyping, used as an index into rightPaddings.
     */
    private var lineIndex = 0
    /**
     * Read and cleared by resetLayout, which then starts initialAnimator instead of applying its
     * end values.
     */
    private var pendingStart = false // 是否开始Animation
    private var pendingUpdate = false // 是否在下次渲染时需要更新内容
    private var shaderProgram: GlProgram? = null
    private var vertexBuffer: Rect? = null
    private var texture: Texture? = null
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var textTranslateX = 0f
    private var textTranslateY = 0f
    private var typeface: Typeface? = null

    /**
     * 开始绘制的监听器
     * */
    private var startListener: TextStartListener? = null
    private var layoutListener: LayoutListener? = null

    /**
     * 上次更新的时间
     * */
    private var lastFrameTime = 0L

    /**
     * 是否已通知开始缓存（缓存完毕后复位）
     * */
    private var dirty = false

    /**
     * 本段字幕是否缓存完毕
     * */
    private var cached = false

    /**
     * 文字对齐方式：0 居左，1 居中，2 居右
     * */
    private var alignment = 0
    private var textureModel: TextureModel? = null
    /**
     * Width of each visible character at layout size, indexed like lineBreaks (newlines are not
     * counted); assigned in layoutText before drawStatic reads it.
     */
    private lateinit var charWidths: FloatArray
    private var maxHeight = 0f
    private var maxWidth = 0f

    /**
     * 本次绘制的字符索引下标
     * */
    private var charIndex = 0
    private val paint = TextPaint() // 字体画笔

    /**
     * 本次绘制的文本内容
     * */
    private var currentText = text
    private var typing = false
    private var cursorX = 0f
    private var cursorY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * The live values that the animators push in through the ITextXxxTarget setters and that the
     * draw methods paint with; TextAnimator falls back to them when it has no sub-animator for a
     * property.
     */
    private var alphaValue = 255
    private var colorValue = Color.BLACK
    private var textSizeValue = 100
    private var baseTextSize = 100
    /**
     * Animator applied on each resetLayout; animator holds the one being drawn, and it can be
     * swapped for the empty defaultAnimator after its end values are applied.
     */
    private var initialAnimator: TextAnimator? = defaultAnimator

    /**
     * 需要显示的动画帧
     * */
    private var animator: TextAnimator? = defaultAnimator

    /**
     * 在resetLayout的时候，将动画切换为之前的属性默认TextAnimator
     * */
    private val defaultAnimator = TextAnimator()

    /**
     * 记录文字所有换行的字符的索引位置
     * */
    private val lineBreaks = HashSet<Int>()

    /**
     * 记录所有行的右侧空余尺寸
     * */
    private val rightPaddings: ArrayList<Float> = ArrayList()

    /**
     * 打字机字符序列
     * */
    private val pendingGlyphs: Queue<Glyph> = LinkedList()

    /**
     * 用于中转更新的文本内容
     * */
    private var tempText: String

    init {
        // Here the bare name is the constructor parameter and this.defaultAnimator is the
        // property, so both animators get this element as owner before any value getter reads
        // owner.
        defaultAnimator?.setOwner(this)
        this.defaultAnimator.setOwner(this)
        // Without a given animator, the empty default one is used.
        if (defaultAnimator == null) {
            animator = this.defaultAnimator
            initialAnimator = this.defaultAnimator
        }

        // 盒子的高度（第一次layout之前）
        delay = boxHeight
        // 盒子的宽度（第一次layout之前）
        zOrder = boxWidth

        // The text is taken into currentText only on a resetLayout, so the constructor text is
        // first laid out from currentText directly by prepareCanvas.
        tempText = text

        // 初始化基础的字号尺寸
        baseTextSize = textSizeValue
    }

    /**
     * 模拟一次layout
     * 空置layout逻辑，获取出layout后的边界
     * */
    private fun layoutText() {
        // index counts visible characters only, so a newline does not advance it and the same
        // numbering is used by lineBreaks, charWidths and rightPaddings.
        var index = 0
        var lineWidth = 0f
        charWidths = FloatArray(currentText.length)

        // Layout runs at the animator's end size; the draw methods later scale by the current size
        // divided by this one.
        paint.textSize = animator!!.sizeValue
        var textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top + 0f

        // 遍历字符
        for (char in currentText) {
            var chari = char.toString()
            var previousTextSize = paint.textSize
            animator?.let {
                previousTextSize = it.sizeValue
            }
            // 判断单行宽度是否超出
            val measureChar = paint.measureText(chari)
            // Breaks before a character that would push the line past wrapWidth, or at a newline;
            // e.g. with wrapWidth 300, size 100, no spacing and 60 px glyphs, five glyphs fill 300
            // and the sixth breaks at index 5.
            if (animator!!.charSpacing * paint.textSize + measureChar + lineWidth > paint.textSize * wrapWidth / previousTextSize || chari == "\n") {
                if (!lineBreaks.contains(index)) {
                    lineBreaks.add(index)
                    // Records the unused width of the finished line; drawStatic and drawTyping add
                    // half of it to centre a line and all of it to right-align it.
                    rightPaddings.add(paint.textSize * wrapWidth / previousTextSize - lineWidth)
                }
                // A newline at the start of a line adds no height, so blank lines in a row
                // collapse into one.
                if (lineWidth > 0) {
                    textHeight += (animator!!.lineSpacing + 1) * paint.textSize
                    lineWidth = 0f
                }
                // A newline is measured as an empty string, so it takes no glyph width, though
                // charSpacing is still added for it.
                if (chari == "\n") {
                    chari = ""
                }
            }

            lineWidth += paint.measureText(chari) + animator!!.charSpacing * paint.textSize
            charWidths[index] = paint.measureText(chari)

            // The visible index moves only for non-empty characters, so the next real character
            // overwrites the zero width stored for the newline.
            if (chari != "") {
                index++
            }

            maxHeight = max(maxHeight, textHeight)
            maxWidth = max(maxWidth, lineWidth)
        }
        // wrapHeight becomes the measured block height, while wrapWidth stays the wrap limit.
        wrapHeight = maxHeight.toInt()
        // Last line's padding, so rightPaddings has one entry per break plus one.
        rightPaddings.add(wrapWidth - lineWidth)
        // maxWidth is the widest line including trailing spacing; maxHeight is the font height
        // plus one line step per wrapped line.
        layoutListener?.onLayoutChanged(maxWidth, maxHeight)
    }

    /**
     * 重置
     * */
    private fun resetLayout() {
        // 更新绘制的文本
        currentText = tempText
        // An empty string is replaced by a space so layout always has at least one character and
        // charWidths is never empty.
        if (currentText == "") currentText = " "
        lineBreaks.clear()
        maxWidth = 0f
        maxHeight = 0f
        rightPaddings.clear()
        lineIndex = 0
        charIndex = 0
        typing = false
        pendingGlyphs.clear()
        cached = false

        // Each reset goes back to the last animator given, so a new text repeats the same
        // animation from its start.
        animator = initialAnimator

        // 更改Bitmap尺寸
        rebuildTexture(zOrder.toInt(), delay.toInt())
        // This recreates the bitmap at box size again and runs layoutText on the cleared break and
        // padding lists.
        prepareCanvas()
        offsetX = 0f
        offsetY = 0f
        // Without a pending start, the animator's end values are copied into the element and the
        // empty defaultAnimator takes over, so the text is drawn in its final state with no
        // motion.
        if (pendingStart) {
            pendingStart = false
            animator = initialAnimator
            startAnimation()
        } else {
            animator?.applyToOwner()
            animator = defaultAnimator
        }
    }

    /**
     * 按指定尺寸重建VertexBuffer、Bitmap和纹理
     * */
    private fun rebuildTexture(width: Int, height: Int) {
        // Locks on the bitmap being replaced; both monitors need bitmap and texture to be
        // non-null, which drawContent ensures.
        synchronized(bitmap!!) {
            vertexBuffer?.dispose()
            // The quad is rebuilt at the new size and rebound to the shader attributes if a
            // program has been stored.
            val newVertexBuffer = Rect(true, width.toFloat(), height.toFloat())
            shaderProgram?.let {
                newVertexBuffer.bindAttribute(
                    it.getAttributeLocation("a_position"),
                    it.getAttributeLocation("a_texCoord")
                )
            }
            vertexBuffer = newVertexBuffer
            // The old bitmap is recycled before a new one is made, and the new canvas has no
            // translation.
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
        // The model's texture for this element is released and a fresh one taken, since the bitmap
        // size changed.
        synchronized(texture!!) {
            textureModel?.release(elementId)
            texture!!.dispose()
            texture = textureModel!!.getTexture2D(elementId)
        }
    }

    /**
     * 渲染前的Canvas绘制准备，按元素尺寸重建Bitmap并布局文字
     * */
    private fun prepareCanvas() {
        // Box-sized bitmap: zOrder holds the box width and delay holds the box height, as set in
        // init.
        bitmap?.recycle()
        bitmap = Bitmap.createBitmap(zOrder.toInt(), delay.toInt(), Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        paint.isAntiAlias = true
        typeface?.let {
            paint.typeface = it
        }
        // One typing step is allowed for each character of the text, newlines included.
        animator?.remainingRepeats = currentText.length
        layoutText()
        // Static mode draws in block coordinates, so the canvas is shifted by half the free space;
        // e.g. box 500 wide, wrap 300, shift 100.
        if (animator?.mode == TextAnimator.SINGLE_STATIC) {
            canvas?.translate(((zOrder - wrapWidth) / 2), ((delay - wrapHeight) / 2))
        }
        // The typing cursor starts at the same centred origin, truncated to whole pixels.
        cursorX = 0 + ((zOrder - wrapWidth) / 2).toInt().toFloat()
        cursorY = 0 + ((delay - wrapHeight) / 2).toInt().toFloat()
    }

    /**
     * 静态逐个字符显示
     * */
    private fun drawStatic() {
        // The whole block is repainted every frame with the current animated values.
        canvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        paint.textSize = textSizeValue.toFloat()
        paint.color = colorValue
        paint.alpha = alphaValue
        var index = 0
        var lineWidth = 0f
        var lineIndex = 0
        // First baseline is one text size below the top.
        var currentY: Float = paint.textSize + 0f

        // 检查文字内容是否已经全部展开
        if (!cached && animator != null && paint.textSize == animator!!.sizeValue && paint.color and 0xFFFFFF == animator!!.colorValue and 0xFFFFFF && paint.alpha == animator!!.alphaValue && textTranslateX == animator!!.translateX && textTranslateY == animator!!.translateY && animator!!.isFinished) {
            // 如果动画显示完了，就缓存本次的纹理贴图
            startListener?.onCached()
            // Caching happens once, when the paint matches every end value of the animator (colour
            // compared without its alpha byte) and all sub-animators are finished; the bitmap then
            // shrinks to wrapWidth by wrapHeight.
            cached = true
            dirty = false
            rebuildTexture(
                wrapWidth,
                wrapHeight
            )
        }
        // 遍历当前行下的每个文字
        for (char in currentText) {
            val chari = char.toString()
            // Newlines are skipped so index stays aligned with the visible-character numbering
            // from layoutText.
            if (chari == "\n") continue
            // previousTextSize is the layout-time size, used to scale widths measured at that size
            // to the current size.
            var previousTextSize = textSizeValue
            animator?.let {
                previousTextSize = it.sizeValue.toInt()
            }
            // lineIndex moves to the next entry of rightPaddings at each recorded break.
            if (lineBreaks.contains(index)) {
                if (lineWidth > 0) {
                    currentY += (animator!!.lineSpacing + 1) * paint.textSize
                    lineWidth = 0f
                }
                lineIndex++
            }
            // Stops once a line's top would fall below the block height scaled to the current
            // size.
            if (currentY - paint.textSize > paint.textSize * wrapHeight / previousTextSize) break

            // Positions are scaled about the centre of the block by textSize / previousTextSize;
            // at equal sizes the two offset terms cancel and startX is textTranslateX + lineWidth.
            // With W 300, size 50 and layout size 100, the line starts at 75 plus the scaled
            // width.
            val startX = textTranslateX + lineWidth - paint.textSize * wrapWidth / previousTextSize / 2 + wrapWidth / 2
            val startY = (textTranslateY + currentY) - paint.textSize * wrapHeight / previousTextSize / 2 + wrapHeight / 2
            // Alignment 0 is left, 1 adds half the line's padding, 2 adds all of it; any other
            // value draws nothing.
            when (alignment) {
                0 -> {
                    canvas!!.drawText(chari, startX, startY, paint)
                }
                1 -> {
                    canvas!!.drawText(chari, startX + rightPaddings[lineIndex] / 2, startY, paint)
                }
                2 -> {
                    canvas!!.drawText(chari, startX + rightPaddings[lineIndex], startY, paint)
                }
            }
            // The stored layout width is scaled by current size over layout size; e.g. a 60 px
            // glyph at layout size 100 is drawn 30 px wide at size 50.
            lineWidth += paint.textSize * charWidths[index] / previousTextSize + animator!!.charSpacing * paint.textSize
            index++
        }
    }

    /**
     * 动态逐个字符显示（打字机）
     * */
    private fun drawTyping() {
        // typing is true between a character finishing and the pause of animator.duration before
        // the next one starts.
        if (typing) {
            canvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) // 清除旧的内容
            for (glyph in pendingGlyphs) {
                paint.textSize = glyph.size
                paint.color = glyph.color
                paint.alpha = glyph.alpha
                canvas!!.drawText(glyph.text, glyph.x - offsetX, glyph.y - offsetY, paint)
            }
            // The pause counts from the frame after the glyph was queued, because lastFrameTime
            // was set to zero and drawFrame stamps it again.
            if (System.currentTimeMillis() - lastFrameTime > animator!!.duration) {
                lastFrameTime = System.currentTimeMillis()
                typing = false
                animator!!.start()
            }
        } else {
            // Besides the end values matching, caching in typing mode also waits until every
            // character has been consumed.
            if (!cached && animator != null && paint.textSize == animator!!.sizeValue && paint.color and 0xFFFFFF == animator!!.colorValue and 0xFFFFFF && paint.alpha == animator!!.alphaValue && textTranslateX == animator!!.translateX && textTranslateY == animator!!.translateY && animator!!.isFinished && charIndex == currentText.length) {
                // 如果动画显示完了，就缓存本次的纹理贴图
                startListener?.onCached()
                cached = true
                dirty = false
                // Glyph positions were recorded in box coordinates, so after the bitmap shrinks to
                // the wrap size they are shifted back by the centring offset.
                offsetX = (zOrder - wrapWidth) / 2
                offsetY = (delay - wrapHeight) / 2
                rebuildTexture(
                    wrapWidth,
                    wrapHeight
                )
            }
            // All committed glyphs are redrawn before the character currently animating.
            canvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) // 清除旧的内容
            for (glyph in pendingGlyphs) {
                paint.textSize = glyph.size
                paint.color = glyph.color
                paint.alpha = glyph.alpha
                canvas!!.drawText(glyph.text, glyph.x - offsetX, glyph.y - offsetY, paint)
            }
            // Nothing more to animate once every character has been queued.
            if (charIndex >= currentText.length) return
            // The animating size is clamped at zero before painting.
            paint.textSize = textSizeValue.toFloat().coerceAtLeast(0f)
            paint.color = colorValue
            paint.alpha = alphaValue
            // previousTextSize is the end size the character settles at; the size being animated
            // is textSizeValue.
            var previousTextSize = textSizeValue
            animator?.let {
                previousTextSize = it.sizeValue.toInt()
            }
            var currentX: Float = cursorX + 0f
            var currentY: Float = cursorY + 0f

            // Only while the cursor is still at the starting origin is one end size added as the
            // first baseline.
            if (cursorY == 0 + ((delay - wrapHeight) / 2).toInt().toFloat()) {
                currentY += previousTextSize
            }

            var chari: String = currentText.substring(charIndex, charIndex + 1)
            // Counts the non-newline characters before charIndex, giving the same index that
            // layoutText used for lineBreaks.
            val visibleIndex = currentText.substring(0, charIndex).count { it != '\n' }
            // Number of breaks at or before this character, which is the index of its line in
            // rightPaddings.
            lineIndex = lineBreaks.count { it <= visibleIndex }

            // 如果当前的字符是一个行尾字符，就记录并换行
            if (chari != "\n" && lineBreaks.contains(visibleIndex)) {
                // A wrap is done only when the cursor has moved past the left origin, so a break
                // at the very start of the text does not add an empty line.
                if (currentX > 0 + ((zOrder - wrapWidth) / 2).toInt()) {
                    // 如果到底边缘了，就换行
                    currentX = 0 + ((zOrder - wrapWidth) / 2).toInt().toFloat()
                    currentY += (animator!!.lineSpacing + 1) * previousTextSize
                    cursorX = currentX
                    cursorY = currentY
                }
            }
            // A newline becomes an empty glyph that still spends one animation cycle; the wrap
            // itself happens on the next visible character, whose visible index is the recorded
            // break.
            if (chari == "\n") {
                chari = ""
            }

            // 如果超出了高度则停止文字显示
            if (currentY - previousTextSize * (1 + animator!!.lineSpacing) > (wrapHeight + (delay - wrapHeight) / 2).toInt()) return

            // Integer halves centre the growing glyph in its final cell: with end size 100 and
            // current size 60, x moves +20 and the baseline moves -20.
            val startX = textTranslateX + currentX + previousTextSize / 2 - textSizeValue / 2
            val startY = textTranslateY + currentY - previousTextSize / 2 + textSizeValue / 2

            when (alignment) {
                0 -> {
                    canvas!!.drawText(chari, startX, startY, paint)
                }
                1 -> {
                    canvas!!.drawText(chari, startX + rightPaddings[lineIndex] / 2, startY, paint)
                }
                2 -> {
                    canvas!!.drawText(chari, startX + rightPaddings[lineIndex], startY, paint)
                }
            }
            // The character is committed only after all sub-animators have finished.
            if (animator!!.isFinished) {
                // remainingRepeats is the per-text typing budget set in prepareCanvas.
                if (animator!!.remainingRepeats < 0) return
                animator!!.remainingRepeats = animator!!.remainingRepeats - 1
                // Enters the pause phase; the next frames only redraw queued glyphs until duration
                // has passed.
                typing = true
                paint.textSize = animator!!.sizeValue
                val tempX = textTranslateX + currentX + previousTextSize / 2 - textSizeValue / 2
                // The queued x uses the same alignment padding as the draw above; an unknown
                // alignment records 0.
                val previousX = when (alignment) {
                    0 -> tempX
                    1 -> tempX + rightPaddings[lineIndex] / 2
                    2 -> tempX + rightPaddings[lineIndex]
                    else -> 0f
                }
                // The queued glyph stores the animator's end translateY and end style, so later
                // frames draw it in its settled state.
                val previousY = currentY + animator!!.translateY
                pendingGlyphs.offer(Glyph(chari, previousX, previousY, animator!!.sizeValue, animator!!.colorValue, animator!!.alphaValue))
                // Zero makes drawFrame restart the pause timer on the next frame.
                lastFrameTime = 0L
                charIndex++
                textSizeValue = baseTextSize
                // The cursor advances by the glyph width measured at the end size plus spacing,
                // e.g. 60 + 0.1 × 100 = 70 with charSpacing 0.1 at size 100.
                cursorX = currentX + (paint.measureText(chari) + animator!!.charSpacing * paint.textSize)
                cursorY = currentY
            }
        }
    }

    /**
     * Sub-animators are advanced first, which pushes new values into the element through its
     * target setters, and then the draw method for the mode reads them.
     */
    private fun drawFrame() {
        // Seeds the typing pause timer on the first frame and after each committed glyph.
        if (lastFrameTime == 0L) {
            // 第一次开始，记录当前时间
            lastFrameTime = System.currentTimeMillis()
        }
        // Locks on the animator as it stands at entry, so the animator must be non-null here.
        synchronized(animator!!) {
            if (animator != null) {
                animator!!.update(System.currentTimeMillis())
                if (animator!!.mode == TextAnimator.SINGLE_STATIC) {
                    drawStatic()
                } else {
                    drawTyping()
                }
            }
        }
    }

    /**
     * 开始动画的入口
     * */
    fun startAnimation() {
        // Starting also registers the owner as target and may call onRestart on the listener; see
        // TextAnimator.start.
        animator?.start()
    }

    /**
     * 0 left, 1 centre, 2 right; other values make the draw methods skip every character.
     */
    fun setAlignment(alignment: Int) {
        this.alignment = alignment
    }

    /**
     * 文字动画的属性控制器
     * */
    class TextAnimator {
        /**
         * Each sub-animator is optional; a missing one makes the matching value getter return the
         * owner's live value.
         */
        private var sizeAnimator: SizeAnimator? = null // 大小的动画
        private var alphaAnimator: AlphaAnimator2? = null // 透明度的动画
        private var colorAnimator: ColorAnimator? = null // 颜色的动画
        private var translateAnimator: TranslateAnimator2? = null // 位移的动画

        /**
         * 当前字符动画的宿主TextElement
         * */
        private var owner: TextElement? = null

        /**
         * 该字符的显示时长
         * */
        var duration = 0L
            private set

        /**
         * 该字符剩余的重复次数
         * */
        var remainingRepeats = 0

        /**
         * 行间距占字号的百分比
         * */
        var lineSpacing = 0f
            private set

        /**
         * 字符间距占字号的百分比
         * */
        var charSpacing = 0f
            private set

        /**
         * 当前文字动画绘制的模式
         * */
        var mode = SINGLE_STATIC
            private set

        fun setAlphaAnimator(alphaAnimator: AlphaAnimator2?): TextAnimator {
            this.alphaAnimator = alphaAnimator
            return this
        }

        /**
         * Must be set before any value getter runs, since the getters dereference owner when a
         * sub-animator is absent.
         */
        fun setOwner(owner: TextElement?) {
            this.owner = owner
        }

        /**
         * Per-character pause in typing mode, read by drawTyping.
         */
        fun setDuration2(duration: Long): TextAnimator {
            this.duration = duration
            return this
        }

        /**
         * Only SINGLE_DYNAMIC (0) selects typing; every other value becomes SINGLE_STATIC.
         */
        fun setMode(mode: Int): TextAnimator {
            this.mode = if (mode == SINGLE_DYNAMIC) SINGLE_DYNAMIC else SINGLE_STATIC
            return this
        }

        fun setSizeAnimator(sizeAnimator: SizeAnimator?): TextAnimator {
            this.sizeAnimator = sizeAnimator
            return this
        }

        /**
         * Stops and then drops every sub-animator, so afterwards all getters return the owner's
         * values and isFinished is true.
         */
        fun stop() {
            if (alphaAnimator != null) {
                alphaAnimator!!.stop()
            }
            if (sizeAnimator != null) {
                sizeAnimator!!.stop()
            }
            if (colorAnimator != null) {
                colorAnimator!!.stop()
            }
            if (translateAnimator != null) {
                translateAnimator!!.stop()
            }
            alphaAnimator = null
            sizeAnimator = null
            colorAnimator = null
            translateAnimator = null
        }

        /**
         * End values are the targets the draw methods compare against to decide when to cache.
         */
        val alphaValue: Int
            get() = if(alphaAnimator != null) alphaAnimator!!.endAlpha.toInt() else owner!!.alphaValue

        val colorValue: Int
            get() = if (colorAnimator != null) colorAnimator!!.endColor else owner!!.colorValue

        val sizeValue: Float
            get() = if (sizeAnimator != null) {
                // An end size of 0 counts as unset and falls back to the owner's size.
                if (sizeAnimator!!.endSize == 0f) owner!!.textSizeValue.toFloat() else sizeAnimator!!.endSize
            } else {
                owner!!.textSizeValue.toFloat()
            }

        val translateX: Float
            get() = if (translateAnimator != null) translateAnimator!!.endX else owner!!.textTranslateX

        val translateY: Float
            get() = if (translateAnimator != null) translateAnimator!!.endY else owner!!.textTranslateY

        // 动画状态 3 表示已结束
        val isFinished: Boolean
            get() {
                // With no sub-animators this is true at once.
                val alphaFinished = alphaAnimator == null || alphaAnimator!!.animatorState == 3
                val colorFinished = colorAnimator == null || colorAnimator!!.animatorState == 3
                val sizeFinished = sizeAnimator == null || sizeAnimator!!.animatorState == 3
                val posFinished = translateAnimator == null || translateAnimator!!.animatorState == 3
                return alphaFinished && colorFinished && sizeFinished && posFinished
            }

        /**
         * 将当前的TextAnimator的属性更新到宿主TextElement上
         * */
        fun applyToOwner() {
            // Sub-animators are stopped first so none of them overwrites the values copied below.
            if (alphaAnimator != null) {
                alphaAnimator!!.stop()
            }
            if (sizeAnimator != null) {
                sizeAnimator!!.stop()
            }
            if (colorAnimator != null) {
                colorAnimator!!.stop()
            }
            if (translateAnimator != null) {
                translateAnimator!!.stop()
            }
            // The size is truncated to Int, since the element keeps integer sizes.
            owner?.textSizeValue = sizeValue.toInt()
            owner?.colorValue = colorValue
            owner?.alphaValue = alphaValue
            owner?.textTranslateX = translateX
            owner?.textTranslateY = translateY
        }

        /**
         * The owner is added as target each time before the sub-animators start, so their frame
         * updates reach this element.
         */
        fun start() {
            if (owner != null) {
                if (alphaAnimator != null) {
                    alphaAnimator!!.addTarget(owner as ITextAlphaTarget)
                }
                if (sizeAnimator != null) {
                    sizeAnimator!!.addTarget(owner as ITextSizeTarget)
                }
                if (colorAnimator != null) {
                    colorAnimator!!.addTarget(owner as ITextColorTarget)
                }
                if (translateAnimator != null) {
                    translateAnimator!!.addTarget(owner as ITextTranslateTarget)
                }
            }
            if (alphaAnimator != null) {
                alphaAnimator!!.start()
            }
            if (sizeAnimator != null) {
                sizeAnimator!!.start()
            }
            if (colorAnimator != null) {
                colorAnimator!!.start()
            }
            if (translateAnimator != null) {
                translateAnimator!!.start()
            }
            // onRestart fires only when the owner is not dirty; caching clears dirty, so it fires
            // once per caching cycle.
            owner?.let {
                if (!it.dirty) {
                    it.startListener?.onRestart()
                    it.dirty = true
                }
            }
        }

        /**
         * The same timestamp is passed to each present sub-animator.
         */
        fun update(time: Long) {
            if (alphaAnimator != null) {
                alphaAnimator!!.updateTime(time)
            }
            if (sizeAnimator != null) {
                sizeAnimator!!.updateTime(time)
            }
            if (colorAnimator != null) {
                colorAnimator!!.updateTime(time)
            }
            if (translateAnimator != null) {
                translateAnimator!!.updateTime(time)
            }
        }

        /**
         * Only endX and endY are read, by translateX and translateY.
         */
        abstract class TranslateAnimator2 : FrameAnimator() {
            var endX = 0f
                private set
            var endY = 0f
                private set
        }

        /**
         * Only endColor is read, by colorValue.
         */
        abstract class ColorAnimator : FrameAnimator() {
            var endColor = 0
                private set
        }

        /**
         * Interpolates an integer text size from startSize to endSize and pushes it to every
         * registered target.
         */
        open class SizeAnimator(startSize: Float = 0f, endSize: Float = 0f, duration: Long, customInterpolator: Interpolator = LinearInterpolator()) : FrameAnimator() {
            private var startSize = startSize
            var endSize = endSize
                private set
            private var delta = 0f

            init {
                interpolator = customInterpolator
                this.duration = duration
                // delta is fixed here and again only in resetFrameOffset, so setStartFrame or
                // setEndFrame take effect in the interpolation only after that runs.
                delta = this.endSize - this.startSize
            }

            /**
             * e.g. start 20, end 100 at progress 0.5 gives 60, truncated to Int.
             */
            override fun onFrameUpdate(progress: Float) {
                for (target in targets) {
                    (target as ITextSizeTarget).setTextSize((startSize + delta * progress).toInt())
                }
            }

            /**
             * Recomputes the span after the start or end frame has changed.
             */
            override fun resetFrameOffset() {
                delta = endSize - startSize
            }

            /**
             * Only the first value of the varargs is used.
             */
            override fun setEndFrame(vararg frame: Float) {
                endSize = frame[0]
            }

            override fun setStartFrame(vararg frame: Float) {
                startSize = frame[0]
            }
        }

        /**
         * Interpolates alpha from startAlpha to endAlpha and pushes it as a Float to every target;
         * the element truncates it, so 0 to 255 at progress 0.5 gives 127.
         */
        open class AlphaAnimator2(
            startAlpha: Float = 0f,
            endAlpha: Float = 0f,
            duration: Long,
            customInterpolator: Interpolator = LinearInterpolator()
        ) : FrameAnimator() {
            private var startAlpha = startAlpha
            var endAlpha = endAlpha
                private set
            private var delta = 0f

            init {
                interpolator = customInterpolator
                this.duration = duration
                delta = this.endAlpha - this.startAlpha
            }

            /**
             * Each target is cast to ITextAlphaTarget, so targets must implement it.
             */
            override fun onFrameUpdate(progress: Float) {
                for (target in targets) {
                    (target as ITextAlphaTarget).setTextAlpha(startAlpha + delta * progress)
                }
            }

            /**
             * Same recomputation rule as in SizeAnimator.
             */
            override fun resetFrameOffset() {
                delta = endAlpha - startAlpha
            }

            override fun setEndFrame(vararg frame: Float) {
                endAlpha = frame[0]
            }

            override fun setStartFrame(vararg frame: Float) {
                startAlpha = frame[0]
            }
        }

        /**
         * SINGLE_DYNAMIC types one character at a time; SINGLE_STATIC draws the whole block each
         * frame.
         */
        companion object {
            const val SINGLE_STATIC = 1
            const val SINGLE_DYNAMIC = 0
        }
    }

    /**
     * 打字机模式下由上次打字结束记录的字符序列
     * */
    class Glyph(val text: String, val x: Float, val y: Float, val size: Float, val color: Int, val alpha: Int)

    /**
     * 渲染整个文本块的Canvas结束时的回调监听器
     * */
    interface TextStartListener {
        /**
         * 缓存完毕
         * */
        fun onCached()

        /**
         * 开始缓存
         * */
        fun onRestart()
    }

    /**
     * 布局发生变化时的回调监听
     * */
    interface LayoutListener {
        /**
         * Receives the widest line and the total block height from layoutText.
         */
        fun onLayoutChanged(width: Float, height: Float)
    }

    /**
     * TextElement每帧执行的渲染块
     * */
    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        // Pending text from setText is applied here, on the render thread, before the frame is
        // drawn.
        super.render(shaderProgram, textureModel)
        if (pendingUpdate) {
            pendingUpdate = false
            resetLayout()
        }
        // Drawing into the bitmap and uploading it take the same lock.
        synchronized(bitmap!!) { drawFrame() }
        // When enabled, alpha blending replaces the depth test so the transparent parts of the
        // text show what lies behind; both are restored after drawing.
        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        // u_alpha carries finalAlpha, which is applied on top of the per-glyph alpha painted into
        // the bitmap.
        shaderProgram.bind()
        shaderProgram.setUniform1f("u_alpha", finalAlpha)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        texture!!.bind()
        // The whole bitmap is uploaded to the bound texture every frame, at whatever size it
        // currently has.
        synchronized(bitmap!!) { GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0) }
        vertexBuffer?.draw()
        shaderProgram.unbind()
        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND)
            GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        }
    }

    /**
     * Stores the program and texture model that rebuildTexture and render depend on, then builds
     * the first bitmap and layout.
     */
    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
        shaderProgram = program
        this.textureModel = textureModel
        texture = this.textureModel!!.getTexture2D(elementId)
        prepareCanvas()
        isHighlighted = true
    }

    /**
     * The quad is rebuilt from zOrder and delay as they stand after super.setSize, and the
     * animator is restarted.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        vertexBuffer?.dispose()
        val newVertexBuffer = Rect(true, zOrder, delay)
        if (shaderProgram != null) {
            newVertexBuffer.bindAttribute(
                shaderProgram!!.getAttributeLocation("a_position"),
                shaderProgram!!.getAttributeLocation("a_texCoord")
            )
        }
        vertexBuffer = newVertexBuffer
        animator?.start()
    }

    /**
     * Deferred: the text is stored and pendingUpdate makes the next render call resetLayout; start
     * chooses whether the animation plays or its end state is shown.
     */
    fun setText(text: String, start: Boolean) {
        tempText = text
        pendingStart = start
        pendingUpdate = true
    }

    /**
     * The new animator becomes initialAnimator and the current text is re-queued with start true,
     * so the next render relays the text and plays it.
     */
    fun setAnimator(animator: TextAnimator) {
        animator.setOwner(this)
        initialAnimator = animator
        setText(tempText, true)
        Logger2.instance.logDebug("TextElement", "current text: $currentText")
        Logger2.instance.logDebug("TextElement", "current tempText: $tempText")
    }

    override val shaderType: ShaderType get() {
        return ShaderType.TEXTURE
    }

    /**
     * 添加文字开始绘制的监听器
     * */
    fun setListener(listener: TextStartListener?) {
        startListener = listener
    }

    /**
     * 添加布局变化的监听器
     * */
    fun setLayoutListener(listener: LayoutListener?) {
        layoutListener = listener
    }

    fun setTypeface(font: Typeface?) {
        typeface = font
    }

    override fun release() {}

    /**
     * The texture entry is released, the bitmap recycled and all three animators stopped, which
     * also drops their sub-animators.
     */
    override fun dispose() {
        if (textureModel != null) {
            textureModel!!.release(elementId)
        }
        if (texture != null) {
            texture!!.dispose()
        }
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
        canvas = null
        if (vertexBuffer != null) {
            vertexBuffer!!.dispose()
        }
        pendingGlyphs.clear()
        lineBreaks.clear()
        rightPaddings.clear()
        if (animator != null) {
            animator!!.stop()
        }
        if (initialAnimator != null) {
            initialAnimator!!.stop()
        }
        defaultAnimator.stop()
        paint.clearShadowLayer()
        isHighlighted = false
        isVisible = true
    }

    /**
     * Called by AlphaAnimator2 each frame; the fraction is truncated.
     */
    override fun setTextAlpha(alpha: Float) {
        alphaValue = alpha.toInt()
    }

    override fun setTextColor(color: Int) {
        colorValue = color
    }

    /**
     * Sets the base size as well, so the reset after each typed glyph keeps the latest animated
     * size.
     */
    override fun setTextSize(size: Int) {
        textSizeValue = size
        baseTextSize = size
    }

    override fun setTextTranslate(x: Float, y: Float) {
        textTranslateX = x
        textTranslateY = y
    }

    companion object
}
