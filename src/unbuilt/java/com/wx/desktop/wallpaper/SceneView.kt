/*
 * Ties a scene view's lifecycle to a scene manager and builds video scenes on the main thread. The
 * lifecycle overrides forward destroy, pause and resume to the manager through coroutines on
 * Dispatchers.Main. The private routines build video elements whose callbacks re-enter the main
 * dispatcher and share mutable fields on the view, chiefly videoElement and playIndex.
 * surfaceChanged5 alternates two alpha videos: each element's listener starts and rotates the
 * other, so the two fields must both be set before either callback fires.
 */
package com.wx.desktop.wallpaper

import com.oplus.renderdesign.element.e0
import com.oplus.renderdesign.element.x
import com.wx.desktop.wallpaper.engine.element.XAlphaVideoElement
import com.wx.desktop.wallpaper.engine.element.XImageElement
import com.wx.desktop.wallpaper.engine.element.XVideoElement
import com.wx.desktop.wallpaper.scene.SceneManager
import log.common.core.util.DeepOpenLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SceneView : BaseSceneView() {
        private val sceneManager: SceneManager? = null
        /**
         * The manager call is launched with Dispatchers.Main, which queues the block rather than
         * running it inline, so when called on the main thread super.onDestroy runs before
         * sceneManager.destroy; onPause and onResume follow the same order.
         */
        override fun onDestroy() {
            GlobalScope.launch(Dispatchers.Main) {
                sceneManager?.destroy()
            }
            super.onDestroy()
        }

        override fun onPause() {
            GlobalScope.launch(Dispatchers.Main) {
                sceneManager?.pause()
            }
            super.onPause()
        }

        override fun onResume() {
            GlobalScope.launch(Dispatchers.Main) {
                sceneManager?.resume()
            }
            super.onResume()
        }

// region 测试代码
        private var videoElement: XVideoElement? = null
        /**
         * Builds a looping multi-clip video whose finish callback advances playIndex and passes it
         * to the element, while the progress callback may swap the clip list once.
         */
        private fun createVideo() {
            GlobalScope.launch(Dispatchers.Main) {
                // Declared var because the progress callback may reassign it; the finish callback
                // reads list.size through the same captured variable, so a swap changes the
                // wraparound point. The constructor already received the earlier list reference.
                var list = listOf(
                    "file:///android_asset/byk/sc03_cut0030.mp4",
                    "file:///android_asset/byk/sc02_cut0050.mp4",
                    "file:///android_asset/byk/sc02_cut0070.mp4"
                )
                // Captured by the progress callback so the list swap happens at most once per
                // createVideo call.
                var isNextLoad = false
                val videoElementZ = XVideoElement(
                    videoManager = sceneManager!!,
                    videoPath = list,
                    posX = 0f,
                    posY = 0f,
                    rotation = 0f,
                    isPlayImmediately = true,
                    isLoop = true,
                    onVideoLoadFinish = object : e0.e_2 {
                        override fun a(index: Int) {
                            DeepOpenLogger.log("video load res finish==")
                        }
                    },
                    onVideoProgressListener = object : e0.c_2 {
                        // Runs on each progress report but hops to the main dispatcher before
                        // reading the shared videoElement. The check below uses the view's
                        // playIndex field, not the playindex parameter.
                        override fun a(playindex: Int, currentProgresss: Long, totalProgress: Long) {
                            GlobalScope.launch(Dispatchers.Main) {
                                val p = videoElement?.getCurrentPosition()
                                DeepOpenLogger.log("video progress=" + p)
                                val duration =
                                    (videoElement?.element as e0?)?.G0()
                                // Throws if the cast element or its G0 result is null, since
                                // duration is forced non-null here.
                                var lastPoint = duration!!.toInt()
                                val currentPosition = videoElement?.getCurrentPosition()
                                if (currentPosition != null) {
                                    // Switch to the next clip list once, while more than 1500 ms of the clip remain
                                    if (playIndex > 1 && !isNextLoad) {
                                        // For example, with lastPoint 10000 the threshold becomes
                                        // 8500; a currentPosition of 4000 passes, a position of
                                        // 9000 does not, and the list stays as it was.
                                        lastPoint = lastPoint - 1500
                                        if (currentPosition < lastPoint) {
                                            isNextLoad = true
                                            list = listOf(
                                                "file:///android_asset/byk/sc03_cut0030.mp4",
                                                "file:///android_asset/byk/sc02_cut0070.mp4",
                                                "file:///android_asset/byk/sc01_cut0050.mp4"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    },
                    onVideoPlayFinish = object : e0.b_2 {
                        override fun a(index: Int) {
                            DeepOpenLogger.log("video play finish==" + playIndex)
                            GlobalScope.launch(Dispatchers.Main) {
                                val p = videoElement?.getCurrentPosition()
                                DeepOpenLogger.log("video progress=" + p)
                                // Wraps the index at the end of the current list: with three
                                // entries it goes 0, 1, 2, then back to 0.
                                playIndex = if (playIndex < list.size - 1) {
                                    playIndex + 1
                                } else {
                                    0
                                }
                                (videoElement?.element as e0?)?.b1(
                                    playIndex
                                )
                            }
                        }
                    }
                )
                videoElement = videoElementZ.create()

                // A second writer of playIndex: each repeat increments it on the main dispatcher
                // without the wraparound, so the next finish callback is what brings it back into
                // range.
                videoElement?.setRepeatFinishListener(object :e0.g{
                    override fun a(index: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                           playIndex += 1
                        }
                    }

                })
            }
        }

        /**
         * Shared by createVideo's callbacks; the main dispatcher serialises its updates.
         */
        private var playIndex = 0
        /**
         * Builds a looping six-clip video whose callbacks only log, registers a repeat listener on
         * the cast element, then starts the cycle once the element exists.
         */
        private fun surfaceChanged3() {
            var num = 0
            GlobalScope.launch(Dispatchers.Main) {
                val videoElementZ = XVideoElement(
                    videoManager = sceneManager!!,
                    videoPath = listOf(
                        "file:///android_asset/test/b.mp4",
                        "file:///android_asset/test/c.mp4",
                        "file:///android_asset/test/h.mp4",
                        "file:///android_asset/test/d.mp4",
                        "file:///android_asset/test/e.mp4",
                        "file:///android_asset/test/f.mp4"
                    ),
                    posX = 0f,
                    posY = 0f,
                    rotation = 0f,
                    isPlayImmediately = true,
                    isLoop = true,
                    onVideoLoadFinish = object : e0.e_2 {
                        override fun a(index: Int) {
                            DeepOpenLogger.log("video load res finish==")
                        }
                    },
                    onVideoProgressListener = object : e0.c_2 {
                        override fun a(playindex: Int, currentProgresss: Long, totalProgress: Long) {
                            GlobalScope.launch(Dispatchers.Main) {
                                val p = videoElement?.getCurrentPosition()
                                DeepOpenLogger.log("video progress=" + p)
                            }
                        }
                    },
                    onVideoPlayFinish = object : e0.b_2 {
                        override fun a(index: Int) {
                            DeepOpenLogger.log("video play finish==" + num)
                        }
                    }
                )
                videoElement = videoElementZ.create()
                (videoElement?.element as e0?)?.setOnVideoRepeatListener(object : e0.g {
                    override fun a(index: Int) {
                        DeepOpenLogger.log("video play finish111111")
                    }
                })
                startVideoCycle()
            }
        }

        private var videoPath = "file:///android_asset/test/mfb.mp4"
        private var firstAlphaVideoPath = "file:///android_asset/test/fdb.mp4"
        private lateinit var secondAlphaVideoPath: String
        private var backgroundRotation = 0f
        private var firstAlphaElement: XAlphaVideoElement? = null
        private var secondAlphaElement: XAlphaVideoElement? = null
        private var firstHidden = false
        /**
         * baseRotation and altRotation are swapped between the two alpha elements on each
         * hand-off, so the element in front always shows baseRotation.
         */
        private var baseRotation = 17f
        private var altRotation = -25f
        private var baseview = false
        /**
         * Counts repeats of the second alpha video since the last hand-off; reset to 0 when the
         * first alpha video finishes.
         */
        private var repeatCount = 0
        private var phase = 0
        /**
         * Lays out a background video, two overlapping alpha videos at the same position and an
         * image, then runs the scene setup calls in order. The alpha videos take turns: the second
         * loops, and the first plays once between its runs.
         */
        private fun surfaceChanged5() {
            GlobalScope.launch(Dispatchers.Main) {
                videoElement = XVideoElement(
                    videoManager = sceneManager!!,
                    fileName = videoPath,
                    posX = 0f,
                    posY = 419f,
                ).create()
                firstAlphaElement = XAlphaVideoElement(
                    videoManager = sceneManager!!,
                    fileName = firstAlphaVideoPath,
                    posX = 100f,
                    posY = -538f,
                    rotation = altRotation,
                    isPlayImmediately = false,
                    isLoop = false,
                )
                // When the non-looping first video ends it fades out over 300, and the second
                // element is restored to baseRotation, played and made opaque; clearing
                // repeatCount lets the next third repeat trigger the swap again.
                firstAlphaElement?.setFinishListener(object : x.b_2 {
                    override fun a(propertyId: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            firstAlphaElement?.tweenAlpha(1f, 0f, 300)
                            secondAlphaElement?.applyRotation(baseRotation)
                            secondAlphaElement?.playWhenPrepared()
                            secondAlphaElement?.alpha = 1f
                            firstHidden = false
                            repeatCount = 0
                            phase = 0
                            baseview = false

                        }
                    }
                })
                // Alpha is zeroed and isPlayImmediately is false, so the first element stays
                // hidden and idle until the second element's repeat handler brings it forward.
                firstAlphaElement?.alpha = 0F
                firstAlphaElement?.create()
                secondAlphaElement = XAlphaVideoElement(
                    videoManager = sceneManager!!,
                    fileName = secondAlphaVideoPath,
                    posX = 100f,
                    posY = -538f,
                    rotation = baseRotation,
                    isPlayImmediately = true,
                    isLoop = true,
                )
                secondAlphaElement?.create()
                // After the third loop of the second element, show the first one again
                (secondAlphaElement?.element as x?)?.setOnVideoRepeatListener(
                    object : x.g {
                        override fun a(i: Int) {
                            GlobalScope.launch(Dispatchers.Main) {
                                repeatCount += 1
                                // Equality rather than >= fires the swap once per cycle; extra
                                // repeats before the reset push the count past 3 and are ignored.
                                if (repeatCount == 3) {
                                    secondAlphaElement?.pause()
                                    firstHidden = true
                                    firstAlphaElement?.alpha = 1f
                                    firstAlphaElement?.playWhenPrepared()
                                    firstAlphaElement?.applyRotation(baseRotation)
                                    // Mirrors the finish listener: here the first element takes
                                    // baseRotation and the second takes altRotation while it fades
                                    // out.
                                    secondAlphaElement?.applyRotation(altRotation)
                                    secondAlphaElement?.tweenAlpha(1f, 0f, 300)
                                    baseview = true
                                }
                            }
                        }
                    }
                )
                XImageElement(sceneManager!!, "bj.png", 0f, 0f, backgroundRotation, 1316, 2850)
                // Runs after every element above has been constructed, in the order initScene,
                // initElements, startVideoCycle, startScene.
                initScene()
                initElements()
                startVideoCycle()
                startScene()
            }
        }
// endregion
}
