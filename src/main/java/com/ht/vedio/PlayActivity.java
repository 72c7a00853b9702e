/*
 * Uses the library PlayActivity unchanged; FourPlayActivity opens this class.
 */
package com.ht.vedio;

public class PlayActivity extends com.ipcamera.demo.PlayActivity {
}
