/*
 * Identifies a tracked event by its group and id, with value equality so instances holding the
 * same pair match as set members or map keys.
 */
package com.oplus.nearx.track.model

class TrackEvent(val eventGroup: String, val eventId: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Compares exact classes, so a subclass instance never equals a TrackEvent even with identical
    // fields.
    if (javaClass != other?.javaClass) return false

    other as TrackEvent
    if (eventGroup != other.eventGroup) return false
    if (eventId != other.eventId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = eventGroup.hashCode()
    result = 31 * result + eventId.hashCode()
    return result
  }

  override fun toString(): String {
    return "TrackEvent(eventGroup=$eventGroup, eventId=$eventId)"
  }
}
