/*
 * Stores an impulse vector and a normal impulse value for one contact.
 */
package physics.contact;

import com.oplus.physicsengine.common.Vector2D;

public class ContactImpulseCache {
    public final Vector2D impulse = new Vector2D();
    public float normalImpulse;

}
