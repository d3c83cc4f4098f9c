package com.wx.desktop.pendant;

import android.content.Context;
import android.content.ContextWrapper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Lets the Spine model run its libGDX calls on the JVM: loads libGDX's desktop natives (Pixmap,
 * buffers) from a copy of its own, so each test sandbox's class loader binds them, and puts a GL
 * that draws nothing (every shader compiles and links) and the Android files module in {@link Gdx}.
 */
public final class GdxTestSupport {
    private GdxTestSupport() {
    }

    public static void install(Context context) throws Exception {
        if (!GdxNativesLoader.disableNativesLoading) {
            String name = new SharedLibraryLoader().mapLibraryName("gdx");
            File copy = File.createTempFile("gdx", name);
            copy.deleteOnExit();
            try (InputStream in = SharedLibraryLoader.class.getResourceAsStream("/" + name)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            System.load(copy.getAbsolutePath());
            GdxNativesLoader.disableNativesLoading = true;
        }
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (p, m, a) -> {
                    if ((m.getName().equals("glGetShaderiv") && (int) a[1] == GL20.GL_COMPILE_STATUS)
                            || (m.getName().equals("glGetProgramiv") && (int) a[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) a[2]).put(0, 1);
                    }
                    Class<?> type = m.getReturnType();
                    return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
                });
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (p, m, a) -> m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0
                        : m.getReturnType() == Application.ApplicationType.class ? Application.ApplicationType.Android
                        : m.getReturnType() == int.class ? 0 : null);
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class},
                (p, m, a) -> m.getReturnType() == int.class ? 100 : m.getReturnType() == float.class ? 0f
                        : m.getReturnType() == boolean.class ? false : m.getReturnType() == long.class ? 0L : null);
        Gdx.files = new DefaultAndroidFiles(context.getAssets(), new ContextWrapper(context), true);
    }
}
