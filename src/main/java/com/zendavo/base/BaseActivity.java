package com.zendavo.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plan and schedule screens; each sets its own content view.
 */
public class BaseActivity extends AppCompatActivity {
}
