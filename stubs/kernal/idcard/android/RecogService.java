// Stand-in for the ID card recognition service of the passport OCR SDK (vendor SDK, not served): holds the recognition settings callers write.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecogService extends Service {
    /** Language set the recogniser is initialised with (3 Chinese, 4 English). */
    public static int nTypeInitIDCard;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
