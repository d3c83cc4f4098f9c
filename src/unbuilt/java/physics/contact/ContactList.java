/*
 * Pairs a list of contacts with a changed marker that callers set and read.
 */
package physics.contact;

import util.ObjectList;

public class ContactList {

    public ObjectList<Contact> contacts;

    public boolean changed;

}
