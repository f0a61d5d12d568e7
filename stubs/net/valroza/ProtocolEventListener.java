// Missing piece of net.valroza: the listener type ProtocolEventDispatcher hands its events to.
package net.valroza;

import java.util.EventListener;

public interface ProtocolEventListener extends EventListener {

	void commandSent(ProtocolEvent event);

	void replyReceived(ProtocolEvent event);
}
