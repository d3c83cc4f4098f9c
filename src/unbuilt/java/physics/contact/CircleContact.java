/*
 * Contact for a pair of circle fixtures. collide passes the manifold and both transforms to the
 * dispatcher's circle-versus-circle routine, which fills the manifold in place.
 */
package physics.contact;

import com.oplus.physicsengine.collision.CollisionManifold;
import com.oplus.physicsengine.collision.shapes.CircleShape;
import com.oplus.physicsengine.common.Transform;
import util.CollisionDispatcher;

public class CircleContact extends Contact {

    public CircleContact(CollisionDispatcher pool) {
        super(pool);
    }

    @Override
    public void collide(CollisionManifold manifold, Transform xfA, Transform xfB) {
        // Both fixtures must hold CircleShape instances, or the casts throw ClassCastException.
        this.dispatcher.getCollision().collideCircles(manifold, (CircleShape) this.fixtureA.getShape(), xfA,
                (CircleShape) this.fixtureB.getShape(), xfB);
    }

}
