// Missing piece of net.valroza: the listener list ProtocolEventDispatcher counts and iterates.
// Copy-on-write, so firing events while listeners are added or removed is safe.
package net.valroza.util;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList implements Serializable, Iterable<EventListener> {
	private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	public int size() {
		return listeners.size();
	}

	@Override
	public Iterator<EventListener> iterator() {
		return listeners.iterator();
	}
}
