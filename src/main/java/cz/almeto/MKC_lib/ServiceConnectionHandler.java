package cz.almeto.MKC_lib;

/**
 * Stores the bound service in the commander on connect and clears it on disconnect.
 */
class ServiceConnectionHandler implements android.content.ServiceConnection {

    private final MKCommander commander;

    ServiceConnectionHandler(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onServiceConnected(android.content.ComponentName className, android.os.IBinder service) {
        // The cast assumes an MKCServiceBinder. Any other binder type throws ClassCastException.
        commander.service = ((MKCServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(android.content.ComponentName className) {
        // From here on, commander.service stays null until the next connect.
        commander.service = null;
    }
}
