/*
 * Contact data for one pair of bodies. It holds up to two points, each with impulses, masses and
 * separation, plus the shared normal, the rotations, radii and the mixed friction and restitution.
 * The constructor fills both point slots, so callers use pointCount to tell how many are live
 * rather than checking for nulls.
 */
package physics.contact;

import com.oplus.physicsengine.common.Mat22;
import com.oplus.physicsengine.common.Vector2D;

public class Manifold {

    /**
     * Fixed at two slots; indices of pointCount or higher hold stale data.
     */
    public ManifoldPoint[] points = new ManifoldPoint[2];

    public final Vector2D localNormal = new Vector2D();

    public int type;

    public int pointCount;

    public final Mat22 rotationA = new Mat22();
    public final Mat22 rotationB = new Mat22();
    public int idA;
    public int idB;

    public float separation;
    public float friction;
    public float restitution;
    public float toi;
    public float radiusA;
    public float radiusB;
    public float tangentSpeed;

    public Manifold() {
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new ManifoldPoint();
        }
    }

    /**
     * Per-point solver data. The impulses persist between steps, and the masses and separation are
     * working values.
     */
    public static class ManifoldPoint {
        public final Vector2D localPoint = new Vector2D();
        public final Vector2D anchor = new Vector2D();

        public float normalImpulse;

        public float tangentImpulse;

        public float normalMass;

        public float tangentMass;

        public float separationValue;
    }

}
