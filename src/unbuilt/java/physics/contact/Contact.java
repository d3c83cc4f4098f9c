/*
 * Holds the lasting state of one fixture pair and refreshes it each step. reset binds the two
 * fixtures, clears the links, flags and manifold, and mixes friction and restitution. update then
 * re-runs collision through the subclass's collide, or an overlap test for sensors. It carries
 * stored impulses over to matching points, records touching in flags and reports begin, end and
 * pre-solve events to a listener. Subclasses only choose the dispatcher routine for their shape
 * pair.
 */
package physics.contact;

import callbacks.ContactListener;
import com.oplus.physicsengine.collision.CollisionManifold;
import com.oplus.physicsengine.collision.CollisionManifoldPoint;
import com.oplus.physicsengine.collision.ContactID;
import com.oplus.physicsengine.collision.shapes.Shape;
import com.oplus.physicsengine.common.MathUtil;
import com.oplus.physicsengine.common.Transform;
import physics.Body2;
import physics.Fixture;
import util.CollisionDispatcher;

/**
 * Contact between the shapes of two fixtures. A contact object may exist
 * that has no contact points.
 *
 */
public abstract class Contact {


    /**
     * Bit masks combined in flags; each is tested and changed alone with bitwise and/or.
     */
    public static final int TOUCHING_FLAG            = 0x0002;
    public static final int ENABLED_FLAG             = 0x0004;
    public static final int FILTER_FLAG              = 0x0008;


    public int flags;

    // List pointers.
    public Contact prev;
    public Contact next;

    // Nodes for connecting bodies.
    public ContactEdge edgeA = new ContactEdge();
    public ContactEdge edgeB = new ContactEdge();
    /**
     * Child indices of the two shapes, passed with the shapes to testOverlap for sensors.
     */
    public int indexA;
    public int indexB;


    /**
     * Current contact points; collide overwrites it on each update.
     */
    public final CollisionManifold manifold = new CollisionManifold();

    /**
     * Snapshot of the previous manifold, used to match point ids and to hand the old state to
     * preSolve.
     */
    private final CollisionManifold oldManifold = new CollisionManifold();

    public float toi;
    public Fixture fixtureA = null;
    public Fixture fixtureB = null;

    public float friction;
    public float restitution;

    public float tangentSpeed;

    public float relativeSpeed;

    /**
     * Supplies the collision routines used by collide and by the sensor overlap test.
     */
    protected final CollisionDispatcher dispatcher;

    protected Contact(CollisionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void flagForFiltering() {
        this.flags |= FILTER_FLAG;
    }

    public int getIndexA() {
        return this.indexA;
    }

    public int getIndexB() {
        return this.indexB;
    }

    public Fixture getFixtureA() {
        return this.fixtureA;
    }

    public Fixture getFixtureB() {
        return this.fixtureB;
    }

    public CollisionManifold getManifold() {
        return this.manifold;
    }

    public Contact getNext() {
        return this.next;
    }

    /**
     * Sets flags to ENABLED_FLAG alone, so TOUCHING_FLAG and FILTER_FLAG from an earlier use are
     * cleared. fA and fB must be non-null because their friction and restitution are read.
     */
    public void reset(Fixture fA, int indexA, Fixture fB, int indexB) {
        this.flags = ENABLED_FLAG;

        this.fixtureA = fA;
        this.fixtureB = fB;

        this.indexA = indexA;
        this.indexB = indexB;

        this.manifold.pointCount = 0;

        this.prev = null;
        this.next = null;

        this.edgeA.contact = null;
        this.edgeA.prev = null;
        this.edgeA.next = null;
        this.edgeA.other = null;

        this.edgeB.contact = null;
        this.edgeB.prev = null;
        this.edgeB.next = null;
        this.edgeB.other = null;

        this.toi = 0.0f;

        // The friction is the geometric mean of the two values and the restitution is the larger
        // one. For example, frictions 0.25 and 0.64 give 0.4, and restitutions 0.2 and 0.5 give
        // 0.5.
        this.friction = mixFriction(fA.friction, fB.friction);
        this.restitution = max(fA.restitution, fB.restitution);

        this.relativeSpeed = 0.0f;
    }

    public boolean isEnabled() {
        return (this.flags & ENABLED_FLAG) == ENABLED_FLAG;
    }

    public boolean isTouching() {
        return (this.flags & TOUCHING_FLAG) == TOUCHING_FLAG;
    }

    public void setEnabled(boolean flag) {
        if (flag) {
            this.flags |= ENABLED_FLAG;
        } else {
            this.flags &= ~ENABLED_FLAG;
        }
    }

    /**
     * Re-enables the contact on every call, so a setEnabled(false) made earlier lasts only until
     * the next update.
     */
    public void update(ContactListener listener) {
        // Keep a copy of the previous manifold to match impulses.
        this.oldManifold.set(this.manifold);
        this.flags |= ENABLED_FLAG;

        boolean touching;
        // Read before flags are rewritten below, so begin and end events can compare the old
        // touching state with the new one.
        boolean wasTouching = (this.flags & TOUCHING_FLAG) == TOUCHING_FLAG;

        boolean fixtureASensor = this.fixtureA.isSensor();
        boolean fixtureBSensor = this.fixtureB.isSensor();

        boolean sensor = fixtureASensor || fixtureBSensor;

        final Body2 bodyA = this.fixtureA.getBody();
        final Body2 bodyB = this.fixtureB.getBody();
        final Transform xfA = bodyA.getTransform();
        final Transform xfB = bodyB.getTransform();

        // If either fixture is a sensor, only overlap is tested and the manifold is left with zero
        // points.
        if (sensor) {
            final Shape shapeA = this.fixtureA.getShape();
            final Shape shapeB = this.fixtureB.getShape();
            touching = this.dispatcher.getCollision().testOverlap(shapeA, indexA, shapeB, indexB, xfA,
                    xfB);

            // Sensors don't generate manifolds.
            this.manifold.pointCount = 0;
        } else {

            collide(this.manifold, xfA, xfB);

            // For solid fixtures, touching means that collide produced at least one point.
            touching = (this.manifold.pointCount > 0);

            // Match old contact ids to new contact ids and copy the
            // stored impulses.
            for (int i = 0; i < this.manifold.pointCount; ++i) {
                CollisionManifoldPoint mp2 = this.manifold.points[i];
                mp2.normalImpulse = 0.0f;
                mp2.tangentImpulse = 0.0f;

                ContactID id2 = mp2.id;

                for (int j = 0; j < this.oldManifold.pointCount; ++j) {
                    CollisionManifoldPoint mp1 = this.oldManifold.points[j];

                    if (mp1.id.isEqual(id2)) {
                        mp2.normalImpulse = mp1.normalImpulse;
                        mp2.tangentImpulse = mp1.tangentImpulse;
                        break;
                    }
                }
            }

            // Both bodies are woken only when the touching state of solid fixtures changes;
            // sensors never wake them here.
            if (touching != wasTouching) {
                bodyA.setAwake(true);
                bodyB.setAwake(true);
            }
        }

        if (touching) {
            this.flags |= TOUCHING_FLAG;
        } else {
            this.flags &= ~TOUCHING_FLAG;
        }

        // Flags are already updated at this point, so a null listener skips only the events.
        if (listener == null) {
            return;
        }

        if (!wasTouching && touching) {
            listener.beginContact(this);
        }

        if (wasTouching && !touching) {
            listener.endContact(this);
        }

        // preSolve gets the manifold from before this update and is never called for sensors.
        if (!sensor && touching) {
            listener.preSolve(this, this.oldManifold);
        }
    }

    /**
     * Returns zero if either friction is zero.
     */
    public final static float mixFriction(float friction1, float friction2) {
        return MathUtil.sqrt(friction1 * friction2);
    }

    public abstract void collide(CollisionManifold manifold, Transform xfA, Transform xfB);

    /**
     * If a > b is false, including when either value is NaN, b is returned.
     */
    public final static float max(float a, float b) {
        return !(a > b) ? b : a;
    }
}
