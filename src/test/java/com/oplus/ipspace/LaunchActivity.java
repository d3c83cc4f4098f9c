package com.oplus.ipspace;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.core.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the suite): creates the Application from the manifest, starts the main
 * process and binds its IPC service, opens the launcher activity (or -Dlaunch.activity=class) in the process the
 * manifest gives it ({@link AppProcesses}), prints the view tree and its texts, and saves a screenshot to -Dlaunch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivity {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the main process starts and the system binds its IPC service; each screen opens in its manifest process
        AppProcesses.startMain();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("launch.activity", "");
        if (!name.isEmpty()) intent = new Intent().setComponent(new ComponentName(app, name));
        Activity activity = AppProcesses.open(intent).get();
        System.out.println("Process: " + Application.getProcessName());
        ShadowLooper.idleMainLooper();
        if (!app.getPackageName().equals(Application.getProcessName())) {
            IIpcClientProvider ipc = ContextUtil.getApp().getIpcClient();
            AppProcesses.waitFor(ipc::isConnected);
            System.out.println("IPC client connected to the main process: " + ipc.isConnected());
        }
        // services it started run as the system runs them: in their manifest processes (the pendant's in :pendant)
        for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() == null || !app.getPackageName().equals(service.getComponent().getPackageName())) continue;
            AppProcesses.startService(service);
            System.out.println("Service: " + service.getComponent().getClassName() + " in " + Application.getProcessName());
        }
        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
            print(root, "  ");
        }
        String png = System.getProperty("launch.png", "");
        if (!png.isEmpty() && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
