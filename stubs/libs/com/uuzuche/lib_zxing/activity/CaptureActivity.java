/**
 * Stand-in for lib_zxing's CaptureActivity (the QR scanner, not served), a plain stand-in for the
 * camera scanner: there is no camera here, so it closes at once with RESULT_CANCELED and no data,
 * as when the user backs out of the scanner. The program's manifest must declare it.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
