// Stand-in for the JPush (Jiguang push) Android SDK (push service, not served; no network):
// the service that hosts the push connection; here there is no connection to host.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    /** Offers no binding: there is no push core to talk to. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
