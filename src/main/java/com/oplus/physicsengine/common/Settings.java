package com.oplus.physicsengine.common;

/**
 * Primitive and String constants here are compile-time constants that javac copies into calling
 * classes, so a changed value also needs those classes recompiled.
 */
public class Settings {

    /**
     * Time step of a single frame (1/120).
     */
    public static final float FRAME_RATE = 1.0f / 120.0f;

    public static final float PI = (float) Math.PI;

    public static final String PHYSICSWORLD_ANIMATION_MESSAGE_OBJ = "PhysicsWorld-Animation";
    public static final int PHYSICSWORLD_ANIMATION_MESSAGE_WHAT = 0x100011;

    public static final String TAG_MOVER_FRAME="PhysicsWorld-MOVER";
    /**
     * Number of pixels per physical unit.
     */
    public static final float PIXELS_TO_PHYSICAL_SIZE_RATIO = 160.0f;

    public static final float DEFAULT_BOUNDS_SIZE_IN_PIXEL = 100.0f;

    /**
     * The 2.0f literal keeps this a float division giving 0.5; 1 / 2 would be integer 0.
     */
    public static final float DEFAULT_LINEAR_DAMPING_RATIO_OVER_BOUNDS = 1 / 2.0f;

    public static final int PIXEL_TO_PHYSICAL_SIZE_RATIO_DP = 55;

    public static final long STATE_CHECK_DELAY_DURATION = 10000L;

    public static final float EARTH_GRAVITY = 9.8f;

    /**
     * A "close to zero" float epsilon value for use
     */
    public static final float EPSILON = (2.0f / (float) (1 << 24));

    /**
     * The radius of the polygon/edge shape skin. This should not be modified. Making this smaller
     * means polygons will have an insufficient buffer for continuous collision. Making it larger may
     * create artifacts for vertex collision.
     */
    public static final float POLYGON_RADIUS = (2.0f * 0.005f);

    /**
     * Maximum number of sub-steps per contact in continuous physics simulation.
     */
    public static final int MAX_SUB_STEPS = 8;

    /**
     * Maximum number of contacts to be handled to solve a TOI impact.
     */
    public static final int MAX_TOI_CONTACTS = 32;

    /**
     * A velocity threshold for elastic collisions. Any collision with a relative linear velocity below
     * this threshold will be treated as inelastic.
     */
    public static final float VELOCITY_THRESHOLD = 1.0f;

    /**
     * Evaluates to 4500.
     */
    public static final float XY_VELOCITY_LENGTH_LIMIT = 45.0f * 100f;

    /**
     * The maximum linear position correction used when solving constraints. This helps to prevent
     * overshoot.
     */
    // maximum allowed penetration.
    public static final float MAX_LINEAR_CORRECTION = 0.2f;


    /**
     * The time that a body must be still before it will go to sleep.
     */
    public static final float TIME_TO_SLEEP = 0.5f;

    public static final float LINEAR_SLEEP_TOLERANCE = 0.01f;

    /**
     * Two degrees in radians, about 0.0349.
     */
    public static final float ANGULAR_SLEEP_TOLERANCE = (2.0f / 180.0f * PI);

    /**
     * A small length used as a collision and constraint tolerance. Usually it is chosen to be
     * numerically significant, but visually insignificant.
     */
    public static final float LINEAR_SLOP = 0.005f;

    public static final int BASE_LINEAR_DAMPING_STEP = 4;

    /**
     * A small angle used as a collision and constraint tolerance.
     */
    public static final float ANGULAR_SLOP = (2.0f / 180.0f * PI);

    /**
     * The maximum number of contact points between two convex shapes.
     */
    public static final int MAX_MANIFOLD_POINTS = 2;

    /**
     * The maximum number of vertices on a convex polygon.
     */
    public static final int MAX_POLYGON_VERTICES = 8;

    /**
     * This is used to fatten AABBs in the dynamic tree. This allows proxies to move by a small amount
     * without triggering a tree adjustment.
     */
    public static final float AABB_EXTENSION = 0.1f;

    /**
     * This is used to fatten AABBs in the dynamic tree. This is used to predict the future position
     * based on the current displacement. This is a dimensionless multiplier.
     */
    public static final float AABB_MULTIPLIER = 2.0f;
    /**
     * The initial size of the contact stacks.
     */
    public static final int CONTACT_STACK_INIT_SIZE = 10;
    public static final float MAX_TRANSLATION = 2.0f;
    /**
     * Derived, so it follows MAX_TRANSLATION: 2.0 gives 4.0.
     */
    public static final float MAX_TRANSLATION_SQUARED = MAX_TRANSLATION * MAX_TRANSLATION;
    /**
     * A quarter turn, about 1.571 rad; its square below is about 2.467.
     */
    public static final float MAX_ROTATION = PI / 2.0f;
    public static final float MAX_ROTATION_SQUARED =
            Settings.MAX_ROTATION * Settings.MAX_ROTATION;
    public static final String DEBUG_LOG_TAG = "PhysicsWorld";
    /**
     * About 57,120 entries, from ceil(2π / 0.00011). SIN_COS_LUT_PRECISION is declared further
     * down, and this only works because it is a constant expression. If it stopped being one, it
     * would read as 0 here and the length would become Integer.MAX_VALUE.
     */
    public static final int SIN_COS_LUT_LENGTH = (int) Math.ceil((2.0f * PI) / Settings.SIN_COS_LUT_PRECISION);
    /**
     * The number of velocity iterations performed per step.
     */
    public static final int VELOCITY_ITERATIONS = 10;
    /**
     * The number of position iterations performed per step.
     */
    public static final int POSITION_ITERATIONS = 10;
    /**
     * Precision of the lookup table used for sin and cos.
     */
    public static final float SIN_COS_LUT_PRECISION = 0.00011f;

}
