/*
 * Turns a bounds-side bit mask into readable text and holds a Body2 reference exposed through a
 * getter. describe tests bits 1, 2, 4 and 8 and appends LEFT, RIGHT, TOP and BOTTOM in that order.
 */
package com.oplus.physicsengine.engine;

import physics.core.dynamics.body.Body2;

public class BoundsSide {
    public static String describe(int boundsSide) {
        final StringBuilder builder = new StringBuilder();
        builder.append("bounds side=[");
        // Higher bits are ignored and a mask of 0 gives "bounds side=[]"; a mask of 5 gives
        // "bounds side=[ LEFT  TOP ]".
        final int left = 1 & boundsSide;
        final int right = 2 & boundsSide;
        final int top = 4 & boundsSide;
        final int bottom = 8 & boundsSide;
        if (left != 0) {
            builder.append(" LEFT ");
        }
        if (right != 0) {
            builder.append(" RIGHT ");
        }
        if (top != 0) {
            builder.append(" TOP ");
        }
        if (bottom != 0) {
            builder.append(" BOTTOM ");
        }
        builder.append("]");
        return builder.toString();
    }

    private Body2 body;

    public Body2 getBody() {
        return body;
    }
}
