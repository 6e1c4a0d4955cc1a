// Stand-in for the SDK's camera screen IDCardActivity (vendor SDK, not served): no camera here, so it returns at once as cancelled.
package com.welvarex.idcard;

import android.app.Activity;
import android.os.Bundle;

public class IDCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
