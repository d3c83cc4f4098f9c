/*
 * Per-contact data read by SeparationFunction to place one contact point in world space. type
 * chooses how localPoint, localNormal and points are read. The two radii are subtracted from each
 * separation, and pointCount gates whether any work is done.
 */
package physics.contact;

import com.oplus.physicsengine.common.Vector2D;

/**
 * Per-contact data used to compute the separation of contact points.
 *
 */
public class ContactBodyState {

    float radiusA, radiusB;
    /**
     * Two reusable points filled at construction; an index passed to SeparationFunction must be 0
     * or 1.
     */
    Vector2D[] points = new Vector2D[2];
    final Vector2D localPoint = new Vector2D();
    final Vector2D worldPoint = new Vector2D();
    final Vector2D localNormal = new Vector2D();
    final Vector2D worldNormal = new Vector2D();

    float massA, massB;
    float inertiaA, inertiaB;
    /**
     * Read by SeparationFunction as 0 for circles, 1 for a face of A and 2 for a face of B.
     */
    int type;
    int indexA;
    int indexB;
    int pointCount;

    public ContactBodyState() {
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new Vector2D();
        }
    }

}
