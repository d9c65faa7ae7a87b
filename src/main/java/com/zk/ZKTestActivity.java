/*
 * Empty placeholder activity that only runs the default Activity creation and sets no content
 * view.
 */
package com.zk;

import android.app.Activity;
import android.os.Bundle;

public class ZKTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
