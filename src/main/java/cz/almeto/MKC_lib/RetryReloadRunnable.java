/*
 * Runnable that reaches the commander through the MessageHandler it was built with and queues the
 * same 66704 message as ReloadPanelsRunnable, so both end up as one message on one handler.
 */
package cz.almeto.MKC_lib;

/**
 * Sends message 66704 to the commander's handler.
 */
class RetryReloadRunnable implements Runnable {

    private final MessageHandler owner;

    RetryReloadRunnable(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Builds a message with what = -1, arg1 = 66704 and arg2 = -1, so the code travels in
        // arg1.
        owner.commander.handler.sendMessage(owner.commander.handler.obtainMessage(-1, 66704, -1));
    }
}
