package com.wx.desktop.common.ini;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.wx.desktop.common.ini.bean.IniPendant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The pendant's config tables (PendantConfigData loads the role's excel.json with IniLoader): a broken file loads no
 * table and its look-ups answer null, so the pendant finds no role row instead of failing on the parse error. The tables
 * that load are checked through the pendant (PendantBubbleTest).
 */
@RunWith(RobolectricTestRunner.class)
public class IniLoaderTest {

    @Test
    public void aBrokenFileLoadsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(""), "12/Pendant/excel.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"IniPendant\":".getBytes(StandardCharsets.UTF_8));

        IniLoader ini = new IniLoader(file.getAbsolutePath(), context);

        assertNull(ini.getById(12, IniPendant.class));
    }
}
