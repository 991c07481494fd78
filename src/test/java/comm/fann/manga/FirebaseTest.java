/*
 * Checks the manifest's routing of the two push actions. An intent with the action, limited to the
 * app's package, must resolve to the named service class. That class is then loaded by name and
 * run through create, one start command and destroy. A test passes when the resolution matches and
 * no lifecycle call throws.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each push event reaches the service that the manifest names for it, and its handler. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    void deliver(Intent event, String service) throws Exception {
        // Limiting the intent to this package keeps resolution to the app's own services.
        event.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(service, found.serviceInfo.name);
        Class<? extends Service> type = Class.forName(service).asSubclass(Service.class);
        // startCommand receives flags 0 and start id 1.
        Robolectric.buildService(type, event).create().startCommand(0, 1).destroy();
    }

    @Test
    public void tokenRefreshReachesFirebaseID() throws Exception {
        deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"), "comm.fann.manga.firebase.FirebaseID");
    }

    @Test
    public void messageReachesFirebaseNoti() throws Exception {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "New chapter"), "comm.fann.manga.firebase.FirebaseNoti");
    }
}
