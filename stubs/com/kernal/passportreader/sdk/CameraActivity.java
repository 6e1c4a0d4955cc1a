// Stand-in for the passport OCR SDK's camera scan screen (vendor SDK, not served): the camera recogniser is not rebuilt, so the scan ends cancelled with no result.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
