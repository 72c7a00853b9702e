/*
 * Adds nothing to PlayActivity and inherits all of its playback behaviour.
 */
package com.ht.vedio;

public class PlayVedioActivity extends PlayActivity {
}
