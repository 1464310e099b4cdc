/**
 * Stand-in for PictureSelector's picker screen (served only as an AndroidX build): there is no
 * gallery here, so it closes at once with RESULT_CANCELED, as when the user backs out.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
