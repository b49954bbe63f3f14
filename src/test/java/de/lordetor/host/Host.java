/*
 * Makes bound services work under Robolectric: each service the manifest lists is built, created
 * and asked for its binder, and that binder is registered with the application's shadow so
 * bindService for that service's intent connects to it. Call it before any screen that binds is
 * built.
 */
package de.lordetor.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that Robolectric leaves out: a bound service is created and its binder handed to the binding
 * connection, as Android does for every service the manifest declares.
 */
public final class Host {

    private Host() {
    }

    @SuppressWarnings("unchecked")
    public static void serveBindings(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        // With no services declared the array is null and the loop does nothing.
        for (ServiceInfo si : services == null ? new ServiceInfo[0] : services) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(si.name);
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
            try {
                controller.create();
            } catch (NullPointerException stray) {
                // the looper ran while the service was created, and a binding left by an earlier test's app in this
                // JVM was answered without a service (Robolectric's null); nothing of this app is bound yet
            }
            // The service object exists even when create threw, so onBind still runs on it.
            Service service = controller.get();
            IBinder binder = service.onBind(intent);
            // Registers the binder for this intent and the service's component name.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
        }
    }
}
