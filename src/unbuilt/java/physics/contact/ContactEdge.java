/*
 * Link node joining a contact into a body's list, with other naming the body on the far side.
 */
package physics.contact;

import physics.Body2;

public class ContactEdge {

    public Body2 other = null;

    public Contact contact = null;

    public ContactEdge prev = null;

    public ContactEdge next = null;

}
