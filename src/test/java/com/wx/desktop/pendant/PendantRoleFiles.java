package com.wx.desktop.pendant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import com.oplus.ipspace.AppProcesses;

import com.wx.desktop.common.util2.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes one role's pendant files where the pendant reads them: the role's ini tables
 * (excel.json) and one Spine skin set (an atlas with no pages, a skeleton with two animations, a
 * page image), and records the signed-in user with that role. {@link #startPendant} starts the app as the system
 * would start the pendant: the main process with its IPC service, then the pendant's service in :pendant.
 */
public final class PendantRoleFiles {
    public static final int ROLE_ID = 12;
    static final String SKELETON = "{\"skeleton\":{\"hash\":\"t\",\"spine\":\"3.8.99\",\"width\":100,\"height\":100},"
            + "\"bones\":[{\"name\":\"root\"}],\"slots\":[],\"skins\":[{\"name\":\"default\"}],"
            + "\"animations\":{\"idle_1\":{\"bones\":{\"root\":{\"rotate\":[{\"angle\":0},{\"time\":1,\"angle\":10}]}}},"
            + "\"dance\":{\"bones\":{\"root\":{\"translate\":[{\"x\":0},{\"time\":0.5,\"x\":20}]}}}}}";

    private PendantRoleFiles() {
    }

    /** The device (storage mounted, battery at 80% and unplugged, overlays allowed) and the app's main process. */
    static void startMain() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ShadowSettings.setCanDrawOverlays(true);
        AppProcesses.startMain();
    }

    /** The device and the app up to the pendant's service. */
    public static ServiceController<FloatWindowsService> startPendant() throws Exception {
        startMain();
        return AppProcesses.startService(FloatWindowsService.class);
    }

    /** The next start of the pendant's service that the app asked the system for, or null (other starts are passed over). */
    public static Intent nextPendantStart(Application app) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FloatWindowsService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    /** Returns the skin set's folder. */
    public static File write(Context context, String extraTables) throws IOException {
        return write(context, ROLE_ID, extraTables);
    }

    static File write(Context context, int roleId, String extraTables) throws IOException {
        File pendantDir = new File(context.getExternalFilesDir(""), roleId + "/Pendant");
        File skin = new File(pendantDir, "role01");
        skin.mkdirs();
        writeText(new File(pendantDir, "excel.json"), "{\"IniPendant\":{\"key\":[\"" + roleId + "\"],\"data\":[{"
                + "\"roleID\":" + roleId + ",\"roleName\":\"Kiki\",\"resPath\":\"role01\",\"resWidth\":300,"
                + "\"resHeigth\":400,\"simpleRes1\":\"idle_1\",\"simpleShow\":1,\"borderShow\":2}]}" + extraTables + "}");
        writeText(new File(skin, "role.atlas"), "");
        writeText(new File(skin, "role.json"), SKELETON);
        writeText(new File(skin, "role.png"), "png");
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":" + roleId + "}");
        return skin;
    }

    static void writeText(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
