/*
 * Stands in for libGDX's AndroidApplication where there is no Activity. initializeForView must run
 * first: it builds the modules in dependency order, publishes them through the static Gdx fields
 * and starts the GL render thread, which then drives the listener's lifecycle. Work from other
 * threads reaches the render thread through postRunnable and the runnables array, while
 * runOnUiThread and exit go through a main-looper Handler. The Gdx statics point at whichever
 * controller set them last.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.feibao.FrameUtil;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

import javax.microedition.khronos.opengles.GL10;

/**
 * libGDX host without an Activity: runs one {@link ApplicationListener} (the pendant's Spine model) in
 * a GL surface view that the pendant's overlay window holds. The view starts rendering as soon as it is
 * made; {@link #release()} pauses and destroys the listener and its GL resources. Each frame is held
 * to the interval {@link FrameUtil#getFrameValue()} gives (50 ms while idle, 33 ms while acting) and
 * libGDX logs go to {@link FileLogger}.
 */
public class SpineViewController implements AndroidApplicationBase {

    private final Context context;
    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected AndroidFiles files;
    protected AndroidNet net;
    protected AndroidClipboard clipboard;
    protected ApplicationListener listener;
    /**
     * Main-thread handler behind runOnUiThread, exit and getHandler.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * postRunnable appends here; the graphics module drains this list on the render thread, moving
     * the items into executedRunnables before running them.
     */
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<Runnable> executedRunnables = new Array<>();
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<>(LifecycleListener.class);
    /**
     * Starts at LOG_INFO, so info and error messages pass and debug messages are dropped until
     * setLogLevel raises the level.
     */
    protected int logLevel = LOG_INFO;
    /**
     * Set to a FileLogger by initializeForView; the log, error and debug methods call it directly,
     * so they need initializeForView to have run.
     */
    protected ApplicationLogger applicationLogger;

    public SpineViewController(Context context) {
        this.context = context;
    }

    /**
     * Creates the graphics, input, audio, files and net modules for the listener, points {@link Gdx} at
     * them and returns the surface view to add to a window.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        // Native libraries are loaded before any module that may use them.
        GdxNativesLoader.load();
        setApplicationLogger(new FileLogger());
        graphics = new PacedGraphics(this, config);
        // Input attaches to the graphics module's view, so graphics has to exist first.
        input = createInput(this, context, graphics.getView(), config);
        audio = createAudio(context, config);
        files = new DefaultAndroidFiles(context.getAssets(), new ContextWrapper(context), true);
        net = new AndroidNet(this, config);
        clipboard = new AndroidClipboard(context);
        this.listener = listener;
        // The Gdx statics are set only after every module exists and before the surface resumes,
        // so the listener's create on the render thread finds them filled.
        setGdx();
        input.onResume();
        // Resuming the GL surface view starts its render thread; the listener's create and first
        // frames follow on that thread.
        graphics.onResumeGLSurfaceView();
        return graphics.getView();
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.graphics = graphics;
        Gdx.net = net;
    }

    /**
     * Pauses the listener, then disposes it with its GL resources and stops the surface's render thread.
     */
    public void release() {
        if (graphics == null) {
            return;
        }
        // pause and destroy wait for the render thread to act on them during a frame, so
        // continuous rendering is forced for the teardown and the caller's settings are put back
        // afterwards.
        boolean isContinuous = graphics.isContinuousRendering();
        boolean isContinuousEnforced = AndroidGraphics.enforceContinuousRendering;
        AndroidGraphics.enforceContinuousRendering = true;
        graphics.setContinuousRendering(true);
        graphics.pause();
        input.onPause();
        // Drops the lists of managed GL resources kept for this application before the GL context
        // goes away.
        graphics.clearManagedCaches();
        // destroy has the render thread dispose the listener.
        graphics.destroy();
        AndroidGraphics.enforceContinuousRendering = isContinuousEnforced;
        graphics.setContinuousRendering(isContinuous);
        // Pausing the surface view stops the render thread.
        graphics.onPauseGLSurfaceView();
        audio.dispose();
    }

    /** Holds each frame to the pendant's frame interval. */
    static class PacedGraphics extends AndroidGraphics {
        /**
         * Wall-clock start of the previous frame. It begins at 0, so the first computed wait is
         * negative and the first frame is not delayed.
         */
        private long frameStart;

        PacedGraphics(AndroidApplicationBase application, AndroidApplicationConfiguration config) {
            super(application, config, config.resolutionStrategy == null ? new FillResolutionStrategy()
                : config.resolutionStrategy);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Sleeps out the rest of the interval, measured from the start of one frame to the
            // start of the next. With a 50 ms interval and a frame that began 20 ms ago, wait is
            // 30 ms; a frame that already took 60 ms gives -10 and no sleep.
            long wait = FrameUtil.getFrameValue() - (System.currentTimeMillis() - frameStart);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, then draws without waiting.
                    Thread.currentThread().interrupt();
                }
            }
            // Stamped after the sleep, so drawing time counts toward the next interval.
            frameStart = System.currentTimeMillis();
            super.onDrawFrame(gl);
        }

        /** The overlay window has no Activity window (getApplicationWindow is null) and no cutout insets. */
        @Override
        protected void updateSafeAreaInsets() {
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Array<Runnable> getRunnables() {
        return runnables;
    }

    @Override
    public Array<Runnable> getExecutedRunnables() {
        return executedRunnables;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void startActivity(Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public AndroidInput getInput() {
        return input;
    }

    @Override
    public SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    @Override
    public Window getApplicationWindow() {
        return null;
    }

    @Override
    public WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void useImmersiveMode(boolean use) {
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new DefaultAndroidAudio(context, config);
    }

    @Override
    public AndroidInput createInput(Application app, Context context, Object view, AndroidApplicationConfiguration config) {
        return new DefaultAndroidInput(app, context, view, config);
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public void log(String tag, String message) {
        // Each log method checks the level first: at the default LOG_INFO, log and error print and
        // debug does not.
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return applicationLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        // Used Java heap: the memory the runtime has claimed minus the part of it still free.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // A new wrapper on each call, over the app's private SharedPreferences file of that name.
        return new AndroidPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return clipboard;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Locks the same list the graphics module locks when it drains the list. Asking for a
        // frame makes the runnable run even when rendering is not continuous.
        synchronized (runnables) {
            runnables.add(runnable);
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void exit() {
        // Teardown is posted to the main thread instead of running on the calling thread.
        handler.post(this::release);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        // SnapshotArray lets the render thread iterate the listeners while one is added or
        // removed; the lock keeps changes from overlapping.
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
