package com.lorrivia.app.avlightnovel;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of a bind, as a device does it: the services started before the bind are created first, so the
 * bind gets the binder of the running service (see AppHost.startServices).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        try {
            // Started services are created before the bind is recorded, so the bind finds the
            // binder they registered.
            AppHost.startServices();
        } catch (ClassNotFoundException e) {
            // Wrapped because bindService cannot declare a checked exception.
            throw new IllegalStateException(e);
        }
        return super.bindService(service, conn, flags);
    }
}
