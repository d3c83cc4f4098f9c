package app.event;

/**
 * A single-method interface, so it can be implemented with a lambda.
 */
public interface EventListener2 {
	public void onEvent(Event2 event);

}
