package com.heytap.basic.bsdiff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

/**
 * Applies a bsdiff patch (BSDIFF40) to an old file, over the served jbsdiff library.
 */
public final class BsDiffUtils {

    private BsDiffUtils() {
    }

    /**
     * False, with no target left behind, when the patch does not apply.
     */
    public static boolean patch(File oldFile, File patchFile, File targetFile) {
        try (OutputStream out = new FileOutputStream(targetFile)) {
            Patch.patch(Files.readAllBytes(oldFile.toPath()), Files.readAllBytes(patchFile.toPath()), out);
            return true;
        } catch (Exception e) {
            targetFile.delete();
            return false;
        }
    }
}
