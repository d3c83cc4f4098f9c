/*
 * Turns one point of a ContactBodyState into a world-space normal, point and separation, using the
 * two body transforms. The type chooses the case: circles are measured centre to centre, and face
 * cases project the other shape's clipped point onto a plane on the reference body. The results
 * are left in the public fields for the caller to read after each initialize.
 */
package physics.contact;

import com.oplus.physicsengine.common.Rotation;
import com.oplus.physicsengine.common.Transform;
import com.oplus.physicsengine.common.Vector2D;

/**
 * Computes the world normal, point and separation of one contact point.
 *
 */
class SeparationFunction {

    /**
     * Unit normal, pointing from A to B once initialize has run.
     */
    public final Vector2D normal = new Vector2D();

    public final Vector2D point = new Vector2D();

    /**
     * Signed distance between the surfaces after both radii are subtracted; a negative value means
     * overlap.
     */
    public float separation;

    /**
     * index picks the clip point and must be 0 or 1, because it is read from info.points before
     * the switch.
     */
    public void initialize(ContactBodyState info, Transform xfA, Transform xfB, int index) {
        // With no points, the fields keep their values from the previous call.
        if (info.pointCount <= 0) {
            return;
        }

        Rotation rotationA = xfA.rotation;
        Rotation rotationB = xfB.rotation;
        Vector2D localPointA;
        Vector2D localPointB;

        // Point on the other shape that corresponds to the index.
        Vector2D clipPoint = info.points[index];

        // Type 0: circles, 1: face of A, 2: face of B.
        switch (info.type) {

            // Circle case: both local points are moved to world space and the index is ignored.
            // For example, A at the origin and B's point at (3,0), each with radius 1, give normal
            // (1,0), point (1.5,0) and separation 3-1-1=1.
            case 0:
                localPointA = info.localPoint;
                localPointB = info.points[0];
                float pax = rotationA.cos * localPointA.x - rotationA.sin * localPointA.y + xfA.position.x;
                float pay = rotationA.sin * localPointA.x + rotationA.cos * localPointA.y + xfA.position.y;
                float pbx = rotationB.cos * localPointB.x - rotationB.sin * localPointB.y + xfB.position.x;
                float pby = rotationB.sin * localPointB.x + rotationB.cos * localPointB.y + xfB.position.y;
                this.normal.x = pbx - pax;
                this.normal.y = pby - pay;
                this.normal.normalize();
                // The reported point is the midpoint of the two world centres, not a point on
                // either surface.
                this.point.x = 0.5f * (pax + pbx);
                this.point.y = 0.5f * (pay + pby);
                this.separation = (pbx - pax) * this.normal.x + (pby - pay) * this.normal.y - info.radiusA
                        - info.radiusB;
                break;

            // Face of A: the normal and plane point are rotated by A's transform, and the clip
            // point by B's transform. For example, normal (0,1), plane point (0,0), clip point
            // (2,0.5) and radii of 0.01 each give separation 0.5-0.02=0.48.
            case 1:
                localPointA = info.localNormal;
                localPointB = info.localPoint;

                this.normal.x = rotationA.cos * localPointA.x - rotationA.sin * localPointA.y;
                this.normal.y = rotationA.sin * localPointA.x + rotationA.cos * localPointA.y;
                float planePointX = rotationA.cos * localPointB.x - rotationA.sin * localPointB.y + xfA.position.x;
                float planePointY = rotationA.sin * localPointB.x + rotationA.cos * localPointB.y + xfA.position.y;
                float clipPointX = rotationB.cos * clipPoint.x - rotationB.sin * clipPoint.y + xfB.position.x;
                float clipPointY = rotationB.sin * clipPoint.x + rotationB.cos * clipPoint.y + xfB.position.y;
                this.separation = (clipPointX - planePointX) * this.normal.x + (clipPointY - planePointY) * this.normal.y
                        - info.radiusA - info.radiusB;
                this.point.x = clipPointX;
                this.point.y = clipPointY;
                break;

            // Face of B: the same projection with the roles swapped, so the plane comes from B and
            // the clip point from A.
            case 2:
                localPointA = info.localNormal;
                localPointB = info.localPoint;

                this.normal.x = rotationB.cos * localPointA.x - rotationB.sin * localPointA.y;
                this.normal.y = rotationB.sin * localPointA.x + rotationB.cos * localPointA.y;
                planePointX = rotationB.cos * localPointB.x - rotationB.sin * localPointB.y + xfB.position.x;
                planePointY = rotationB.sin * localPointB.x + rotationB.cos * localPointB.y + xfB.position.y;
                clipPointX = rotationA.cos * clipPoint.x - rotationA.sin * clipPoint.y + xfA.position.x;
                clipPointY = rotationA.sin * clipPoint.x + rotationA.cos * clipPoint.y + xfA.position.y;
                this.separation = (clipPointX - planePointX) * this.normal.x + (clipPointY - planePointY) * this.normal.y
                        - info.radiusA - info.radiusB;
                this.point.x = clipPointX;
                this.point.y = clipPointY;

                // Ensure normal points from A to B.
                this.normal.x = -this.normal.x;
                this.normal.y = -this.normal.y;
                break;

            // Any other type leaves normal, point and separation unchanged.
            default:
                break;
        }
    }
}
