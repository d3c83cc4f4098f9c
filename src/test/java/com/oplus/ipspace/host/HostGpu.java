package com.oplus.ipspace.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The host's stand-in for the GPU (a device; Robolectric has no EGL and no GL driver), at libGDX's GL
 * boundary. libGDX's GL 2.0 check (an EGL query) answers yes, and its surface-created callback does what
 * libGDX's does less the EGL queries. A GLSurfaceView gets, once it is in a window, a render thread in
 * place of Android's EGL one: it calls the renderer's onSurfaceCreated and onSurfaceChanged (the view's
 * size), then onDrawFrame at the display's rate (continuously, or on requestRender while not paused),
 * runs queued events, and ends when the view leaves its window. The GL it hands over and GLES 2.0 draw
 * nothing; shaders compile and link. Registered for runs and tests in robolectric.properties.
 */
public final class HostGpu {
    /** GL 1.0 entry the render thread hands the renderer: answers what it is, draws nothing. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    return (int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "host";
                }
                Class<?> type = method.getReturnType();
                return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "GL" : null;
            });

    private HostGpu() {
    }

    @Implements(AndroidGraphics.class)
    public static class Graphics {
        @RealObject
        private AndroidGraphics graphics;

        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        @Implementation
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GraphicsReflector real = reflector(GraphicsReflector.class, graphics);
            real.setupGL(gl);
            AndroidApplicationBase app = real.getApp();
            Mesh.invalidateAllMeshes(app);
            Texture.invalidateAllTextures(app);
            Cubemap.invalidateAllCubemaps(app);
            TextureArray.invalidateAllTextureArrays(app);
            ShaderProgram.invalidateAllShaderPrograms(app);
            FrameBuffer.invalidateAllFrameBuffers(app);
            real.setLastFrameTime(System.nanoTime());
        }
    }

    @ForType(AndroidGraphics.class)
    interface GraphicsReflector {
        void setupGL(GL10 gl);

        @Accessor("app")
        AndroidApplicationBase getApp();

        @Accessor("lastFrameTime")
        void setLastFrameTime(long time);
    }

    @Implements(GLSurfaceView.class)
    public static class SurfaceView extends ShadowGLSurfaceView {
        @RealObject
        private GLSurfaceView view;
        private final Object lock = new Object();
        private final List<Runnable> events = new ArrayList<>();
        private GLSurfaceView.Renderer renderer;
        private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        private boolean paused;
        private boolean renderRequested = true;
        private boolean exit;
        private int width;
        private int height;
        private boolean sizeChanged;
        private Thread thread;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        @Implementation
        protected void setRenderMode(int renderMode) {
            synchronized (lock) {
                this.renderMode = renderMode;
                lock.notifyAll();
            }
        }

        @Implementation
        protected int getRenderMode() {
            return renderMode;
        }

        @Implementation
        protected void requestRender() {
            synchronized (lock) {
                renderRequested = true;
                lock.notifyAll();
            }
        }

        @Implementation
        protected void queueEvent(Runnable event) {
            synchronized (lock) {
                events.add(event);
                lock.notifyAll();
            }
        }

        @Implementation
        @Override
        protected void onResume() {
            synchronized (lock) {
                paused = false;
                lock.notifyAll();
            }
        }

        @Implementation
        @Override
        protected void onPause() {
            synchronized (lock) {
                paused = true;
            }
        }

        /** A view in a window gets its surface once the window's first layout has given it its size. */
        @Implementation
        @Override
        protected void onAttachedToWindow() {
            view.post(() -> {
                if (view.isAttachedToWindow()) {
                    surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            });
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
        }

        /** The render thread starts with the surface's first size and hands the renderer later ones. */
        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            synchronized (lock) {
                this.width = width;
                this.height = height;
                sizeChanged = true;
                lock.notifyAll();
            }
            if (thread == null && renderer != null) {
                exit = false;
                thread = new Thread(this::render, "GLThread host");
                thread.setDaemon(true);
                thread.start();
            }
        }

        @Implementation
        protected void surfaceDestroyed(SurfaceHolder holder) {
            Thread ending = thread;
            thread = null;
            if (ending != null) {
                synchronized (lock) {
                    exit = true;
                    lock.notifyAll();
                }
                try {
                    ending.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Implementation
        protected void onDetachedFromWindow() {
            surfaceDestroyed(view.getHolder());
            reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
        }

        private void render() {
            synchronized (HostGpu.class) {
                renderer.onSurfaceCreated(GL, null);
            }
            try {
                while (true) {
                    Runnable event = null;
                    boolean resized;
                    synchronized (lock) {
                        while (!exit && events.isEmpty() && (paused
                                || (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY && !renderRequested && !sizeChanged))) {
                            lock.wait();
                        }
                        if (exit) {
                            return;
                        }
                        if (!events.isEmpty()) {
                            event = events.remove(0);
                        } else {
                            renderRequested = false;
                        }
                        resized = event == null && sizeChanged;
                        sizeChanged &= !resized;
                    }
                    // One GPU: the render threads take turns, as libGDX keeps its GL objects in statics
                    // shared by every view.
                    synchronized (HostGpu.class) {
                        if (event != null) {
                            event.run();
                            continue;
                        }
                        if (resized) {
                            renderer.onSurfaceChanged(GL, width, height);
                        }
                        renderer.onDrawFrame(GL);
                    }
                    // The display's refresh, as a swap of buffers waits for it.
                    Thread.sleep(16);
                }
            } catch (InterruptedException ended) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @ForType(GLSurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }

    @Implements(GLES20.class)
    public static class Gles20 extends ShadowGLES20 {
        @Implementation
        protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
            params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
        }

        @Implementation
        protected static void glGetProgramiv(int program, int name, IntBuffer params) {
            params.put(params.position(), name == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
        }
    }
}
