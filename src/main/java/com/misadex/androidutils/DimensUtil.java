/*
 * A desktop-run generator that reads the values-w360dp dimens.xml and writes scaled copies for
 * values-w390dp and values-w410dp, and also rewrites the w360 file from its own lines.
 * startGenerate builds all three outputs in memory while reading, then passes each one to
 * writeDimensFile. All paths are relative to the working directory.
 */
package com.misadex.androidutils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class DimensUtil {

    private static final String TAG = "DimensUtil";

    public static void main(String[] args) throws IOException {
        startGenerate();
    }

    private static void startGenerate() {
        System.out.println("generate ---> start");
        File source = new File("./lib/src/main/res/values-w360dp/dimens.xml");
        String line;
        float density = 2.75f;
        StringBuilder sb360 = new StringBuilder();
        StringBuilder sb390 = new StringBuilder();
        StringBuilder sb410 = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(source))) {
            new File("./lib/src/main/res/values-w360dp").mkdir();
            new File("./lib/src/main/res/values-w390dp").mkdir();
            new File("./lib/src/main/res/values-w410dp").mkdir();

            while ((line = br.readLine()) != null) {
                if (line.contains("</dimen>")) {
                    Float val;
                    // Each value is expected to carry a two-character unit. tempTagEnd starts two
                    // characters before the last '<', so it keeps the unit and the closing tag,
                    // and valStr drops those same two characters.
                    String tempTag = line.substring(0, line.indexOf(">") + 1);
                    String tempTagEnd = line.substring(line.lastIndexOf("<") - 2);
                    String valStr = line.substring(line.indexOf(">") + 1, line.indexOf("</") - 2);
                    val = Float.parseFloat(valStr);
                    sb360.append(line).append("\r\n");
                    // 390 1080px
                    float decimal = 10f;
                    // Values under 10 keep two decimals; all others keep one.
                    if (val < decimal) {
                        decimal = 100f;
                    }
                    // The scale is 1080/2.75/360, about 1.09. For example, 12 becomes 130.9
                    // tenths, which rounds to 131, giving 13.1.
                    float dimenVal390 = Math.round((val * 1080 / density) / 360 * decimal) / decimal;
                    sb390.append(tempTag).append(dimenVal390).append(tempTagEnd).append("\r\n");
                    // 410 1440px
                    float dimenVal410 = Math.round((val * 1440 / 3.5f) / 360 * decimal) / decimal;
                    // The w410 value is scaled by 1440/3.5/360, about 1.14. For example, 12
                    // becomes 137.1 tenths, which rounds to 137, giving 13.7.
                    sb410.append(tempTag).append(dimenVal410).append(tempTagEnd).append("\r\n");
                } else {
                    sb360.append(line).append("\r\n");
                    sb390.append(line).append("\r\n");
                    sb410.append(line).append("\r\n");
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.i(TAG, "startGenerate", e);
            return;
        }
        // The writes come after the catch; a read failure returns before any file is
        // written.
        writeDimensFile("./lib/src/main/res/values-w360dp/dimens.xml", sb360);
        writeDimensFile("./lib/src/main/res/values-w390dp/dimens.xml", sb390);
        writeDimensFile("./lib/src/main/res/values-w410dp/dimens.xml", sb410);
        System.out.println("generate ---> finish!");
    }

    private static void writeDimensFile(String path, StringBuilder sb) {
        try (PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(path)))) {
            // println writes the built text followed by a line separator. A write error is only
            // logged, and the generator goes on to the next file.
            pw.println(sb);
        } catch (IOException e) {
            ModuleSharedComponents.logger.i(TAG, "writeDimensFile", e);
        }
    }
}
