package com.wx.desktop.pendant;

import android.content.Context;

import com.wx.desktop.common.util2.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes one role's pendant files where the pendant reads them: the role's ini tables
 * (excel.json) and one Spine skin set (an atlas with no pages, a skeleton with two animations, a
 * page image), and records the signed-in user with that role.
 */
public final class PendantRoleFiles {
    public static final int ROLE_ID = 12;
    static final String SKELETON = "{\"skeleton\":{\"hash\":\"t\",\"spine\":\"3.8.99\",\"width\":100,\"height\":100},"
            + "\"bones\":[{\"name\":\"root\"}],\"slots\":[],\"skins\":[{\"name\":\"default\"}],"
            + "\"animations\":{\"idle_1\":{\"bones\":{\"root\":{\"rotate\":[{\"angle\":0},{\"time\":1,\"angle\":10}]}}},"
            + "\"dance\":{\"bones\":{\"root\":{\"translate\":[{\"x\":0},{\"time\":0.5,\"x\":20}]}}}}}";

    private PendantRoleFiles() {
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
