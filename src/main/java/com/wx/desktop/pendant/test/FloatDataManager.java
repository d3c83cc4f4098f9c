/*
 * Holds one shared FloatDataManager whose show methods pass animation, box, click and push-box
 * messages on to a DataWinView, but only while enabled is true; otherwise each call does nothing.
 */
package com.wx.desktop.pendant.test;

import com.wx.desktop.pendant.constant.PendantPaths;

public class FloatDataManager {
    private final String tag = PendantPaths.buildTag("FloatDataUtil");
    /**
     * This is public and false by default, so every show call is ignored until a caller sets it.
     */
    public boolean enabled = false;
    private DataWinView dataWinView = null;
    private static FloatDataManager instance;

    /**
     * Creates the instance on the first call and returns that same one after that.
     */
    public static FloatDataManager getInstance() {
        if (instance == null) {
            instance = new FloatDataManager();
        }
        return instance;
    }

    public void showAnimMessage(String msg) {
        if (enabled) {
            dataWinView.setAnimMsg(msg);
        }
    }

    public void showBoxMessage(String msg) {
        if (enabled) {
            dataWinView.setBoxMsg(msg);
        }
    }

    public void showClickMessage(String msg) {
        if (enabled) {
            dataWinView.setClickMsg(msg);
        }
    }

    public void showPushBoxMessage(String msg) {
        if (enabled) {
            dataWinView.setPushBoxMsg(msg);
        }
    }
}
