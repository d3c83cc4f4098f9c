/*
 * Converts design sizes to pixels as value divided by 3, times screen density, then rounded; the
 * three methods differ only in their log text.
 */
package com.wx.desktop.pendant.view.uitl;

import android.content.Context;

import common.core.log.util.LogUtil2;

public class ScaleUtil {

    public static int scaleWidth(Context context, int width){
        float scale = context.getResources().getDisplayMetrics().density;
        // The division by 3 is integer division done before scaling. For example, width 100 gives
        // 33, and at density 2.75 that is 90.75, which rounds to 91.
        double scaled = Math.round(width / 3 * scale);
        LogUtil2.debug("ScaleUtil", "scaleW  scale --- "+scale+" ------------------------ "+width +" - -缩放后-宽- 前 -- "+scaled);
        return (int) scaled;
    }

    public static int scaleHeight(Context context, int height){
        float scale = context.getResources().getDisplayMetrics().density;
        double scaled = Math.round(height / 3 * scale);
        LogUtil2.debug("ScaleUtil", "scaleWH  scale --- "+scale+" ------------------------"+height +" -缩放后-高- 前  "+scaled);
        return (int) scaled;
    }

    public static int scaleRadius(Context context, int radius){
        float scale = context.getResources().getDisplayMetrics().density;
        double scaled = Math.round(radius / 3 * scale);
        LogUtil2.debug("ScaleUtil", "scaleRadius  scale --- "+scale+" ------------------------ "+radius +"  -radius  "+scaled);
        return (int) scaled;
    }

}
