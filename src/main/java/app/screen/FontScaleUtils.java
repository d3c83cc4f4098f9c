/*
 * Rescales a font size that the system scale has already enlarged, so that the effective
 * enlargement stops at one of the levels in scales, chosen by strategy.
 */
package app.screen;

/**
 * 功能：字体和 Display 内部策略
 */
public class FontScaleUtils {
    public  static final float[] scales = {
            0.9f,1.0f,1.1f,1.25f,1.45f,1.65f
    };

    public static float scaleFont(float fontSize, float sysScale,int strategy) {
        // Strategies below 2 leave the size as given.
        if(strategy<2){
            return fontSize;
        }
        // Strategies above 6 act as 6, which keeps scales[strategy - 1] inside the array.
        if(strategy>scales.length){
            strategy = scales.length;
        }
        // Removes the system scale first; each branch then reapplies its own capped factor.
        fontSize = fontSize / sysScale;
        switch (strategy) {
            case 2 : {
                if (sysScale < 1.1f) {
                    return fontSize * scales[1];
                } else {
                    return fontSize * scales[2];
                }
            }
            case 3 : {
                if (sysScale < 1.1f) {
                    return fontSize * scales[1];
                } else if (sysScale < 1.45f) {
                    return fontSize * scales[2];
                } else {
                    return fontSize * scales[3];
                }
            }
            default:
            {
                // Strategies 4 to 6 use the smaller of sysScale and scales[strategy - 1]; for
                // example, size 29 at sysScale 1.45 with strategy 4 gives 29 / 1.45 = 20, then 20
                // × 1.25 = 25.
                return fontSize * (sysScale > scales[strategy -1] ? scales[strategy -1] : sysScale);
            }
        }
    }
}
