/*
 * Builds render elements (a SpineElement, video, alpha video, image and text) from fluent setter
 * chains. Each builder holds plain fields with defaults. Each setter overwrites one field and
 * returns the same builder, and build() copies the fields into a new element in a fixed order.
 * Every build() first fills an empty elementId with generateId() plus the builder's hashCode() and
 * keeps it on the builder, so a second build() from the same builder reuses that id. The two video
 * build() methods are suspend functions that switch to Dispatchers.Main, so they must be called
 * from a coroutine; the other builders build on the calling thread.
 */
package com.oplus.renderdesign.element

import android.content.Context
import android.graphics.Typeface
import com.oplus.renderdesign.video.VideoItem
import com.sdk.effectfundation.math.Vector4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ElementBuilder {
    // Four random six-digit numbers joined together
    fun generateId(): String {
        // Each draw comes from the inclusive range 100000..999999, so every part has exactly six
        // digits and the result is always 24 characters long, e.g. draws 123456, 654321, 100000
        // and 999999 give "123456654321100000999999".
        val stringBuilder = StringBuilder()
        repeat(4) {
            stringBuilder.append((100000..999999).random())
        }
        return stringBuilder.toString()
    }

    /**
     * Empty common supertype with no members, so each builder declares its own fields, setters and
     * build() signature.
     */
    abstract class BaseBuilder

    /**
     * Collects settings for a SpineElement; the position fields and visible are public vars set
     * directly, as this builder has no setPosition.
     */
    class TextureElementBuilder : BaseBuilder() {
        private var resource: String = ""
        private var label: String = ""
        private var flipped: Boolean = false
        /**
         * No method here changes it, so build() always passes false to setPremultipliedAlpha.
         */
        private var premultipliedAlpha: Boolean = false
        var positionX: Float = 0f
        var positionY: Float = 0f
        var positionZ: Float = 0f
        var visible: Boolean = true
        /**
         * Empty means the id is generated in build(), which also writes the generated value back
         * here.
         */
        open var elementId: String = ""

        open fun withLabel(s: String) = apply {
            this.label = s
        }

        open fun withResource(s: String) = apply {
            this.resource = s
        }

        open fun withElementId(v: String) = apply {
            this.elementId = v
        }

        open fun build(): SpineElement {
            if (this.elementId.isEmpty()) {
                // The builder's hashCode() is an Int appended after the 24 digits and can be
                // negative, e.g. ids "111111222222333333444444" and hash 98765 give
                // "11111122222233333344444498765", while hash -5 would add "-5".
                elementId = generateId() + hashCode()
            }
            // positionY goes to delay (height), positionX to zOrder (width) and positionZ to
            // setTranslateZOnly. label is given to setAtlasPath before resource is given to
            // loadSkeleton.
            return SpineElement(elementId).apply {
                delay = positionY
                zOrder = positionX
                setTranslateZOnly(positionZ)
                isEnabled = visible
                setAtlasPath(label)
                loadSkeleton(resource)
                setPremultipliedAlpha(premultipliedAlpha)
            }
        }

        open fun setFlipped(flipped: Boolean) = apply {
            this.flipped = flipped
        }

    }

    class VideoElementBuilder : BaseBuilder() {
        /**
         * Holds the caller's list object itself, not a copy, so edits the caller makes to that
         * list before build() are what setPlaylist receives.
         */
        private var videoSources: MutableList<VideoItem> = mutableListOf()
        private var looping: Boolean = false
        /**
         * Defaults to 0f, so an element is built at volume 0 unless setVolume is called.
         */
        private var volume: Float = 0f
        /**
         * No setter changes it, so every element from this builder gets rate 1.0.
         */
        private var playbackRate: Float = 1.0f

        private var completionListener: VideoElement.CompletionListener? = null
        private var frameListener: VideoElement.ProgressListener? = null
        private var preparedListener: VideoElement.PreparedListener? = null
        private var seekListener: VideoElement.SeekListener? = null
        private var sizeChangedListener: VideoElement.SizeListener? = null
        private var repeatListener: VideoElement.RepeatListener? = null
        private var playlistListener: VideoElement.PlaylistListener? = null
        private var errorListener: VideoElement.ErrorListener? = null
        /**
         * Public and open; X and Y go to the VideoElement constructor, while Z only reaches
         * setTranslateZOnly.
         */
        open var positionX: Float = 0f
        open var positionY: Float = 0f
        open var positionZ: Float = 0f
        open var visible: Boolean = true
        open var elementId: String = ""

        open fun setVideoSources(videoSources: MutableList<VideoItem>) = apply {
            this.videoSources = videoSources
        }


        open fun setVolume(volume: Float) = apply {
            this.volume = volume
        }

        open fun withElementId(v: String) = apply {
            this.elementId = v
        }

        open fun setLooping(looping: Boolean) = apply {
            this.looping = looping
        }

        open fun setCompletionListener(completionListener: VideoElement.CompletionListener?) = apply {
            this.completionListener = completionListener
        }

        open fun setFrameListener(frameListener: VideoElement.ProgressListener?) = apply {
            this.frameListener = frameListener
        }

        open fun setPreparedListener(preparedListener: VideoElement.PreparedListener?) = apply {
            this.preparedListener = preparedListener
        }

        open fun setRepeatListener(repeatListener: VideoElement.RepeatListener?) = apply {
            this.repeatListener = repeatListener
        }

        open fun setErrorListener(errorListener: VideoElement.ErrorListener?) = apply {
            this.errorListener = errorListener
        }

        /**
         * Id generation, construction and every setter run inside withContext(Dispatchers.Main),
         * and the caller suspends until that block returns the element. Volume, z, visibility and
         * rate are applied before the playlist and looping, then each listener field is passed on,
         * as null where no setter stored one.
         */
        suspend fun build(context: Context): VideoElement {
            return withContext(Dispatchers.Main) {
                if (elementId.isEmpty()) {
                    elementId = generateId() + hashCode()
                }
                VideoElement(
                    elementId, positionX, positionY, context
                ).apply {
                    setVolume(volume)
                    setTranslateZOnly(positionZ)
                    isEnabled = visible
                    setPlaybackRate(playbackRate)
                    setPlaylist(videoSources)
                    setLooping(looping)
                    setOnCompletionListener(completionListener)
                    setOnFrameAvailableListener(frameListener)
                    setOnPreparedListener(preparedListener)
                    setOnSeekCompleteListener(seekListener)
                    setOnVideoSizeChangedListener(sizeChangedListener)
                    setOnVideoRepeatListener(repeatListener)
                    setOnPlaylistUpdateListener(playlistListener)
                    setOnResultErrorListener(errorListener)
                }
            }

        }

        /**
         * Sets X and Y together and leaves positionZ as it is; these values reach the element only
         * when build() runs.
         */
        open fun setPosition(x: Float, y: Float) = apply {
            this.positionX = x
            this.positionY = y
        }
    }

    /**
     * Same shape as VideoElementBuilder, but it targets AlphaVideoElement and its On-prefixed
     * listener types.
     */
    class AlphaVideoElementBuilder : BaseBuilder() {
        private var videoSources: MutableList<VideoItem> = mutableListOf()
        private var looping: Boolean = false
        private var volume: Float = 0f
        private var playbackRate: Float = 1.0f

        private var completionListener: AlphaVideoElement.OnCompletionListener? = null
        private var frameListener: AlphaVideoElement.OnProgressListener? = null
        private var preparedListener: AlphaVideoElement.OnPreparedListener? = null
        private var seekListener: AlphaVideoElement.OnSeekCompleteListener? = null
        private var sizeChangedListener: AlphaVideoElement.OnVideoSizeChangedListener? = null
        private var repeatListener: AlphaVideoElement.OnVideoRepeatListener? = null
        private var playlistListener: AlphaVideoElement.OnPlaylistUpdateListener? = null
        private var errorListener: AlphaVideoElement.OnResultErrorListener? = null
        var positionX: Float = 0f
        var positionY: Float = 0f
        var positionZ: Float = 0f
        var visible: Boolean = true
        /**
         * Empty means the id is generated in build() and stored back here for later builds.
         */
        var elementId: String = ""
        /***
         * 视频资源链表，播放次序与顺序一致
         */
        fun setVideoSources(items: MutableList<VideoItem>) = apply {
            this.videoSources = items
        }

        /***
         * 音量
         */
        fun setVolume(volume: Float) = apply {
            this.volume = volume
        }

        /***
         * 视频元素 id
         */
        open fun withElementId(v: String) = apply {
            this.elementId = v
        }

        /***
         * 设置是否循环播放
         */
        fun setLooping(looping: Boolean) = apply {
            this.looping = looping
        }

        /***
         * 播放完成监听器
         */
        fun setCompletionListener(completionListener: AlphaVideoElement.OnCompletionListener?) = apply {
            this.completionListener = completionListener
        }

        /***
         * 播放进度监听器
         */
        fun setFrameListener(frameListener: AlphaVideoElement.OnProgressListener?) = apply {
            this.frameListener = frameListener
        }

        /***
         * 视频准备完成监听器
         */
        fun setPreparedListener(preparedListener: AlphaVideoElement.OnPreparedListener?) = apply {
            this.preparedListener = preparedListener
        }

        /***
         *循环次数监听器
         */
        fun setRepeatListener(repeatListener: AlphaVideoElement.OnVideoRepeatListener?) = apply {
            this.repeatListener = repeatListener
        }

        /***
         * 视频播放异常监听器
         */
        fun setErrorListener(errorListener: AlphaVideoElement.OnResultErrorListener?) = apply {
            this.errorListener = errorListener
        }

        /**
         * Also runs on Dispatchers.Main; volume, playback rate and looping go through the
         * element's Async setters, while the playlist and listeners use plain setters in the order
         * shown.
         */
        suspend fun build(context: Context): AlphaVideoElement {
            return  withContext(Dispatchers.Main) {
                if (elementId.isEmpty()) {
                    // Same id scheme as the other builders: 24 random digits followed by this
                    // builder's hashCode().
                    elementId = generateId() + hashCode()
                }
                AlphaVideoElement(elementId, positionX, positionY, context).apply {
                    setVolumeAsync(volume)
                    setTranslateZOnly(positionZ)
                    isEnabled = visible
                    setPlaybackRateAsync(playbackRate)
                    setPlaylist(videoSources)
                    setLoopingAsync(looping)
                    setOnCompletionListener(completionListener)
                    setOnFrameAvailableListener(frameListener)
                    setOnPreparedListener(preparedListener)
                    setOnSeekCompleteListener(seekListener)
                    setOnVideoSizeChangedListener(sizeChangedListener)
                    setOnVideoRepeatListener(repeatListener)
                    setOnPlaylistUpdateListener(playlistListener)
                    setOnResultErrorListener(errorListener)
                }
            }

        }
    }

    /**
     * These setters return this explicitly instead of using apply; chaining works the same way.
     */
    class ImageElementBuilder : BaseBuilder() {
        var positionX: Float = 0f
        var positionY: Float = 0f
        var positionZ: Float = 0f
        var visible: Boolean = true
        var elementId: String = ""
        private var resource: String = ""
        private var label: String =""
        // 缩放
        private var scale: Vector4? = null
        // 旋转
        private var rotation: Vector4? = null
        // 斜切
        private var skew: Vector4? = null
        // 中心点
        private var pivot: Vector4? = null

        fun withResource(s: String) : ImageElementBuilder {
            this.resource = s
            return this
        }

        fun withElementId(v: String): ImageElementBuilder {
            this.elementId = v
            return this
        }

        fun setLabel(s: String): ImageElementBuilder {
            this.label = s
            return this
        }

        fun setRotation(v: Vector4): ImageElementBuilder {
            this.rotation = v
            return this
        }

        fun setScale(v: Vector4): ImageElementBuilder {
            this.scale = v
            return this
        }

        fun setSkew(v: Vector4) : ImageElementBuilder{
            this.skew = v
            return this
        }

        fun setPivot(v: Vector4): ImageElementBuilder {
            this.pivot = v
            return this
        }

        fun setPosition(positionX: Float, positionY: Float): ImageElementBuilder {
            this.positionX = positionX
            this.positionY = positionY
            return this
        }

        /**
         * As in TextureElementBuilder, positionY is assigned to delay and positionX to zOrder;
         * resource becomes resourcePath and label becomes filePath.
         */
        fun build(): ImageElement {
            if(this.elementId.isEmpty()){
                // Generated once and kept, so building twice from this builder gives two elements
                // with the same id.
                elementId = generateId() + hashCode()
            }
            return ImageElement(elementId).apply {
                delay = positionY
                zOrder = positionX
                setTranslateZOnly(positionZ)
                isEnabled = visible
                resourcePath = resource
                filePath = label
                // Each Vector4 value stays null unless its setter was called, and in that case it
                // reaches the element as null.
                setColorRt(pivot)
                setColorRb(skew)
                setColorLt(scale)
                setColorLb(rotation)
            }
        }
    }

    /**
     * Collects layout, text and listener settings for a TextElement; the size fields go to the
     * constructor and the rest to setters after it.
     */
    class TextElementBuilder : BaseBuilder() {
        /**
         * Width and height start at 0; only width has a setter, so height reaches the constructor
         * as 0.
         */
        private var width: Int = 0
        private var height: Int = 0
        /**
         * Defaults to a single space, not an empty string.
         */
        private var text: String = " "
        /**
         * Used as the text size when setTextSize is never called.
         */
        private var textSize = 100
        /**
         * No setter changes it, so setAlignment always receives 0.
         */
        private var alignment: Int = 0
        /**
         * Created once per builder, so every element built from the same builder receives this
         * same TextAnimator instance.
         */
        private var style: TextElement.TextAnimator = TextElement.TextAnimator()
        var positionX: Float = 0f
        var positionY: Float = 0f
        var positionZ: Float = 0f
        var visible: Boolean = true
        var elementId: String = ""
        /**
         * Null unless setTypeface is called, and it is then passed to the element as null.
         */
        private var typeface: Typeface? = null
        private var startListener: TextElement.TextStartListener? = null
        private var endListener: TextElement.LayoutListener? = null
        /***
         * 元素 id
         */
        fun withElementId(v: String) = apply {
            this.elementId = v
        }
        /***
         * 初始位置
         */
        fun setPosition(x: Float, y: Float) = apply {
            this.positionX = x
            this.positionY = y
        }

        fun setText(text: String) = apply {
            this.text = text
        }

        fun setTextSize(textSize: Int) = apply {
            this.textSize = textSize
        }
        /***
         * 回调
         */
        fun setEndListener(endListener: TextElement.LayoutListener?) = apply {
            this.endListener = endListener
        }

        fun setTypeface(typeface: Typeface?) = apply {
            this.typeface = typeface
        }

        fun setWidth(width: Int) = apply {
            this.width = width
        }

        /**
         * positionX, positionY, width, height, style and text go to the TextElement constructor.
         * positionZ, visibility, typeface, listeners, size and alignment are applied afterwards in
         * the order shown.
         */
        fun build(): TextElement {
            if (elementId.isEmpty()) {
                elementId = generateId() + hashCode()
            }
            return TextElement(
                elementId, positionX, positionY, width, height, style, text
            ).apply {
                setTranslateZOnly(positionZ)
                isEnabled = visible
                setTypeface(typeface)
                // Reads back the X and Y the element holds after construction and sets them again
                // together with positionZ, so all three axes are set in one call after
                // setTranslateZOnly.
                setTranslate(getTranslateX(), getTranslateY(), positionZ)
                setListener(startListener)
                // endListener is handed to setLayoutListener, while startListener goes to
                // setListener and stays null, as no method here assigns it.
                setLayoutListener(endListener)
                setTextSize(textSize)
                setAlignment(alignment)
            }
        }

    }
}
