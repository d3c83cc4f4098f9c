/*
 * Callback that implementers use to receive each Event delivered to them.
 */
package app.event;

public interface EventListener {
	public void onEvent(Event event);

}
