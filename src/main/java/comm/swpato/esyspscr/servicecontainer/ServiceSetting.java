/*
 * Started service that only logs its creation and destruction. onBind returns null, so clients
 * cannot bind to it. Returning START_STICKY asks the system to recreate it after killing it.
 */
package comm.swpato.esyspscr.servicecontainer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ServiceSetting extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ServiceStart", "service start");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ServiceStart", "service destroy");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
