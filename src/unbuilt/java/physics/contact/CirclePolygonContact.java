/*
 * Contact for a circle on fixture A and a polygon on fixture B. collide passes both shapes and
 * transforms to the dispatcher's circle-and-polygon routine, which writes into the given manifold.
 */
package physics.contact;

import com.oplus.physicsengine.collision.CollisionManifold;
import com.oplus.physicsengine.collision.shapes.CircleShape;
import com.oplus.physicsengine.collision.shapes.PolygonShape;
import com.oplus.physicsengine.common.Transform;
import util.CollisionDispatcher;

public class CirclePolygonContact extends Contact {

    public CirclePolygonContact(CollisionDispatcher pool) {
        super(pool);
    }

    @Override
    public void collide(CollisionManifold manifold, Transform xfA, Transform xfB) {
        // The argument order is fixed: fixture A must be the circle and fixture B the polygon, or
        // the casts fail.
        this.dispatcher.getCollision().collideCircleAndPolygon(manifold,
                (CircleShape) this.fixtureA.getShape(), xfA, (PolygonShape) this.fixtureB.getShape(), xfB);
    }

}
