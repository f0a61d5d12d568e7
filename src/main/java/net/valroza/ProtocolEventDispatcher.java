/*
 * Holds the listeners for one event source and turns each fired reply or command into a single
 * ProtocolEvent that is passed to every listener in the list. Each element is cast to
 * ProtocolEventListener, so a listener of another type throws ClassCastException when an event
 * fires.
 */
package net.valroza;

import java.io.Serializable;

import org.apache.commons.net.util.ListenerList;

public class ProtocolEventDispatcher implements Serializable {
    private final Object source;
    private final ListenerList listeners = new ListenerList();

    public ProtocolEventDispatcher(Object source) {
        this.source = source;
    }

    public int getListenerCount() {
        return listeners.getListenerCount();
    }

    public void fireReply(int code, String message) {
        ProtocolEvent event = new ProtocolEvent(source, code, message);
        for (Object l : listeners) {
            ((ProtocolEventListener) l).replyReceived(event);
        }
    }

    public void fireCommand(String command, String message) {
        ProtocolEvent event = new ProtocolEvent(source, command, message);
        for (Object l : listeners) {
            ((ProtocolEventListener) l).commandSent(event);
        }
    }
}
