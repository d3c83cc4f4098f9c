/*
 * Holds the settings of one moving object: shape, frame and active rectangles, bounds-side mask,
 * constraint type, damping and fling flag. It also keeps links that engine code in the same
 * package sets: a Body2, a PhysicsWorld constraint, a hook position and a linked flag. Builder
 * creates its Mover up front and every call writes straight into it. toString dumps all fields and
 * expands the mask through BoundsSide.describe.
 */
package com.oplus.physicsengine.engine;

import android.graphics.Rect;

import physics.core.dynamics.body.Body2;
import com.oplus.physicsengine.common.Vector2D;

public class Mover {
    public enum BaseShape {
        RECTANGLE,
        CIRCLE,
    }

    public static final class Builder {
        /**
         * Created once in the constructor; each builder method mutates it in place and returns
         * this for chaining.
         */
        private final Mover mover;

        public Builder() {
            mover = new Mover();
        }

        public Mover build() {
            // Returns the same instance on every call, not a copy, so two build calls on one
            // Builder share one Mover and later builder calls still change it.
            return mover;
        }

        public Builder activeRect(Rect rect) {
            mover.setActiveRect(rect);
            return this;
        }

        public Builder author(Object author) {
            mover.setAuthor(author);
            return this;
        }

        public Builder boundsSide(int boundsSide) {
            mover.setBoundsSide(boundsSide);
            return this;
        }

        public Builder constraintType(int constraintType) {
            mover.setConstraintType(constraintType);
            return this;
        }

        public Builder enableFling(boolean enableFling) {
            mover.setEnableFling(enableFling);
            return this;
        }

        public Builder frame(Rect frame) {
            mover.setFrame(frame);
            return this;
        }

        public Builder linearDamping(float linearDamping) {
            mover.setLinearDamping(linearDamping);
            return this;
        }

        public Builder shape(BaseShape shape) {
            mover.setShape(shape);
            return this;
        }
    }

    /**
     * Stays null until package code calls setConstraint.
     */
    private PhysicsWorld constraint = null;

    private Vector2D constraintPosition;

    private Object author = null;
    private Body2 body = null;
    /**
     * Frame and activeRect start as empty Rects; the setters store the passed reference rather
     * than copying it, so later edits to that Rect show through here.
     */
    private Rect frame = new Rect();
    private BaseShape shape = BaseShape.RECTANGLE;
    private int constraintType = 1;
    // bit mask of LEFT (1), RIGHT (2), TOP (4) and BOTTOM (8)
    private int boundsSide = 15;
    /**
     * -1 is the value before any damping is set; nothing in this class interprets it.
     */
    private float linearDamping = -1f;
    private Rect activeRect = new Rect();
    private boolean enableFling = true;
    private boolean enableOverBounds = true;
    private boolean linkedToBody = false;

    /**
     * Final and updated through set rather than replaced, so a reference from getHookPosition
     * stays attached to this Mover.
     */
    private final Vector2D hookPosition = new Vector2D(0, 0);

    public Rect getActiveRect() {
        return activeRect;
    }

    /**
     * Body, bounds mask, hook, constraint and link flag have package-private accessors, so only
     * classes in this package can read them.
     */
    Body2 getBody() {
        return body;
    }

    int getBoundsSide() {
        return boundsSide;
    }

    public int getConstraintType() {
        return constraintType;
    }

    public Rect getFrame() {
        return frame;
    }

    Vector2D getHookPosition() {
        return hookPosition;
    }

    public float getLinearDamping() {
        return linearDamping;
    }

    PhysicsWorld getConstraint() {
        return constraint;
    }

    public Vector2D getConstraintPosition() {
        return constraintPosition;
    }

    public BaseShape getShape() {
        return shape;
    }

    public boolean isEnableFling() {
        return enableFling;
    }

    boolean hasLinkedToBody() {
        return linkedToBody;
    }

    public void setActiveRect(Rect activeRect) {
        this.activeRect = activeRect;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setBody(Body2 body) {
        this.body = body;
    }

    public void setBoundsSide(int boundsSide) {
        this.boundsSide = boundsSide;
    }

    public void setConstraintType(int constraintType) {
        this.constraintType = constraintType;
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    /**
     * Writes the coordinates into the existing hook vector instead of allocating a new one.
     */
    void setHookPosition(float x, float y) {
        hookPosition.set(x, y);
    }

    @Override
    public String toString() {
        // Ends with '@' and hashCode so logged Movers with equal fields can still be told apart.
        return "Mover{" +
                "author=" + author +
                ", body=" + body +
                ", frame=" + frame +
                ", shape=" + shape +
                ", constraintType=" + constraintType +
                ", linearDamping=" + linearDamping +
                ", activeRect=" + activeRect +
                ", enableFling=" + enableFling +
                ", enableOverBounds=" + enableOverBounds +
                ", hasLinkedToBody=" + linkedToBody +
                ", constraintPosition=" + constraintPosition +
                ", hookPosition=" + hookPosition +
                ", boundsSide=" + BoundsSide.describe(boundsSide) +
                '}' + '@' + hashCode();
    }

    public void setLinearDamping(float linearDamping) {
        this.linearDamping = linearDamping;
    }

    /**
     * Set by engine code and read back through hasLinkedToBody.
     */
    void setLinkedToBody(boolean linkedToBody) {
        this.linkedToBody = linkedToBody;
    }

    void setConstraint(PhysicsWorld constraint) {
        this.constraint = constraint;
    }

    public void setShape(BaseShape shape) {
        this.shape = shape;
    }
}
