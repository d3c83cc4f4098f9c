/*
 * Marker interface that declares no members.
 */
package ad.server.api;

public interface Marker {

}
