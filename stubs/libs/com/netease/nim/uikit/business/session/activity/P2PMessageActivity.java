/**
 * Stand-in for the NetEase NIM UIKit (not served): the one-to-one chat screen. The IM service is
 * absent, so the screen finishes as soon as it is created.
 */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class P2PMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
