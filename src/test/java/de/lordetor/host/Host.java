package de.lordetor.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;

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
        for (ServiceInfo si : services == null ? new ServiceInfo[0] : services) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(si.name);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
        }
    }
}
