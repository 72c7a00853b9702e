// Stand-in (stubs/) for the vstc2 camera demo (not served): the buffer of a camera's audio frames (none arrive here).
package com.ipcamera.demo.utils;

public class CustomBuffer {
}
