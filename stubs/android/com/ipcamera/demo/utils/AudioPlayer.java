// Stand-in (stubs/) for the vstc2 camera demo (not served): the player of a camera's audio buffer (no audio arrives here).
package com.ipcamera.demo.utils;

public class AudioPlayer {

    private final CustomBuffer buffer;

    public AudioPlayer(CustomBuffer buffer) {
        this.buffer = buffer;
    }
}
