/*
 * Animates a dragged view by mirroring it with bodies in a 2D physics world. During a drag, spring
 * joints pull a mover body toward the drag point. On release, a spring on a non-colliding assist
 * body pulls toward a constraint point chosen inside an active rectangle, and the mover body is
 * placed on or beside the assist body after each step. Public calls mostly post work to the
 * supplied Handler, and a ValueAnimator started on that thread steps the world every frame; after
 * each step the body centre is turned back into pixels, minus the hook offset, and reported
 * through WorldListener as moving or steady. setMover must run before beginDrag, since the drag
 * code dereferences the mover, and a settings observer switches to direct positioning when the
 * animator duration scale is zero.
 */
package com.oplus.physicsengine.engine;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.oplus.physicsengine.common.MathUtil;
import com.oplus.physicsengine.common.Vector2D;
import com.oplus.physicsengine.dynamics.Body2;
import com.oplus.physicsengine.dynamics.BodyDef;
import com.oplus.physicsengine.dynamics.FixtureDef;
import com.oplus.physicsengine.dynamics.World;
import com.oplus.physicsengine.dynamics.joints.BodyConstraint;
import com.oplus.physicsengine.dynamics.joints.SpringConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Most state is used on the Handler's thread, but steadyByUser, setLinearDamping and the
 * mIsDragging write in beginDrag run on whatever thread calls them.
 */
public class PhysicsWorld {

    private static final String TAG = "PhysicsWorld";

    private static final String THREAD_NAME_ANIMATION = "PhysicsWorld-Animation";

    private static final String ANIMATOR_DURATION_SCALE = "animator_duration_scale";

    /**
     * postToHandler stamps every message with this code, and releaseWorld uses it with the mover
     * token to drop work that is still pending.
     */
    private static final int MSG_PHYSICS_ACTION = 0x100011;

    /**
     * The derived damping is sqrt(mass) times the constant. While the body is past an edge and
     * still moving outward, the base is added once for each full mover size of overshoot.
     */
    private static final float DEFAULT_LINEAR_DAMPING_CONSTANT = 4.0f;
    private static final float DEFAULT_LINEAR_DAMPING_BASE = 100.0f;
    private static final float DEFAULT_BODY_FREQUENCY = 6.0f;
    private static final float DEFAULT_BODY_DAMPING_RATIO = 0.8f;
    private static final float DEFAULT_POSITION_FREQUENCY = 4.0f;
    private static final float DEFAULT_POSITION_DAMPING_RATIO = 1.0f;
    /**
     * Very stiff, heavily damped spring for the touch body, so that it tracks the drag point
     * almost exactly; applyEndDrag reads the sign of its velocity.
     */
    private static final float DEFAULT_BODY_SPRING_FREQUENCY = 2000_000f;
    private static final float DEFAULT_BODY_SPRING_DAMPING_RATIO = 100f;
    /**
     * -1 acts as a sentinel: a mover that reports this damping gets one derived from its mass in
     * buildBody.
     */
    private static final float DEFAULT_LINEAR_DAMPING = -1f;

    private static final float DEFAULT_WORLD_CENTER_X = 0.0f;
    private static final float DEFAULT_WORLD_CENTER_Y = 0.0f;

    private static final float DEFAULT_SIZE = 0.0f;
    /**
     * Per-axis release speeds for LOCK, compared with the velocities passed to endDrag. Below
     * both, the mover snaps to the nearest corner; above one, constrainBySpeed may flip it to the
     * opposite side.
     */
    private static final float DEFAULT_VELOCITY_THRESHOLD = 2500f;
    private static final float DEFAULT_VELOCITY_THRESHOLD_Y = 5000f;
    /**
     * Only a starting value; initConfig replaces it from the display density.
     */
    private static final float DEFAULT_PIXEL_TO_PHYSICAL_SIZE_RATIO = 160.0f;
    /**
     * Expressed in pixels and converted to physics units in initConfig, where it sets the per-axis
     * limit for both velocity and position error.
     */
    private static final float DEFAULT_STEADY_THRESHOLD = 0.1f;

    /**
     * The delay before mSteadyCheckRunnable checks that a released drag has really come to rest.
     */
    private static final long DEFAULT_FORCE_DETECT_DELAY_MILLIS = 10_000L;


    private static final float ANIMATOR_DURATION_SCALE_DEFAULT = 1.0f;

    /**
     * Over-bounds bits use a different layout from the BODY_SIDE bits below, with top and right
     * swapped, so the two masks must never be combined or compared.
     */
    private static final int OVERBOUNDS_STATE_LEFT = 0x01;
    private static final int OVERBOUNDS_STATE_RIGHT = 0x04;
    private static final int OVERBOUNDS_STATE_TOP = 0x02;
    private static final int OVERBOUNDS_STATE_BOTTOM = 0x08;
    private static final int OVERBOUNDS_STATE_OVER_NONE = 0x00;

    /**
     * Records which edges of the active rect the constraint point sits on. Two bits together mark
     * a corner, and the mover's getBoundsSide mask uses the same layout.
     */
    private static final int BODY_SIDE_NONE = 0x00;
    private static final int BODY_SIDE_LEFT = 0x01;
    private static final int BODY_SIDE_RIGHT = 0x02;
    private static final int BODY_SIDE_TOP = 0x04;
    private static final int BODY_SIDE_BOTTOM = 0x08;

    /**
     * Chosen per mover through getConstraintType; each type picks the release target in its own
     * way in resolveFineConstraint and beginDragDelegate.
     */
    private static final int CONSTRAINT_TYPE_CLAMP = 1;
    private static final int CONSTRAINT_TYPE_FOLLOW = 2;
    private static final int CONSTRAINT_TYPE_LOCK = 3;
    private static final int CONSTRAINT_TYPE_CUSTOM = 4;


    private static final float DEFAULT_FRICTION = 0.1f;
    private static final float DEFAULT_RESTITUTION = 0.5f;
    private static final float DEFAULT_DENSITY = 1.0f;

    private int mOverBoundsState = OVERBOUNDS_STATE_OVER_NONE;


    /**
     * Both callbacks receive the frame's top-left position in pixels: the body centre converted to
     * pixels, minus the hook offset inside the frame.
     */
    public interface WorldListener {
        void onMoving(float x, float y);

        void onSteady(float x, float y);
    }

    private final Handler mHandler;
    private final Context mContext;
    private boolean mEnableDebug = false;
    private float mLinearDamping = DEFAULT_LINEAR_DAMPING;

    private WorldListener mListener;
    private AnimatorScaleObserver mAnimatorScaleObserver;
    private ContentResolver mContentResolver;
    /**
     * CUSTOM target in physics units: the mover's constraint position plus its hook offset. It is
     * created lazily in updateMoverPhysicsPosition.
     */
    private Vector2D mMoverPhysicsPosition;
    private World mWorld;
    private SpringConfig mPositionSpring;
    private SpringConfig mBodySpring;
    private SpringConfig mDragSpring;
    private Mover mMover;
    /**
     * A non-colliding copy of the mover body. After release the position spring pulls it, and
     * updateMoverConstraint carries the mover body along with it.
     */
    private Body2 mAssistBody;
    /**
     * A non-colliding copy held on the stiff drag spring during a drag; its velocity gives the
     * release direction.
     */
    private Body2 mTouchBody;
    private float mMoverWidth = 0.0f;
    private float mMoverHeight = 0.0f;
    /**
     * Used as divisors in updateLinearDamping. They stay zero until updateMoverSize has run.
     */
    private float mMoverWidthPhysics = 0.0f;
    private float mMoverHeightPhysics = 0.0f;
    /**
     * Physics-unit target for the hook point. The position constraint pulls the assist body here
     * after release.
     */
    private float mConstraintPointX = 0.0f;
    private float mConstraintPointY = 0.0f;
    private float mPixelToPhysicalSizeRatio = DEFAULT_PIXEL_TO_PHYSICAL_SIZE_RATIO;
    /**
     * 1/120 s until initConfig replaces it with one frame of the display's refresh rate.
     */
    private float mTimeStep = 0.008333334f;
    private float mSteadyThreshold = DEFAULT_STEADY_THRESHOLD;
    private float mAnimatorDurationScale = ANIMATOR_DURATION_SCALE_DEFAULT;
    /**
     * Float.MAX_VALUE means constrainToSide never drops the mover's current side for being too far
     * away.
     */
    private float mLeftSideThreshold = Float.MAX_VALUE;
    private float mRightSideThreshold = Float.MAX_VALUE;
    private float mTopSideThreshold = Float.MAX_VALUE;
    private float mBottomSideThreshold = Float.MAX_VALUE;
    /**
     * False when the animator duration scale is zero. Drags then move bodies directly and releases
     * jump straight to the target.
     */
    private boolean mAnimatorEnabled = true;
    private boolean mPositionConstraintCreated = false;
    private boolean mInertiaAlongVelocity = false;
    private boolean mIsDragConstrainCreated = false;
    /**
     * Starts at the top-left corner, so the first FOLLOW or LOCK drag anchors there.
     */
    private int mCurrentBodySide = BODY_SIDE_LEFT | BODY_SIDE_TOP;
    /**
     * Only emptied in the code shown: clearPendingBodies destroys each body and then clears the
     * list.
     */
    private final ArrayList<PendingBody> mPendingBodies = new ArrayList<>(4);
    /**
     * Serves only as a per-frame tick; the animated value stays 1 and is never read.
     */
    private ValueAnimator mWorldDriver = ValueAnimator.ofFloat(1.0f, 1.0f);
    private BodyConstraint mDragConstrain = null;
    private BodyConstraint mSecondaryDragConstraint = null;
    private BodyConstraint mPositionConstraint = null;
    private Body2 mGroundBody = null;
    /**
     * Range of allowed hook positions after updateMoverActiveRect, in physics units; every clamp
     * and side choice is measured against it.
     */
    private final RectF mActiveRectInPhysics = new RectF();
    private final RectF mMoverActiveRect = new RectF();
    /**
     * Shared scratch vector. updateMoverConstraint fills it and then passes it to
     * syncBodiesPosition.
     */
    private final Vector2D sTempVector2D = new Vector2D(0.0f, 0.0f);
    /**
     * The latest drag point in physics units. dampToBounds rewrites it in place and returns this
     * same instance.
     */
    private final Vector2D mCastTarget = new Vector2D(0.0f, 0.0f);
    private Vector2D mMoverLinearVelocity = new Vector2D(0.0f, 0.0f);
    private boolean mMoving = false;
    private boolean mIsDragging = false;
    /**
     * Set once the body overshoots during settling. It stops FOLLOW and CLAMP from recomputing the
     * constraint point each frame, and destroyPositionConstraint clears it.
     */
    private boolean mConstraintLockedFine = false;

    // Checks some time after the end of a drag that the engine has come to rest properly.
    private final Runnable mSteadyCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMover != null) {
                Body2 body = mMover.getBody();
                // Velocity steady uses the same per-axis threshold as isBodySteady. Position
                // counts as satisfied when no position constraint exists.
                boolean velocitySteady = isVelocitySteady(body.getLinearVelocity());
                boolean positionSatisfied = isPositionSatisfied(body.getPosition());
                // Velocity has settled but the body is off target. The listener is given the frame
                // position at the constraint point so the view ends where it was meant to, and
                // then the engine is stopped.
                if (velocitySteady && !positionSatisfied) {
                    Log.e(TAG, "state error ==> velocity is zero, but position is wrong");
                    if (mListener != null) {
                        WorldListener listener = mListener;
                        listener.onSteady(toPixels(mConstraintPointX) - mMover.getHookPosition().x,
                                toPixels(mConstraintPointY) - mMover.getHookPosition().y);
                    }
                    forceStopEngine("wrong constraint position");
                }
                // Still moving and off target after the delay: the bodies are stopped without any
                // listener callback.
                if (!velocitySteady && !positionSatisfied) {
                    Log.e(TAG, "state error ==> both velocity and constraint position are wrong");
                    forceStopEngine("terrible state");
                }
                // The driver still running after both checks pass means pauseWorld has not run, so
                // it is cancelled here.
                if (velocitySteady && positionSatisfied) {
                    if (mWorldDriver.isRunning()) {
                        Log.e(TAG, "state error ==> world driver not shutdown");
                        forceStopEngine("shutdown world driver");
                    } else if (mEnableDebug) {
                        Log.d(TAG, "all state is right ==> mMover =:" + String.valueOf(mMover));
                    }
                }
            }
        }
    };

    /**
     * initialize runs on the caller's thread. It registers the settings observer and reads the
     * display, so the Context must supply resources and a WindowManager.
     */
    public PhysicsWorld(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        initialize();
    }

    private com.oplus.physicsengine.collision.shapes.CircleShape createCircleShape(float radius) {
        return new com.oplus.physicsengine.collision.shapes.CircleShape(radius);
    }

    /**
     * setAsBox takes half extents, so the box spans twice these values.
     */
    private com.oplus.physicsengine.collision.shapes.RectShape createRectShape(float halfWidth, float halfHeight) {
        com.oplus.physicsengine.collision.shapes.RectShape boxShape = new com.oplus.physicsengine.collision.shapes.RectShape();
        boxShape.setAsBox(halfWidth, halfHeight);
        return boxShape;
    }

    private FixtureDef createBodyFixture(com.oplus.physicsengine.collision.shapes.Shape shape) {
        FixtureDef def = new FixtureDef();
        def.friction = DEFAULT_FRICTION;
        def.restitution = DEFAULT_RESTITUTION;
        def.density = DEFAULT_DENSITY;
        def.shape = shape;
        return def;
    }

    /**
     * The ground body is bodyA, so each joint built from this config pulls bodyB toward a target,
     * with nothing else attached.
     */
    private void bindBodies(Body2 body2, SpringConfig springConfig) {
        springConfig.bodyA = mGroundBody;
        springConfig.bodyB = body2;
    }

    private void createWorld() {
        mWorld = new World(new Vector2D(DEFAULT_WORLD_CENTER_X, DEFAULT_WORLD_CENTER_Y));
        mWorld.setAllowSleep(true);
    }

    private void createGroundBody() {
        mGroundBody = mWorld.createBody(new BodyDef());
        mGroundBody.setName("GroundBody");
    }

    /**
     * Three springs are set up. The soft body spring drives the mover during a drag, the position
     * spring drives the assist body after release, and the near-rigid drag spring drives the touch
     * body.
     */
    private void createSpringConfigs() {
        mPositionSpring = new SpringConfig();
        mPositionSpring.dampingRatio = DEFAULT_POSITION_DAMPING_RATIO;
        mPositionSpring.frequencyHz = DEFAULT_POSITION_FREQUENCY;
        mPositionSpring.maxForce = Float.MAX_VALUE;

        mBodySpring = new SpringConfig();
        mBodySpring.frequencyHz = DEFAULT_BODY_FREQUENCY;
        mBodySpring.dampingRatio = DEFAULT_BODY_DAMPING_RATIO;
        mBodySpring.maxForce = Float.MAX_VALUE;

        mDragSpring = new SpringConfig();
        mDragSpring.frequencyHz = DEFAULT_BODY_SPRING_FREQUENCY;
        mDragSpring.dampingRatio = DEFAULT_BODY_SPRING_DAMPING_RATIO;
        mDragSpring.maxForce = Float.MAX_VALUE;
    }

    /**
     * Example: mass 0.1824 gives sqrt 0.427, times 4 gives a damping of about 1.71.
     */
    private float calculateLinearDamping(float mass) {
        float linearDamping = MathUtil.sqrt(mass) * DEFAULT_LINEAR_DAMPING_CONSTANT;
        if (mEnableDebug) {
            Log.d(TAG, "calculateLinearDampingByMass linearDamping =: " + linearDamping);
        }
        return linearDamping;
    }

    /**
     * Needs updateMoverSize to have set the mover size and the constraint point, because the new
     * body is created at that point.
     */
    private void buildBody() {
        float moverHalfWidth = toPhysics(mMoverWidth * 0.5f);
        float moverHalfHeight = toPhysics(mMoverHeight * 0.5f);
        com.oplus.physicsengine.collision.shapes.Shape shape;
        if (mMover.getShape() == Mover.BaseShape.CIRCLE) {
            // A circle takes the larger half extent as its radius, so it covers the whole frame.
            float radius = MathUtil.max(moverHalfWidth, moverHalfHeight);
            shape = createCircleShape(radius);
        } else {
            shape = createRectShape(moverHalfWidth, moverHalfHeight);
        }

        if (!mMover.hasLinkedToBody()) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.setPosition(new Vector2D(mConstraintPointX, mConstraintPointY));
            bodyDef.setType(2);
            mMover.setBody(mWorld.createBody(bodyDef));
            mMover.getBody().setName("MoverBody");
            mMover.getBody().createFixture(createBodyFixture(shape));
        } else {
            // When the mover already has a body, only the fixture is swapped, so that size changes
            // keep the same body and joints.
            mMover.getBody().destroyFixture(mMover.getBody().fixture);
            mMover.getBody().fixtureDef.shape = shape;
            mMover.getBody().createFixture(mMover.getBody().fixtureDef);
        }
        // Mass is half width times half height times density. Example: a 200x100 px frame at ratio
        // 165.5 gives about 0.604 x 0.302 x 1 = 0.1824.
        mMover.getBody().setMass(moverHalfWidth * moverHalfHeight * mMover.getBody().fixtureDef.density);

        // Uses the mass-derived damping only when the mover reports the -1 sentinel; otherwise it
        // takes the mover's own value.
        mLinearDamping = DEFAULT_LINEAR_DAMPING == mMover.getLinearDamping() ? calculateLinearDamping(mMover.getBody().getMass()) : mMover.getLinearDamping();
        mMover.getBody().setLinearDamping(mLinearDamping);
        mMover.getBody().setLinearVelocity(new Vector2D(DEFAULT_SIZE, DEFAULT_SIZE));

        // These two calls must come before setLinkedToBody(true): while the mover is unlinked they
        // create new assist and touch bodies, and once it is linked they only swap fixtures on
        // bodies that already exist.
        updateAssistBody(mMover.getBody());
        updateTouchBody(mMover.getBody());

        mMover.setLinkedToBody(true);
        if (mEnableDebug) {
            Log.d(TAG, "build body body.mass =: " + mMover.getBody().getMass() + ",mMover.mBody=: " + mMover.getBody().getWorldCenter());
        }
    }

    /**
     * Copies the mover body's shape, mass, velocity and damping, then moves the assist body onto
     * the mover's centre.
     */
    private void updateAssistBody(Body2 body) {
        if (mMover.hasLinkedToBody()) {
            mAssistBody.destroyFixture(mAssistBody.fixture);
            mAssistBody.fixtureDef.shape = body.fixtureDef.shape;
            mAssistBody.createFixture(mAssistBody.fixtureDef);
        } else {
            mAssistBody = mWorld.createBody(body.bodyDef);
            mAssistBody.setName("AssistBody");
            mAssistBody.createFixture(body.fixtureDef);
            mAssistBody.collidable = false;
        }
        mAssistBody.setMass(body.getMass());
        mAssistBody.setLinearVelocity(body.getLinearVelocity());
        mAssistBody.setLinearDamping(body.getLinearDamping());
        setBodyPosition(mAssistBody, body.getWorldCenter());
    }

    /**
     * Same copying as updateAssistBody, but the position is left alone; syncBodiesPosition moves
     * the touch body when a drag begins.
     */
    private void updateTouchBody(Body2 body) {
        if (mMover.hasLinkedToBody()) {
            mTouchBody.destroyFixture(mTouchBody.fixture);
            mTouchBody.fixtureDef.shape = body.fixtureDef.shape;
            mTouchBody.createFixture(mTouchBody.fixtureDef);
        } else {
            mTouchBody = mWorld.createBody(body.bodyDef);
            mTouchBody.setName("TouchBody");
            mTouchBody.createFixture(body.fixtureDef);
            mTouchBody.collidable = false;
        }
        mTouchBody.setMass(body.getMass());
        mTouchBody.setLinearVelocity(body.getLinearVelocity());
        mTouchBody.setLinearDamping(body.getLinearDamping());
    }

    /**
     * Each step is followed by moveMoverToBody, which reports the new position and re-applies the
     * constraint logic.
     */
    private void stepWorld() {
        mWorld.step(mTimeStep, 10, 10);
        moveMoverToBody();
    }

    /**
     * Returns true when the constraint point was settled here. False leaves FOLLOW and LOCK to the
     * velocity-based paths in calculateFineConstraintPosition.
     */
    private boolean resolveFineConstraint(Body2 body, float xVel, float yVel) {
        Vector2D currentPos = body.getWorldCenter();
        switch (mMover.getConstraintType()) {
            case CONSTRAINT_TYPE_CLAMP:
                mConstraintPointX = clampX(mMover.getBody().getWorldCenter().x);
                mConstraintPointY = clampY(mMover.getBody().getWorldCenter().y);
                return true;

            case CONSTRAINT_TYPE_FOLLOW:
                // A slow release, under 4500 in either direction combined, or a body already past
                // an edge snaps to the nearest allowed side of the last drag point. A faster
                // release returns false and is projected along the velocity instead.
                if (new Vector2D(xVel, yVel).length() < 4500.0f || mOverBoundsState != OVERBOUNDS_STATE_OVER_NONE) {
                    constrainTargetPosition();
                    return true;
                }
                return false;

            case CONSTRAINT_TYPE_LOCK:
                if (MathUtil.abs(xVel) < DEFAULT_VELOCITY_THRESHOLD && MathUtil.abs(yVel) < DEFAULT_VELOCITY_THRESHOLD_Y) {
                    // The sides are cleared first, so the two conversions below leave exactly one
                    // horizontal and one vertical bit. Example: a body left of centre and below
                    // centre ends at the bottom-left corner.
                    resetBodySide();
                    if (currentPos.x < mActiveRectInPhysics.centerX()) {
                        convertToLeftSide(mActiveRectInPhysics.left, mConstraintPointY, BODY_SIDE_NONE);
                    } else {
                        convertToRightSide(mActiveRectInPhysics.right, mConstraintPointY, BODY_SIDE_NONE);
                    }
                    if (currentPos.y < mActiveRectInPhysics.centerY()) {
                        convertToTopSide(mConstraintPointX, mActiveRectInPhysics.top, BODY_SIDE_NONE);
                    } else {
                        convertToBottomSide(mConstraintPointX, mActiveRectInPhysics.bottom, BODY_SIDE_NONE);
                    }
                    return true;
                }
                return false;

            // Targets the preset position from updateMoverPhysicsPosition, whatever the release
            // speed.
            case CONSTRAINT_TYPE_CUSTOM:
                mConstraintPointX = mMoverPhysicsPosition.x;
                mConstraintPointY = mMoverPhysicsPosition.y;
                return true;

            default:
                return false;
        }
    }

    /**
     * With animation, the drag spring target moves and the world is stepped at once if it is
     * already moving, so motion follows the event without waiting for the next frame. Without
     * animation, the body is placed directly.
     */
    private void applyDragMove(float x, float y) {
        if (mAnimatorEnabled) {
            updateDragConstraint(x, y);
            if (isMoving()) {
                stepWorld();
            }
        } else {
            updateMoveTarget(x, y);
        }
    }

    /**
     * Teleports all three bodies together, so that the drag and assist bodies start exactly where
     * the mover is, and refreshes the position joint's target.
     */
    private void syncBodiesPosition(Vector2D position) {
        if (mPositionConstraint != null) {
            mPositionConstraint.setTargetPosition(mConstraintPointX, mConstraintPointY);
        }

        setBodyPosition(mMover.getBody(), position);
        setBodyPosition(mAssistBody, position);
        setBodyPosition(mTouchBody, position);
    }

    /**
     * The steady check is cancelled and mIsDragging set at once on the caller's thread, so that a
     * settle already in flight cannot report steady before the posted delegate runs.
     */
    public void beginDrag(float x, float y, Rect frame) {
        mHandler.removeCallbacks(mSteadyCheckRunnable);
        mIsDragging = true;

        postToHandler(() -> beginDragDelegate(x, y, frame), false, mMover);
        postResumeWorld();
    }

    /**
     * Any release constraint is destroyed first. This also clears the fine lock, the over-bounds
     * state and the raised damping left from the previous settle.
     */
    private void beginDragDelegate(float x, float y, Rect frame) {
        destroyPositionConstraint();

        // The hook is the drag point relative to the frame's top-left, so x, y and frame must use
        // the same coordinates.
        mMover.setHookPosition(x - frame.left, y - frame.top);
        mMover.setFrame(frame);
        updateMoverActiveRect();

        Vector2D currentPos = new Vector2D(toPhysics(x), toPhysics(y));

        mCastTarget.set(currentPos.x, currentPos.y);
        updateOverBoundsState(currentPos.x, currentPos.y);

        switch (mMover.getConstraintType()) {
            case CONSTRAINT_TYPE_CUSTOM:
                updateMoverPhysicsPosition();
                break;
            case CONSTRAINT_TYPE_CLAMP:
                mConstraintPointX = clampX(currentPos.x);
                mConstraintPointY = clampY(currentPos.y);
                break;
            case CONSTRAINT_TYPE_FOLLOW:
            case CONSTRAINT_TYPE_LOCK:
                // Sides are checked left, right, top, bottom, so a later bit wins. With the
                // starting LEFT|TOP the point begins at the rect's left and top edges.
                if ((mCurrentBodySide & BODY_SIDE_LEFT) != BODY_SIDE_NONE) {
                    mConstraintPointX = mActiveRectInPhysics.left;
                }
                if ((mCurrentBodySide & BODY_SIDE_RIGHT) != BODY_SIDE_NONE) {
                    mConstraintPointX = mActiveRectInPhysics.right;
                }
                if ((mCurrentBodySide & BODY_SIDE_TOP) != BODY_SIDE_NONE) {
                    mConstraintPointY = mActiveRectInPhysics.top;
                }
                if ((mCurrentBodySide & BODY_SIDE_BOTTOM) != BODY_SIDE_NONE) {
                    mConstraintPointY = mActiveRectInPhysics.bottom;
                }
                break;
            default:
                break;
        }

        if (mEnableDebug) {
            Log.d(TAG, "beginDrag mover =: + " + mMover + ",mConstraintPointX =:" + mConstraintPointX + ",mConstraintPointY =:" + mConstraintPointY + ",x =:" + x + ",y =:" + y);
        }

        clearOverBoundsState();
        // All bodies jump to the drag point, so the drag joint created next starts with no offset.
        syncBodiesPosition(currentPos);

        if (mAnimatorEnabled) {
            createDragConstraint(mMover.getBody(), currentPos);
        }
    }

    /**
     * The mDragConstrainCreated flag keeps this idempotent. It is only set once the main joint
     * exists, so a failed or null creation is tried again on the next drag.
     */
    private void createDragConstraint(Body2 body, Vector2D pos) {
        if (mIsDragConstrainCreated) {
            return;
        }

        try {
            // The spring target starts at the body's own position before the joint exists, and is
            // only then moved to the drag point.
            mBodySpring.target.set(body.getPosition());
            mDragConstrain = (BodyConstraint) mWorld.createJoint(mBodySpring);
            if (mDragConstrain == null) {
                return;
            }

            mDragConstrain.setTarget(pos);

            createSecondaryDragConstraint(mTouchBody, pos);

            mIsDragConstrainCreated = true;
            if (mEnableDebug) {
                Log.d(TAG, "createDragConstraint ");
            }

        } catch (Exception e) {
            Log.e(TAG, "createDragConstraint error =: " + e.getMessage());
        }
    }

    private void createSecondaryDragConstraint(Body2 body, Vector2D pos) {
        try {
            mDragSpring.target.set(body.getPosition());
            mSecondaryDragConstraint = (BodyConstraint) mWorld.createJoint(mDragSpring);
            if (mSecondaryDragConstraint == null) {
                return;
            }
            mSecondaryDragConstraint.setTarget(pos);
        } catch (Exception e) {
            Log.e(TAG, "createDragConstraint error =: " + e.getMessage());
        }
    }

    public void onDragMove(float x, float y) {
        postToHandler(() -> applyDragMove(x, y), false, mMover);
    }

    /**
     * CUSTOM mode keeps this in step with the hook, so the target refers to the same point as the
     * body centre.
     */
    private void updateMoverPhysicsPosition() {
        Vector2D constraintPosition = mMover.getConstraintPosition();
        Vector2D hookPosition = mMover.getHookPosition();

        if (mMoverPhysicsPosition == null) {
            mMoverPhysicsPosition = new Vector2D();
        }

        mMoverPhysicsPosition.set(toPhysics(constraintPosition.x + hookPosition.x), toPhysics(constraintPosition.y + hookPosition.y));
    }

    private void updateMoveTarget(float x, float y) {
        if (mAnimatorEnabled) {
            mCastTarget.set(toPhysics(x + mMoverWidth * 0.5f), toPhysics(y + mMoverHeight * 0.5f));
            setBodyPosition(mAssistBody, mCastTarget);
        } else {
            // Without animation the mover body itself is placed at the drag point and reported at
            // once, and no step runs.
            mCastTarget.set(toPhysics(x), toPhysics(y));
            setBodyPosition(mMover.getBody(), mCastTarget);
            updateOverBoundsState(mCastTarget.x, mCastTarget.y);
            moveMoverToBody();
        }
    }

    /**
     * x and y are release speeds. Only their sizes are used; their signs come from the touch
     * body's velocity. The steady check is queued directly rather than as a tagged message, so
     * only removeCallbacks cancels it.
     */
    public void endDrag(float x, float y) {
        mHandler.postDelayed(mSteadyCheckRunnable, DEFAULT_FORCE_DETECT_DELAY_MILLIS);

        postToHandler(() -> applyEndDrag(x, y), false, mMover);
    }

    /**
     * The ground body is destroyed too, so any joints created afterwards would have no anchor.
     */
    private void clearBodies() {
        destroyBody(mAssistBody);
        destroyBody(mTouchBody);
        destroyBody(mGroundBody);

        if (mMover != null) {
            destroyBody(mMover.getBody());
            mMover.setLinkedToBody(false);
        }
    }

    private void clearPendingBodies() {
        if (!mPendingBodies.isEmpty()) {
            for (PendingBody pendingBody : mPendingBodies) {
                destroyBody(pendingBody.getBody());
            }
        }
        mPendingBodies.clear();
    }

    private void destroyBody(Body2 body) {
        if (body != null) {
            mWorld.destroyBody(body);
        }
        if (mEnableDebug) {
            mWorld.printDebugInfo();
        }
    }

    /**
     * Returns early with no mover, because the assist and touch bodies only exist after a mover
     * has been built.
     */
    private void stopBodies() {
        if (mMover == null) {
            return;
        }

        mMover.getBody().getLinearVelocity().setZero();
        mAssistBody.getLinearVelocity().setZero();
        mTouchBody.getLinearVelocity().setZero();
    }

    /**
     * The drag joints are removed first so that they stop pulling. The assist body then takes over
     * from the mover's current centre.
     */
    private void applyEndDrag(float x, float y) {
        destroyDragConstraints();

        setBodyPosition(mAssistBody, mMover.getBody().getWorldCenter());

        mMoverLinearVelocity = mMover.getBody().getLinearVelocity();
        // Example: touch velocity x of -3.2 with x = 1500 gives xVel = -1500. A zero touch
        // velocity gives 0 whatever is passed.
        float xVel = mTouchBody.linearVelocity.x == 0 ? 0 : ((mTouchBody.linearVelocity.x / (MathUtil.abs(mTouchBody.linearVelocity.x))) * MathUtil.abs(x));
        float yVel = mTouchBody.linearVelocity.y == 0 ? 0 : ((mTouchBody.linearVelocity.y / (MathUtil.abs(mTouchBody.linearVelocity.y))) * MathUtil.abs(y));

        // With fling disabled, the velocity is zeroed and the target is chosen as for a standstill
        // release, by nearest side or corner.
        if (!mMover.isEnableFling()) {
            mMover.getBody().setLinearVelocity(new Vector2D(0, 0));
            calculateFineConstraintPosition(0.0f, 0.0f);
            mIsDragging = false;
        } else if (mAnimatorEnabled) {
            calculateFineConstraintPosition(xVel, yVel);
            mIsDragging = false;
        } else {
            calculateFineConstraintPosition(0.0f, 0.0f);
            mIsDragging = false;
            setBodyPosition(mMover.getBody(), new Vector2D(mConstraintPointX, mConstraintPointY));
            moveMoverToBody();
        }
        mAssistBody.setLinearVelocity(mMoverLinearVelocity);
        if (mEnableDebug) {
            Log.d(TAG, "endDrag xvel = " + xVel + ",yvel =:" + yVel + ",mMoverLinearVelocity =:" + mMoverLinearVelocity);
        }
    }

    /**
     * Pixel position = body centre × ratio − hook offset; this is the frame's top-left corner.
     */
    private void moveMoverToBody() {
        boolean isSteady = isBodySteady(mMover.getBody());
        float currentX = toPixels(mMover.getBody().getWorldCenter().x) - mMover.getHookPosition().x;
        float currentY = toPixels(mMover.getBody().getWorldCenter().y) - mMover.getHookPosition().y;
        // mIsDragging keeps a drag held at rest from ending the session. Pausing is posted, so the
        // driver may tick again before it stops.
        if (isSteady && !mIsDragging) {
            postPauseWorld();
            mMoving = false;
            if (mListener != null) {
                mListener.onSteady(currentX, currentY);
                // The position constraint is only torn down here when a listener is set.
                destroyPositionConstraint();
            }
        } else {
            if (mListener != null) {
                mListener.onMoving(currentX, currentY);
            }
            mMoving = true;
            updateOverBoundsState(mMover.getBody().getWorldCenter().x, mMover.getBody().getWorldCenter().y);
            if (mEnableDebug) {
                Log.d("PhysicsWorld-MOVER", "moveMoverToBody: mover.pos =:" + mMover.getBody().getWorldCenter() + ",mover.linearDamping =:" + mMover.getLinearDamping() + ",overBoundsState = :"
                        + mOverBoundsState + ",constraint =:(" + mConstraintPointX + "," + mConstraintPointY + "),mCurrentBodySide=:" + mCurrentBodySide);

            }
            updateMoverConstraint();
        }
    }

    private boolean isBodySteady(Body2 body) {
        if (mEnableDebug) {
            Log.d("PhysicsWorld-MOVER", "isBodySteady: velocity =:" + body.getLinearVelocity() + ",position =:" + body.getPosition());
        }
        return isVelocitySteady(body.getLinearVelocity()) && isPositionSatisfied(body.getPosition());
    }

    private boolean isVelocitySteady(Vector2D velocity) {
        return MathUtil.abs(velocity.x) < mSteadyThreshold && MathUtil.abs(velocity.y) < mSteadyThreshold;
    }

    /**
     * True when there is no position joint. Otherwise each axis must be within the threshold of
     * the joint's target.
     */
    private boolean isPositionSatisfied(Vector2D position) {
        return !mPositionConstraintCreated || mPositionConstraint == null ||
                (MathUtil.abs(mPositionConstraint.getTarget().x - position.x) < mSteadyThreshold && MathUtil.abs(mPositionConstraint.getTarget().y - position.y) < mSteadyThreshold);
    }

    /**
     * Runs after every step during settling. It works out where the mover body should sit relative
     * to the assist body and the constraint point.
     */
    private void updateMoverConstraint() {
        // don't perform any constraint calculation during bodies are dragged
        if (mIsDragging) {
            return;
        }

        updateLinearDamping();

        if (mMover.getConstraintType() == CONSTRAINT_TYPE_FOLLOW) {
            sTempVector2D.set(mAssistBody.getWorldCenter());
            // Only single-side values match a case. A corner value falls to default and leaves the
            // scratch vector at the assist centre.
            switch (mCurrentBodySide) {
                case BODY_SIDE_LEFT:
                case BODY_SIDE_RIGHT:
                    // While unlocked, the mover keeps its own coordinate along the side it is
                    // following, and the constraint point slides with it, clamped to the rect.
                    // Once a perpendicular overshoot sets the lock, the point is frozen.
                    if (!mConstraintLockedFine) {
                        sTempVector2D.y = mMover.getBody().getWorldCenter().y;
                        mConstraintPointY = clampY(sTempVector2D.y);
                    }
                    if (isVerticalOver()) {
                        mConstraintLockedFine = true;
                    }
                    break;
                case BODY_SIDE_TOP:
                case BODY_SIDE_BOTTOM:
                    if (!mConstraintLockedFine) {
                        sTempVector2D.x = mMover.getBody().getWorldCenter().x;
                        mConstraintPointX = clampX(sTempVector2D.x);
                    }
                    if (isHorizontalOver()) {
                        mConstraintLockedFine = true;
                    }
                    break;
                default:
                    break;
            }
            syncBodiesPosition(sTempVector2D);
        } else if (!mMover.getActiveRect().isEmpty() && mMover.getConstraintType() == CONSTRAINT_TYPE_CLAMP) {
            sTempVector2D.set(mMover.getBody().getWorldCenter());
            // Until the first overshoot the target tracks the clamped mover position; after it,
            // the body follows the assist body toward the frozen point.
            if (!mConstraintLockedFine) {
                mConstraintPointX = clampX(sTempVector2D.x);
                mConstraintPointY = clampY(sTempVector2D.y);
            } else {
                sTempVector2D.x = mAssistBody.getWorldCenter().x;
                sTempVector2D.y = mAssistBody.getWorldCenter().y;
            }
            if (mOverBoundsState != OVERBOUNDS_STATE_OVER_NONE) {
                mConstraintLockedFine = true;
            }
            syncBodiesPosition(sTempVector2D);
        } else {
            // Mover body snaps to the assist body each frame, so the assist body's spring alone
            // decides the motion.
            setBodyPosition(mMover.getBody(), mAssistBody.getWorldCenter());
        }
    }

    /**
     * Example: base 4, mover width 1.2, body 0.3 past the left edge and moving left gives max(4 +
     * 0.25 × 100, 4) = 29. Checks run left, right, top, bottom, and a later over-edge axis moving
     * inward resets the value to the base.
     */
    private void updateLinearDamping() {
        float linearDamping = mLinearDamping;
        if (isLeftOver()) {
            if (mAssistBody.getLinearVelocity().x < 0) {
                float overBoundsOffset = mActiveRectInPhysics.left - mMover.getBody().getWorldCenter().x;
                linearDamping = MathUtil.max(mLinearDamping + (overBoundsOffset / mMoverWidthPhysics) * DEFAULT_LINEAR_DAMPING_BASE, linearDamping);
            } else {
                linearDamping = mLinearDamping;
            }
        }
        if (isRightOver()) {
            if (mAssistBody.getLinearVelocity().x > 0) {
                float overBoundsOffset = mMover.getBody().getWorldCenter().x - mActiveRectInPhysics.right;
                linearDamping = MathUtil.max(mLinearDamping + (overBoundsOffset / mMoverWidthPhysics) * DEFAULT_LINEAR_DAMPING_BASE, linearDamping);
            } else {
                linearDamping = mLinearDamping;
            }
        }
        if (isTopOver()) {
            if (mAssistBody.getLinearVelocity().y < 0) {
                float overBoundsOffset = mActiveRectInPhysics.top - mMover.getBody().getWorldCenter().y;
                linearDamping = MathUtil.max(mLinearDamping + (overBoundsOffset / mMoverHeightPhysics) * DEFAULT_LINEAR_DAMPING_BASE, linearDamping);
            } else {
                linearDamping = mLinearDamping;
            }
        }
        if (isBottomOver()) {
            if (mAssistBody.getLinearVelocity().y > 0) {
                float overBoundsOffset = mMover.getBody().getWorldCenter().y - mActiveRectInPhysics.bottom;
                linearDamping = MathUtil.max(mLinearDamping + (overBoundsOffset / mMoverHeightPhysics) * DEFAULT_LINEAR_DAMPING_BASE, linearDamping);
            } else {
                linearDamping = mLinearDamping;
            }
        }
        setMoverLinearDamping(linearDamping);
    }

    /**
     * The write is skipped when the mover already reports the value. The touch body's damping is
     * left unchanged.
     */
    private void setMoverLinearDamping(float linearDamping) {
        if (mMover != null && mMover.getLinearDamping() != linearDamping) {
            mMover.setLinearDamping(linearDamping);
            mMover.getBody().linearDamping = linearDamping;
            mAssistBody.linearDamping = linearDamping;
        }
    }

    /**
     * Shrinks the active rect into the range of hook positions that keep the whole frame inside
     * it. Example: rect 0..1080, frame width 200, hook x 50 gives 50..930.
     */
    private void updateMoverActiveRect() {
        mMoverActiveRect.set(mMover.getActiveRect().left + mMover.getHookPosition().x,
                mMover.getActiveRect().top + mMover.getHookPosition().y,
                mMover.getActiveRect().right - (mMover.getFrame().width() - mMover.getHookPosition().x),
                mMover.getActiveRect().bottom - (mMover.getFrame().height() - mMover.getHookPosition().y));

        mActiveRectInPhysics.set(toPhysics(mMoverActiveRect.left), toPhysics(mMoverActiveRect.top),
                toPhysics(mMoverActiveRect.right), toPhysics(mMoverActiveRect.bottom));

        if (mEnableDebug) {
            Log.d(TAG, "calculateMoverActiveRectInPhysics mMoverActiveRect =: " + mMoverActiveRect + ",activeRect =:" +
                    mMover.getActiveRect() + ",mMover.getFrame() =:" + mMover.getFrame() + ",mMoverActiveRectInPhysics =:" + mActiveRectInPhysics);
        }

        if (mMover.getConstraintType() == CONSTRAINT_TYPE_CUSTOM) {
            updateMoverPhysicsPosition();
        }
    }

    /**
     * Works on a clone so that choosing a side leaves mCastTarget unchanged.
     */
    private void constrainTargetPosition() {
        constrainToSide(mCastTarget.cloneVector2D());
    }


    /**
     * Does nothing if the joint already exists. On a null joint or an exception the flag stays
     * false, and isPositionSatisfied then counts the position as met.
     */
    private void createPositionConstraint() {
        if (mPositionConstraintCreated) {
            return;
        }
        try {
            mPositionSpring.target.set(mAssistBody.getPosition());
            mPositionConstraint = (BodyConstraint) mWorld.createJoint(mPositionSpring);
            if (mPositionConstraint == null) {
                return;
            }
            mPositionConstraint.setTargetPosition(mConstraintPointX, mConstraintPointY);
            mPositionConstraintCreated = true;
            if (mEnableDebug) {
                Log.d(TAG, "createPositionConstraint mConstraintPointX =:" + mConstraintPointX + ",mConstraintPointY =:" + mConstraintPointY + ",mMoverActiveRectInPhysics =:"
                        + mActiveRectInPhysics);
            }
        } catch (Exception e) {
            Log.e(TAG, "createPositionConstraint error =: " + e.getMessage());
        }
    }

    /**
     * Picks the nearest edge allowed by the mover's bounds mask and moves the constraint point
     * there, clamped along that edge. Example: rect x 0.3..6, y 0.3..10, point (1, 5) gives
     * distances 0.7, 5, 4.7 and 5, so the point lands at (0.3, 5) on the left.
     */
    private void constrainToSide(Vector2D pos) {
        int overBoundsSide = mMover.getBoundsSide();

        float leftDistance = (overBoundsSide & BODY_SIDE_LEFT) != 0 ? pos.x - mActiveRectInPhysics.left : Float.MAX_VALUE;
        float rightDistance = (overBoundsSide & BODY_SIDE_RIGHT) != 0 ? mActiveRectInPhysics.right - pos.x : Float.MAX_VALUE;
        float topDistance = (overBoundsSide & BODY_SIDE_TOP) != 0 ? pos.y - mActiveRectInPhysics.top : Float.MAX_VALUE;
        float bottomDistance = (overBoundsSide & BODY_SIDE_BOTTOM) != 0 ? mActiveRectInPhysics.bottom - pos.y : Float.MAX_VALUE;

        // A side the body is already on is dropped when farther than its threshold.
        leftDistance = leftDistance <= mLeftSideThreshold || (mCurrentBodySide & BODY_SIDE_LEFT) == 0 ? leftDistance : Float.MAX_VALUE;
        rightDistance = rightDistance <= mRightSideThreshold || (mCurrentBodySide & BODY_SIDE_RIGHT) == 0 ? rightDistance : Float.MAX_VALUE;
        topDistance = topDistance <= mTopSideThreshold || (mCurrentBodySide & BODY_SIDE_TOP) == 0 ? topDistance : Float.MAX_VALUE;
        bottomDistance = bottomDistance <= mBottomSideThreshold || (mCurrentBodySide & BODY_SIDE_BOTTOM) == 0 ? bottomDistance : Float.MAX_VALUE;

        float shortestDistance = MathUtil.min(MathUtil.min(topDistance, bottomDistance), MathUtil.min(leftDistance, rightDistance));

        // Ties are settled in the order left, right, top, bottom. Passing mCurrentBodySide as the
        // cleared sides leaves only the new side set.
        if (MathUtil.nearlyEqual(shortestDistance, leftDistance)) {
            convertToLeftSide(mActiveRectInPhysics.left, clampY(pos.y), mCurrentBodySide);
        } else if (MathUtil.nearlyEqual(shortestDistance, rightDistance)) {
            convertToRightSide(mActiveRectInPhysics.right, clampY(pos.y), mCurrentBodySide);
        } else if (MathUtil.nearlyEqual(shortestDistance, topDistance)) {
            convertToTopSide(clampX(pos.x), mActiveRectInPhysics.top, mCurrentBodySide);
        } else if (MathUtil.nearlyEqual(shortestDistance, bottomDistance)) {
            convertToBottomSide(clampX(pos.x), mActiveRectInPhysics.bottom, mCurrentBodySide);
        }
    }


    private void applyConstraintPosition(float x, float y) {
        if (mEnableDebug) {
            Log.d(TAG, "constraintPositionBounds_x " + mConstraintPointX + " constraintPositionBounds_y " + mConstraintPointY);
        }
        Vector2D pos = new Vector2D();
        pos.x = x;
        pos.y = y;
        constrainToSide(pos);
    }

    private void resetBodySide() {
        mCurrentBodySide = BODY_SIDE_NONE;
    }

    /**
     * clearedSides are removed before the new bit is added. Passing BODY_SIDE_NONE adds a bit
     * without removing any, which is how corners form.
     */
    private void convertToLeftSide(float newX, float newY, int clearedSides) {
        mConstraintPointX = newX;
        mConstraintPointY = newY;
        mCurrentBodySide &= ~clearedSides;
        mCurrentBodySide |= BODY_SIDE_LEFT;
        if (mEnableDebug) {
            Log.d(TAG, "convertToLeftSide  mConstraintPointX=: " + mConstraintPointX + " mConstraintPointY=: " + mConstraintPointY);
        }
    }


    private void convertToRightSide(float newX, float newY, int clearedSides) {
        mConstraintPointX = newX;
        mConstraintPointY = newY;
        mCurrentBodySide &= ~clearedSides;
        mCurrentBodySide |= BODY_SIDE_RIGHT;
        if (mEnableDebug) {
            Log.d(TAG, "convertToRightSide  mConstraintPointX=: " + mConstraintPointX + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    private void convertToTopSide(float newX, float newY, int clearedSides) {
        mConstraintPointX = newX;
        mConstraintPointY = newY;
        mCurrentBodySide &= ~clearedSides;
        mCurrentBodySide |= BODY_SIDE_TOP;
        if (mEnableDebug) {
            Log.d(TAG, "convertToTopSide  mConstraintPointX=: " + mConstraintPointX + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    private void convertToBottomSide(float newX, float newY, int clearedSides) {
        mConstraintPointX = newX;
        mConstraintPointY = newY;
        mCurrentBodySide &= ~clearedSides;
        mCurrentBodySide |= BODY_SIDE_BOTTOM;
        if (mEnableDebug) {
            Log.d(TAG, "convertToBottomSide  mConstraintPointX=: " + mConstraintPointX + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    /**
     * Follows the release direction from the assist body to the edge it reaches first, then snaps
     * that point with constrainToSide. Example: position (2, 3), rect x 0.5..6, y 0.5..10,
     * velocity (3000, -3000) gives slope -1, steeper than -0.625 toward the top-right corner, so
     * the target is top at (4.5, 0.5).
     */
    private void constrainAlongVelocity(float xVel, float yVel) {
        mInertiaAlongVelocity = false;
        Vector2D position = mAssistBody.getPosition();
        float kVelocity = Float.MAX_VALUE;
        if (xVel != 0) {
            kVelocity = yVel / xVel;
        }

        // For rightward motion the slope is compared with the slope to the top-right or
        // bottom-right corner, to decide between the top or bottom edge and the right edge.
        if (xVel > 0) {
            if (yVel < 0 && kVelocity < (position.y - mActiveRectInPhysics.top) / (position.x - mActiveRectInPhysics.right)) {
                mConstraintPointY = mActiveRectInPhysics.top;
                mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            } else if (yVel > 0 && kVelocity > (position.y - mActiveRectInPhysics.bottom) / (position.x - mActiveRectInPhysics.right)) {
                mConstraintPointY = mActiveRectInPhysics.bottom;
                mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            } else {
                mConstraintPointX = mActiveRectInPhysics.right;
                mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            }
        } else if (xVel < 0) {
            if (yVel < 0 && kVelocity > (position.y - mActiveRectInPhysics.top) / (position.x - mActiveRectInPhysics.left)) {
                mConstraintPointY = mActiveRectInPhysics.top;
                mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            } else if (yVel > 0 && kVelocity < (position.y - mActiveRectInPhysics.bottom) / (position.x - mActiveRectInPhysics.left)) {
                mConstraintPointY = mActiveRectInPhysics.bottom;
                mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            } else {
                mConstraintPointX = mActiveRectInPhysics.left;
                mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                mInertiaAlongVelocity = true;
                applyConstraintPosition(mConstraintPointX, mConstraintPointY);
            }
        } else {
            if (yVel > 0) {
                if (xVel < 0 && kVelocity < 0 && kVelocity > (position.y - mActiveRectInPhysics.bottom) / (position.x - mActiveRectInPhysics.left)) {
                    mConstraintPointX = mActiveRectInPhysics.left;
                    mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                } else if (xVel > 0 && kVelocity > 0 && kVelocity < (position.y - mActiveRectInPhysics.bottom) / (position.x - mActiveRectInPhysics.right)) {
                    mConstraintPointX = mActiveRectInPhysics.right;
                    mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                } else {
                    mConstraintPointY = mActiveRectInPhysics.bottom;
                    mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                }
            } else if (yVel < 0) {
                if (xVel < 0 && kVelocity > 0 && kVelocity < (position.y - mActiveRectInPhysics.top) / (position.x - mActiveRectInPhysics.left)) {
                    mConstraintPointX = mActiveRectInPhysics.left;
                    mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                } else if (xVel > 0 && kVelocity < 0 && kVelocity > (position.y - mActiveRectInPhysics.top) / (position.x - mActiveRectInPhysics.right)) {
                    mConstraintPointX = mActiveRectInPhysics.right;
                    mConstraintPointY = clampY(kVelocity * (mConstraintPointX - position.x) + position.y);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                } else {
                    mConstraintPointY = mActiveRectInPhysics.top;
                    mConstraintPointX = clampX((mConstraintPointY - position.y) / kVelocity + position.x);
                    mInertiaAlongVelocity = true;
                    applyConstraintPosition(mConstraintPointX, mConstraintPointY);
                }
            }
        }
    }

    /**
     * Sides are checked in order, so a switch can feed the next check. Example: on the left with
     * xVel 3000, above 2500, the point moves to the right edge at the same y.
     */
    private void constrainBySpeed(float xVel, float yVel) {
        if ((mCurrentBodySide & BODY_SIDE_LEFT) != 0) {
            if (xVel > DEFAULT_VELOCITY_THRESHOLD) {
                convertToRightSide(mActiveRectInPhysics.right, mConstraintPointY, BODY_SIDE_LEFT);
            }
        }

        if ((mCurrentBodySide & BODY_SIDE_RIGHT) != 0) {
            if (-xVel > DEFAULT_VELOCITY_THRESHOLD) {
                convertToLeftSide(mActiveRectInPhysics.left, mConstraintPointY, BODY_SIDE_RIGHT);
            }
        }

        if ((mCurrentBodySide & BODY_SIDE_TOP) != 0) {
            if (yVel > DEFAULT_VELOCITY_THRESHOLD_Y) {
                convertToBottomSide(mConstraintPointX, mActiveRectInPhysics.bottom, BODY_SIDE_TOP);
            }
        }

        if ((mCurrentBodySide & BODY_SIDE_BOTTOM) != 0) {
            if (-yVel > DEFAULT_VELOCITY_THRESHOLD_Y) {
                convertToTopSide(mConstraintPointX, mActiveRectInPhysics.top, BODY_SIDE_BOTTOM);
            }
        }
    }

    /**
     * Works from the assist body, which applyEndDrag has just placed on the mover. The position
     * joint is created at the end whichever path chose the point.
     */
    private void calculateFineConstraintPosition(float xVel, float yVel) {
        if (mEnableDebug) {
            Log.d(TAG, "calculateFineConstraintPosition xVel =:" + xVel + ",yVel =:" + yVel);
        }
        if (!resolveFineConstraint(mAssistBody, xVel, yVel)) {
            switch (mMover.getConstraintType()) {
                case CONSTRAINT_TYPE_FOLLOW:
                    constrainAlongVelocity(xVel, yVel);
                    break;

                case CONSTRAINT_TYPE_LOCK:
                    constrainBySpeed(xVel, yVel);
                    break;

                default:
                    break;
            }
        }
        createPositionConstraint();
    }


    private boolean isLeftOver() {
        return (mOverBoundsState & OVERBOUNDS_STATE_LEFT) != 0;
    }

    private boolean isHorizontalOver() {
        return isLeftOver() || isRightOver();
    }

    private boolean isVerticalOver() {
        return isTopOver() || isBottomOver();
    }

    private boolean isRightOver() {
        return (mOverBoundsState & OVERBOUNDS_STATE_RIGHT) != 0;
    }

    private boolean isTopOver() {
        return (mOverBoundsState & OVERBOUNDS_STATE_TOP) != 0;
    }

    private boolean isBottomOver() {
        return (mOverBoundsState & OVERBOUNDS_STATE_BOTTOM) != 0;
    }

    /**
     * Bits are recomputed from scratch on every call. Each axis sets at most one bit, and a point
     * exactly on an edge counts as inside.
     */
    private void updateOverBoundsState(float x, float y) {
        mOverBoundsState = OVERBOUNDS_STATE_OVER_NONE;
        if (x < mActiveRectInPhysics.left) {
            mOverBoundsState |= OVERBOUNDS_STATE_LEFT;
        } else if (x > mActiveRectInPhysics.right) {
            mOverBoundsState |= OVERBOUNDS_STATE_RIGHT;
        }

        if (y < mActiveRectInPhysics.top) {
            mOverBoundsState |= OVERBOUNDS_STATE_TOP;
        } else if (y > mActiveRectInPhysics.bottom) {
            mOverBoundsState |= OVERBOUNDS_STATE_BOTTOM;
        }
    }

    private void clearOverBoundsState() {
        mOverBoundsState = OVERBOUNDS_STATE_OVER_NONE;
    }


    /**
     * With factor 0.5, each axis past an edge is pulled halfway back. Example: left edge 1.0, drag
     * x 0.6 gives 0.8. Axes inside the rect are unchanged.
     */
    private Vector2D dampToBounds(float factor) {
        mCastTarget.x = dampX(mCastTarget.x, factor);
        mCastTarget.y = dampY(mCastTarget.y, factor);
        return mCastTarget;
    }

    private float dampX(float dragPos, float factor) {
        float target = Float.MIN_VALUE;
        if (isLeftOver()) {
            target = mActiveRectInPhysics.left;
        } else if (isRightOver()) {
            target = mActiveRectInPhysics.right;
        } else {
            return dragPos;
        }
        float xDiff = dragPos - target;
        return dragPos - xDiff * factor;
    }

    private float dampY(float dragPos, float factor) {
        float target = Float.MIN_VALUE;
        if (isTopOver()) {
            target = mActiveRectInPhysics.top;
        } else if (isBottomOver()) {
            target = mActiveRectInPhysics.bottom;
        } else {
            return dragPos;
        }
        float yDiff = dragPos - target;
        return dragPos - yDiff * factor;
    }

    /**
     * When left exceeds right, the left check comes first, so any value below left returns left.
     */
    private float clampX(float x) {
        RectF rect = mActiveRectInPhysics;
        float left = rect.left;
        if (x < left) {
            return left;
        }
        float right = rect.right;
        if (x > right) {
            return right;
        }
        return x;
    }

    private float clampY(float y) {
        RectF rect = mActiveRectInPhysics;
        float top = rect.top;
        if (y < top) {
            return top;
        }
        float bottom = rect.bottom;
        if (y > bottom) {
            return bottom;
        }
        return y;
    }

    /**
     * Example: with a ratio of 165.5, 0.604 physics units is 100 px.
     */
    private float toPixels(float value) {
        return value * mPixelToPhysicalSizeRatio;
    }

    private float toPhysics(float value) {
        return value / mPixelToPhysicalSizeRatio;
    }

    /**
     * The over-bounds state is taken from the old constraint point before it is clamped into the
     * new rect, so it shows whether that point fell outside.
     */
    private void updateMoverSize() {
        mMoverWidth = mMover.getFrame().width();
        mMoverHeight = mMover.getFrame().height();

        mMoverWidthPhysics = toPhysics(mMoverWidth);
        mMoverHeightPhysics = toPhysics(mMoverHeight);

        updateMoverActiveRect();
        updateOverBoundsState(mConstraintPointX, mConstraintPointY);

        mConstraintPointX = clampX(mConstraintPointX);
        mConstraintPointY = clampY(mConstraintPointY);

        if (mEnableDebug) {
            Log.d(TAG, "updateMoverSize mMoverWidth=: " + mMoverWidth + " mMoverHeight=: " + mMoverHeight + " mMoverActiveRectInPhysics =: " + mActiveRectInPhysics + ",activeRect =:"
                    + mMover.getActiveRect() + mMover.getActiveRect() + ",mConstraintPointX =:" + toPixels(mConstraintPointX) + ",mConstraintPointY =:" + toPixels(mConstraintPointY));
        }
    }

    /**
     * Only acts once the drag joints exist. The mover spring targets the damped point, so past an
     * edge the mover lags halfway, while the touch spring takes the raw drag point.
     */
    private void updateDragConstraint(float x, float y) {
        if (mIsDragConstrainCreated) {
            mCastTarget.set(toPhysics(x), toPhysics(y));
            updateOverBoundsState(mCastTarget.x, mCastTarget.y);
            mDragConstrain.setTarget(dampToBounds(0.5f));
            mSecondaryDragConstraint.setTargetPosition(toPhysics(x), toPhysics(y));
        }
    }

    /**
     * The observer goes first so that mAnimatorEnabled is known, and the world must exist before
     * the ground body and before any mover is built.
     */
    private void initialize() {
        mAnimatorScaleObserver = new AnimatorScaleObserver(mHandler);
        mAnimatorEnabled = mAnimatorScaleObserver.refreshAnimatorScale();

        // With an Integer.MAX_VALUE duration the animator ticks until cancelled; pauseWorld and
        // forceStopEngine end it.
        mWorldDriver.setDuration(Integer.MAX_VALUE);
        mWorldDriver.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                stepWorld();
            }
        });

        initConfig();
        createWorld();
        createGroundBody();
        createSpringConfigs();
    }

    private void initConfig() {
        // Example: density 3 gives 3 × 55 + 0.5 = 165.5 pixels per physics unit.
        mPixelToPhysicalSizeRatio = mContext.getResources().getDisplayMetrics().density * 55 + 0.5f;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        // One step per display frame: 60 Hz gives about 0.0167 s. Without a display it falls back
        // to 120 Hz.
        float refreshRate = defaultDisplay == null ? 120.0f : defaultDisplay.getRefreshRate();
        mTimeStep = 1.0f / refreshRate;
        // Example: at a ratio of 165.5 the threshold is 0.1 / 165.5, about 0.0006.
        mSteadyThreshold = toPhysics(DEFAULT_STEADY_THRESHOLD);

        if (mEnableDebug) {
            Log.d(TAG, "initConfig refreshRate=: " + refreshRate + ",mPixelToPhysicalSizeRatio =:" + mPixelToPhysicalSizeRatio);
        }

    }

    /**
     * Halts motion without calling the listener or removing the position joint.
     */
    private void forceStopEngine(String reason) {
        mHandler.removeCallbacks(mSteadyCheckRunnable);
        mWorldDriver.cancel();
        stopBodies();
        mMoving = false;
        if (mEnableDebug) {
            Log.d(TAG, "force stop engine for reason : " + reason);
        }
    }

    final class AnimatorScaleObserver extends ContentObserver {

        private final Uri mAnimatorDurationUri;

        public AnimatorScaleObserver(Handler handler) {
            super(handler);
            mAnimatorDurationUri = Settings.Global.getUriFor(ANIMATOR_DURATION_SCALE);
            // The outer mContentResolver is set here, and releaseWorld later uses it to unregister
            // this observer.
            mContentResolver = mContext.getContentResolver();
            mContentResolver.registerContentObserver(mAnimatorDurationUri, false, this);
        }

        private void updateDragEnabled() {
            if (mAnimatorDurationScale == 0.0f) {
                mAnimatorEnabled = false;
            } else {
                mAnimatorEnabled = true;
            }
        }

        /**
         * Reads the scale, keeping the previous value when the setting is missing, and reports
         * whether animation is on.
         */
        public boolean refreshAnimatorScale() {
            mAnimatorDurationScale = Settings.Global.getFloat(mContext.getContentResolver(), ANIMATOR_DURATION_SCALE, mAnimatorDurationScale);
            return mAnimatorDurationScale != 0.0f;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri == null) {
                return;
            }

            if (mAnimatorDurationUri.equals(uri)) {
                mAnimatorDurationScale = Settings.Global.getFloat(mContext.getContentResolver(), ANIMATOR_DURATION_SCALE, mAnimatorDurationScale);
                // The flag is flipped on the Handler thread at the front of the queue. It is
                // tagged with a thread-name string rather than the mover, so releaseWorld does not
                // remove it.
                postToHandler(() -> updateDragEnabled(), true, THREAD_NAME_ANIMATION);
            }
        }
    }

    /**
     * Any exception from building the mover is logged and swallowed, which leaves the world in
     * whatever partial state the failure reached.
     */
    private void applyMover(Mover mover) {
        try {
            updateMover(mover);
            if (mEnableDebug) {
                mWorld.printDebugInfo();
            }
        } catch (Exception e) {
            Log.e(TAG, "setMover error ==> " + e.getMessage());
        }
    }

    private void updateMover(Mover mover) {
        if (mover == null) {
            return;
        }

        // 处理新老mover状态不一致的情况
        if (mMover != null && mMover != mover) {
            // The old mover's bodies are destroyed and the mover is unlinked, so that buildBody
            // makes fresh mover, assist and touch bodies for the new one.
            destroyBody(mAssistBody);
            destroyBody(mTouchBody);
            destroyBody(mMover.getBody());
            mMover.setLinkedToBody(false);
        }

        mMover = mover;

        // 同一个mover 不能被两个constraint绑定
        if (mMover.getConstraint() != null && mMover.getConstraint() != this) {
            mMover.setLinkedToBody(false);
        }

        mMover.setConstraint(this);

        // Size and active rect must be set first, because buildBody reads mMoverWidth,
        // mMoverHeight and the constraint point.
        updateMoverSize();
        buildBody();

        // Each spring is bound to its body here; joints are only created later, when a drag begins
        // or ends.
        bindBodies(mMover.getBody(), mBodySpring);
        bindBodies(mAssistBody, mPositionSpring);
        bindBodies(mTouchBody, mDragSpring);

        if (mEnableDebug) {
            Log.d(TAG, "setMover mMoverActiveRect =: " + mMoverActiveRect + ",activeRect =:" + mMover.getActiveRect() + ",mMover.getFrame() =:" + mMover.getFrame());
        }
    }

    /**
     * Moves the body and keeps its current angle.
     */
    private void setBodyPosition(Body2 body, Vector2D position) {
        body.setTransform(position, body.getAngle());
    }

    /**
     * Runs as a posted message after a steady report. It zeroes and sleeps the mover body so that
     * resumeWorld can wake it for the next drag.
     */
    private void pauseWorld() {
        if (mMover.getBody() != null) {
            mMover.getBody().setLinearVelocity(new Vector2D(0, 0));
            mMover.getBody().setAwake(false);
        }
        if (null != mWorldDriver && mWorldDriver.isRunning()) {
            mWorldDriver.cancel();
        }

        if (mEnableDebug) {
            Log.d(TAG, "pauseWorld **********");
        }
    }

    private void postPauseWorld() {
        postToHandler(() -> pauseWorld(), false, mMover);
    }

    private void postResumeWorld() {
        postToHandler(() -> resumeWorld(), false, mMover);
    }

    /**
     * Wakes the mover and starts the driver on the Handler thread, so the frame callbacks and
     * stepWorld run there too.
     */
    private void resumeWorld() {
        if (mMover.getBody() != null) {
            mMover.getBody().setAwake(true);
        }
        if (null != mWorldDriver && !mWorldDriver.isRunning()) {
            mWorldDriver.start();
        }

        if (mEnableDebug) {
            Log.d(TAG, "resumeWorld **********");
        }
    }

    private void forceStopByUser() {
        forceStopEngine("force stop by user");
    }

    /**
     * forceStop only posts another message, so the actual stop runs after this method, once the
     * bodies and joints are already gone.
     */
    private void releaseWorld() {
        mHandler.removeMessages(MSG_PHYSICS_ACTION, mMover);
        forceStop();
        clearListener();
        clearBodies();
        clearPendingBodies();
        mContentResolver.unregisterContentObserver(mAnimatorScaleObserver);
        destroyDragConstraints();
        destroyPositionConstraint();
    }

    /**
     * The flag is cleared only when both joint removals succeed; an exception leaves it set and is
     * logged.
     */
    private void destroyDragConstraints() {
        if (!mIsDragConstrainCreated) {
            return;
        }
        try {
            destroyConstraint(mDragConstrain);
            destroyConstraint(mSecondaryDragConstraint);
            mIsDragConstrainCreated = false;
            if (mEnableDebug) {
                Log.d(TAG, "destroyDragConstraint ");
            }
        } catch (Exception e) {
            Log.e(TAG, "destroyDragConstraint error =: " + e.getMessage());
        }
    }

    private void destroyConstraint(BodyConstraint constraint) {
        if (constraint != null) {
            mWorld.destroyJoint(constraint);
        }
    }

    /**
     * Clears the flags and restores the base damping even if destroying the joint threw, so the
     * next release starts fresh.
     */
    private void destroyPositionConstraint() {
        if (!mPositionConstraintCreated) {
            return;
        }
        try {
            destroyConstraint(mPositionConstraint);
        } catch (Exception e) {
            Log.e(TAG, "destroyPositionConstraint error =: " + e.getMessage());
        }
        mPositionConstraintCreated = false;
        mInertiaAlongVelocity = false;
        mConstraintLockedFine = false;
        clearOverBoundsState();
        setMoverLinearDamping(mLinearDamping);
        if (mEnableDebug) {
            Log.d(TAG, "destroyPositionConstraint ");
        }
    }

    /**
     * Changes the spring that createDragConstraint uses the next time it builds the drag joint.
     */
    private void applyDragConstraintProperty(float frequencyHz, float dampingRatio) {
        SpringConfig springConfig = mBodySpring;
        springConfig.frequencyHz = frequencyHz;
        springConfig.dampingRatio = dampingRatio;
    }

    private void applyPositionConstraintProperty(float frequencyHz, float dampingRatio) {
        SpringConfig springConfig = mPositionSpring;
        springConfig.frequencyHz = frequencyHz;
        springConfig.dampingRatio = dampingRatio;
        if (mEnableDebug) {
            Log.d(TAG, "setPositionConstraintProperty frequencyHz=: " + frequencyHz + " dampingRatio=: " + dampingRatio);
        }
    }

    public void setWorldListener(WorldListener listener) {
        mListener = listener;
    }

    /**
     * Queued at the front so that it runs before other pending work.
     */
    public void release() {
        postToHandler(() -> releaseWorld(), true, THREAD_NAME_ANIMATION);
    }

    public void setDebugEnabled(boolean enableDebug) {
        mEnableDebug = enableDebug;
    }

    /**
     * Queued at the front and tagged with the current mover.
     */
    public void forceStop() {
        postToHandler(() -> forceStopByUser(), true, mMover);
    }

    public void setDragConstraintProperty(float frequencyHz, float dampingRatio) {
        postToHandler(() -> applyDragConstraintProperty(frequencyHz, dampingRatio), false, THREAD_NAME_ANIMATION);
    }

    /**
     * Tagged with the new mover, so it is not removed by releaseWorld, which matches only the
     * previous mover.
     */
    public void setMover(Mover mover) {
        postToHandler(() -> applyMover(mover), false, mover);
    }

    /**
     * Runs on the caller's thread, changing the base value and the mover's damping immediately.
     */
    public void setLinearDamping(float linearDamping) {
        mLinearDamping = linearDamping;
        setMoverLinearDamping(linearDamping);
    }

    public void setPositionConstraintProperty(float frequencyHz, float dampingRatio) {
        postToHandler(() -> applyPositionConstraintProperty(frequencyHz, dampingRatio), false, THREAD_NAME_ANIMATION);
    }

    /**
     * Runs on the caller's thread. With velocities zero and no position joint, moveMoverToBody
     * reports steady at once unless a drag is active.
     */
    public void steadyByUser() {
        mHandler.removeCallbacks(mSteadyCheckRunnable);
        mWorldDriver.cancel();
        stopBodies();
        destroyPositionConstraint();
        moveMoverToBody();
        if (mEnableDebug) {
            Log.d(TAG, "steady actively by user");
        }
    }

    public boolean isMoving() {
        return mMoving;
    }

    public void clearListener() {
        mListener = null;
    }

    /**
     * Does nothing when there is no Handler. The object is the message token that removeMessages
     * matches against.
     */
    private void postToHandler(Runnable runnable, boolean atFront, Object object) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(MSG_PHYSICS_ACTION, object);
            try {
                // If attaching the runnable fails, the error is printed and the message is still
                // sent, but without the runnable.
                message.getClass().getMethod("setCallback", Runnable.class).invoke(message, runnable);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (atFront) {
                mHandler.sendMessageAtFrontOfQueue(message);
            } else {
                mHandler.sendMessage(message);
            }
        }

    }

}
