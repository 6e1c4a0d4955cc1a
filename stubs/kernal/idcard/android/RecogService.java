// Stand-in for the ID card recognition service of the passport OCR SDK (vendor SDK, not served): holds the recognition settings callers write; the recognition engine is not rebuilt.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {
    /** Language set the recogniser is initialised with (3 Chinese, 4 English). */
    public static int nTypeInitIDCard;
    /** Document type the next bind recognises (2 the ID card). */
    public static int nMainID;
    /** True when the bound client recognises an image file by its path. */
    public static boolean isRecogByPath;

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }

    /** What a bound client calls to recognise one image. */
    public class recogBinder extends Binder {

        /** Without the vendor engine and its licence the recogniser is never authorised, so every call reports that. */
        public ResultMessage getRecogResult(RecogParameterMessage parameter) {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = ResultMessage.AUTHORITY_FAILED;
            return result;
        }
    }
}
