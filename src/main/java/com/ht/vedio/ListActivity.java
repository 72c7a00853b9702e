/*
 * Reuses StartActivity's behaviour unchanged under this package's own class name.
 */
package com.ht.vedio;

import com.ipcamera.demo.StartActivity;

public class ListActivity extends StartActivity {


}
