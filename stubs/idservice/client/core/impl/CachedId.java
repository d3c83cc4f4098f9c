package idservice.client.core.impl;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): an id and when its cached value expires. */
public class CachedId {
    public final String value;
    public final long expiresAt;

    public CachedId(String value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }
}
