/*
 * Two ways to fit a skeleton of a design size into a view, each giving a uniform scale and a
 * bottom-centred position in view units.
 */
package com.wx.desktop.pendant.wsspine;

public enum E_SpineFitMode {
    //按高度缩放，水平居中
    FIT_HEIGHT {
        @Override
        float [] getPosition(float viewWidth, float viewHeight, float spineWidth, float spineHeight) {
            float x = viewWidth / 2;
            float y = 0;
            return new float [] {x, y};
        }
        @Override
        float getScale(float viewWidth, float viewHeight, float spineWidth, float spineHeight) {
            // View height 600 over design height 1200 gives 0.5, whatever the widths.
            return viewHeight / spineHeight;
        }
    },
    FIT_INSIDE {
        @Override
        float [] getPosition(float viewWidth, float viewHeight, float spineWidth, float spineHeight) {
            float x = viewWidth / 2;
            float y = 0;

            float widthScale = viewWidth / spineWidth;
            float heightScale = viewHeight / spineHeight;
            // If width allows more scale, height limits the fit and y stays 0; otherwise it is
            // centred vertically, e.g. view 400x800 with design 400x400 gives scale 1 and y (800 -
            // 400) / 2 = 200.
            if (widthScale > heightScale) {
                y = 0;
            } else {
                float realHeight = spineHeight * getScale(viewWidth, viewHeight, spineWidth, spineHeight);
                y = (viewHeight - realHeight) / 2;
            }
            return new float [] {x, y};
        }
        @Override
        float getScale(float viewWidth, float viewHeight, float spineWidth, float spineHeight) {
            return Math.min(viewWidth / spineWidth, viewHeight / spineHeight);
        }
    };

    abstract float getScale(float viewWidth, float viewHeight, float spineWidth, float spineHeight);

    abstract float [] getPosition(float viewWidth, float viewHeight, float spineWidth, float spineHeight);
}
