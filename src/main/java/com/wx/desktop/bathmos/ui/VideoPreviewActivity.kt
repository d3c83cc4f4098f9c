/*
 * Plays a preview video full screen on a SurfaceView, with a view model that owns the player, and
 * uses its status to show a loading indicator or end-of-play buttons. onCreate reads the extras
 * and leaves at once if the file name is empty or the role id is 0. Otherwise it inflates the
 * layout, registers the surface callback and button listeners, and observes the status LiveData.
 * The player is only initialised in surfaceCreated, after the surface has been widened and
 * shifted. Every close path goes through the overridden finish, so the player is released first.
 */
package com.wx.desktop.bathmos.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.preview.VideoPreviewBinding
import com.wx.desktop.bathmos.ui.VideoPreviewViewModel.PlayerStatus
import com.wx.desktop.core.base.view.BaseActivity
import com.wx.desktop.core.utils.DisplayUtil
import common.core.log.util.LogUtil2

class VideoPreviewActivity : BaseActivity(), SurfaceHolder.Callback {
    companion object {
        private const val TAG = "VideoPreview"
        fun createIntent(
            context: Context,
            playVideoType : Int, videoFileNames: String,
            roleId: Int,
            lockscreenEnabled: Boolean,
        ): Intent {
            // The extra keys written here must match the ones onCreate reads back.
            val intent = Intent(context, VideoPreviewActivity::class.java)
            intent.putExtra("playVideoType", playVideoType)
            intent.putExtra("VIDEO_FILE_NAME", videoFileNames)
            intent.putExtra("ROLE_ID", roleId)
            intent.putExtra("LOCKSCREEN_ENABLED", lockscreenEnabled)
            return intent
        }
    }

    private val viewModel: VideoPreviewViewModel by viewModels()
    private var videoFileName: String = ""
    private var roleId: Int = 0
    private lateinit var binding: VideoPreviewBinding
    private var lockscreenEnabled = false
    private var playVideoType = 0
    /**
     * Saved from the first surfaceCreated only, because that method then widens the surface;
     * reading the width again on a later call would add the offset twice.
     */
    private var surfaceBaseWidth = 0

    /**
     * The content view is set in onCreate through the binding instead.
     */
    override fun getLayoutId(): Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        intent.putExtra("swl", "1")
        // Writing the changed intent back with setIntent lets later getIntent calls see the added
        // extra.
        setIntent(intent)
        playVideoType = intent.getIntExtra("playVideoType", 0)
        videoFileName = intent.getStringExtra("VIDEO_FILE_NAME") ?: ""
        roleId = intent.getIntExtra("ROLE_ID", 0)
        lockscreenEnabled = intent.getBooleanExtra("LOCKSCREEN_ENABLED", false)

        // Bad parameters end the activity before any view is inflated; finish still calls
        // releasePlayer on the view model.
        if (TextUtils.isEmpty(videoFileName) || roleId == 0) {
            LogUtil2.e(TAG, "onCreate: invalid param, videoPath=$videoFileName,roleId=$roleId")
            finish()
            return
        }
        window?.let {
            val layoutParams = it.attributes
            // SHORT_EDGES lets the window draw into the display cutout on the short edges, so the
            // video can reach the cutout area.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            it.attributes = layoutParams
        }

        binding = VideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        // A status with null data is logged and ignored. PLAY_ERR closes the screen, and any
        // status not listed is only logged.
        viewModel.statusLiveData.observe(this) {
            LogUtil2.i(TAG, "observe: $it")
            val playerStatus: PlayerStatus? = it.data
            if (playerStatus == null) {
                LogUtil2.e(TAG, "surfaceCreated: it.data null")
                return@observe
            }
            when (playerStatus) {
                PlayerStatus.PREPARING -> onPreparing()
                PlayerStatus.PLAYING -> onVideoPrepared()
                PlayerStatus.PLAY_END -> onPlayEnd()
                PlayerStatus.PLAY_ERR -> finish()
                else -> LogUtil2.i(TAG, "getPlayerStatus ${it.data}")
            }
        }
    }

    private fun onVideoPrepared() {
        LogUtil2.i(TAG, "onVideoPrepared: ")
        binding.loadingProgress.visibility = View.GONE
        setControlsVisibility(View.GONE)
    }

    private fun onPreparing() {
        binding.loadingProgress.visibility = View.VISIBLE
        setControlsVisibility(View.GONE)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This runs on every focus gain, so the system bars are hidden again whenever the
            // window gets focus back.
            hideSystemUI()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        LogUtil2.i(TAG, "surfaceCreated: ")
        if (surfaceBaseWidth == 0) surfaceBaseWidth = binding.surfaceView.width
        val width = surfaceBaseWidth
        val height = DisplayUtil.getDisplayHeight(this)
        // For example, a 1080x2400 display gives an aspect ratio of 0.45.
        val aspectRatio = DisplayUtil.getDisplayWidth(this) / height.toFloat()
        val layoutParams = binding.surfaceView.layoutParams as FrameLayout.LayoutParams
        val paddingDp = 40.0f
        val paddingPx = DisplayUtil.dpToPx(this, paddingDp)
        // If 40dp comes to 120px, offset = (120 * 0.45 * 1.1).toInt() = 59. The width becomes base
        // + 59, the left margin -59/2 = -29 and the top margin -120, so the surface overhangs on
        // the left and top.
        val offset = (paddingPx * aspectRatio * 1.1F).toInt()
        layoutParams.width = width + offset
        layoutParams.setMargins(-offset / 2, -paddingPx, 0, 0)
        binding.surfaceView.layoutParams = layoutParams

        // The player is created with this holder each time the surface is created, after the new
        // layout params are set.
        viewModel.initPlayer(holder, videoFileName, roleId)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // do nothing
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogUtil2.i(TAG, "surfaceDestroyed: ")
    }

    override fun finish() {
        // The player is released before super.finish, so closing by button, by error or because of
        // invalid parameters all release it.
        viewModel.releasePlayer()
        super.finish()
    }

    private fun onPlayEnd() {
        LogUtil2.i(TAG, "onPlayEnd() called")
        binding.loadingProgress.visibility = View.GONE
        // Type 1 shows only the replay and close buttons; any other type shows the full control
        // set.
        if (playVideoType == 1) {
            showReplayButton()
        } else {
            setControlsVisibility(View.VISIBLE)
        }
    }

    private fun showReplayButton() {
        binding.desktopPreviewBtn.visibility = View.GONE
        binding.replayBtn.visibility = View.VISIBLE
        // The close button is restyled with white text and a different background only on this
        // replay path.
        binding.closePreviewBtn.setTextColor(getResources().getColor(R.color.white, null))
        binding.closePreviewBtn.setBackgroundResource(R.drawable.bg_traswhite_round_btn)
        binding.closePreviewBtn.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        binding.surfaceView.holder.addCallback(this)
        binding.desktopPreviewBtn.setOnClickListener {
            LogUtil2.i(TAG, "click desktopPreview")
            val intent = Intent()
            // The result carries IS_TO_DESKTOP true here and false from the close button.
            // overridePendingTransition(0, 0) after finish turns off the exit animation.
            intent.putExtra("IS_TO_DESKTOP", true)
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(0, 0)
        }
        binding.closePreviewBtn.setOnClickListener {
            val intent = Intent()
            intent.putExtra("IS_TO_DESKTOP", false)
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(0, 0)
        }
        binding.replayBtn.setOnClickListener {
            // Replay asks the view model to restart; the buttons change again only when the status
            // observer sees PREPARING or PLAYING.
            viewModel.restartPlay()
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        binding.desktopPreviewBtn.visibility = visibility
        // While the lock screen option is on, the close button and the tip keep their current
        // visibility.
        if (!lockscreenEnabled) {
            binding.closePreviewBtn.visibility = visibility
            binding.desktopPreviewTip.visibility = visibility
        }
        // The replay button follows the same visibility, so the non-type-1 end state shows replay
        // as well.
        binding.replayBtn.visibility = visibility
    }

    private fun hideSystemUI() {
        // This hides both the status and navigation bars and logs a warning when no insets
        // controller is available.
        ViewCompat.getWindowInsetsController(window.decorView)?.hide(
            WindowInsetsCompat.Type.systemBars()
        ) ?: LogUtil2.w(TAG, "hideSystemUI: windowInsetsController is null")
    }
}
