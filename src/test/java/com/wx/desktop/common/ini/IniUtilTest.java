package com.wx.desktop.common.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPhoneModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Config tables: JSON "key"/"data" arrays load into the ini beans; dialogues go to configFile.db. */
@RunWith(RobolectricTestRunner.class)
public class IniUtilTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private String write(String json) throws Exception {
        File file = new File(context.getFilesDir(), context.getPackageName() + "/excel.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void tableRowsLoadIntoBeansByKeyAndDialoguesIntoTheDatabase() throws Exception {
        IniUtil ini = new IniUtil(write("{\"IniPhoneModel\":{\"key\":[\"3\",\"4\"],"
                + "\"data\":[{\"modelId\":3,\"modelNames\":\"PFEM10\"},{\"modelId\":4,\"modelNames\":\"PGT110\"}]},"
                + "\"IniDialogue\":{\"key\":[\"9\"],\"data\":[{\"iD\":\"9\",\"res\":\"r9\",\"des1\":\"hi\",\"des2\":\"\",\"des3\":\"\"}]}}"),
                context);

        assertTrue(ini.isLoadFinish);
        assertEquals("PGT110", ini.getData(4, IniPhoneModel.class).getModelNames());
        assertEquals(2, ini.getDataMap(IniPhoneModel.class).size());

        IniDialogue dialogue = null;
        for (int i = 0; i < 50 && dialogue == null; i++) {
            Thread.sleep(100);
            dialogue = ini.getIniDialogue(9);
        }
        assertEquals("hi", dialogue.getDes1());
        assertEquals("r9", dialogue.getRes());
    }

    @Test
    public void aBrokenFileLoadsNothing() throws Exception {
        IniUtil ini = new IniUtil(write("{\"IniPhoneModel\":"), context);

        assertFalse(ini.isLoadFinish);
        assertNull(ini.getData(3, IniPhoneModel.class));
    }
}
