/*
 * Binder given to clients of MKCService, through which they reach the service object with
 * getService.
 */
package cz.almeto.MKC_lib;

import android.os.Binder;

public class MKCServiceBinder extends Binder {
    final MKCService service;


    public MKCServiceBinder(MKCService service) {
        super();
        this.service = service;
    }

    MKCService getService() {
        return service;
    }
}
