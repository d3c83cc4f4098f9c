/*
 * Holds one process-wide frame value that setFrameValue switches between 50 for idle and 33 for
 * non-idle, logging each change; getFrameValue returns 0 until the setter has run once.
 */
package com.badlogic.gdx.backends.android.feibao;

import com.arover.app.logger.Alog;

public class FrameUtil {
    private static int idle_frame_int = 50;
    private static int un_idle_frame_int = 33;

    private static int androidGraphics_frame;
    public static void setFrameValue(boolean isIdle) {
            if (isIdle) {
                androidGraphics_frame = idle_frame_int;
            } else {
                androidGraphics_frame = un_idle_frame_int;
            }
        Alog.i("FrameUtil","setFrameValue ----------- androidGraphics_frame : "+ androidGraphics_frame);
    }
public static int getFrameValue(){
        return androidGraphics_frame;
}
}
