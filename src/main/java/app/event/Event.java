/*
 * Carries an integer event code and an untyped payload to whatever listener receives it.
 */
package app.event;

public class Event {
	public int code;
	
	public Object payload;

	public Event(int eventCode, Object payload) {
		this.code = eventCode;
		this.payload = payload;
	}

	public int getCode() {
		return code;
	}

}
