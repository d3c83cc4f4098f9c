/*
 * Contact between two polygon fixtures. collide forwards both polygon shapes and transforms to the
 * dispatcher's polygon-versus-polygon routine, which fills the manifold.
 */
package physics.contact;

import com.oplus.physicsengine.collision.CollisionManifold;
import com.oplus.physicsengine.collision.shapes.PolygonShape;
import com.oplus.physicsengine.common.Transform;
import util.CollisionDispatcher;

public class PolygonContact extends Contact {

    public PolygonContact(CollisionDispatcher pool) {
        super(pool);
    }

    @Override
    public void collide(CollisionManifold manifold, Transform xfA, Transform xfB) {
        // Both fixtures must hold PolygonShape instances, or the casts throw ClassCastException.
        this.dispatcher.getCollision().collidePolygons(manifold, (PolygonShape) this.fixtureA.getShape(), xfA,
                (PolygonShape) this.fixtureB.getShape(), xfB);
    }

}
