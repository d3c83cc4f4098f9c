package app.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene's event bus: listeners are kept per event code and a post reaches, in the order they
 * were added, the listeners of the event's code. Posting happens on the caller's thread.
 */
public class ResourceCache {
	private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

	public synchronized void addListener(int code, EventListener listener) {
		List<EventListener> list = listeners.get(code);
		if (list == null) {
			list = new ArrayList<>();
			listeners.put(code, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeListener(int code, EventListener listener) {
		List<EventListener> list = listeners.get(code);
		if (list != null) {
			list.remove(listener);
		}
	}

	public void post(Event event) {
		List<EventListener> copy;
		synchronized (this) {
			List<EventListener> list = listeners.get(event.code);
			if (list == null) {
				return;
			}
			// A listener may add or remove listeners while it handles the event.
			copy = new ArrayList<>(list);
		}
		for (EventListener listener : copy) {
			listener.onEvent(event);
		}
	}

	public synchronized void clear() {
		listeners.clear();
	}
}
