// Stand-in (stubs/) for the Kookong infrared code library (com.kookong.app.data), not served: one remote's data.
package com.kookong.app.data;

import java.util.HashMap;
import java.util.List;

public class IrData {
    /** remote id */
    public String rid;
    /** device type (1 set-top box, 2 TV, 3 network box, 5 air conditioner, 6 projector) */
    public int type;
    /** carrier frequency in Hz */
    public int fre;
    /** keys of a plain remote (empty for an air conditioner) */
    public List<IrKey> keys;
    /** air-conditioner protocol parameters: 0 = code byte of the brand */
    public HashMap<Integer, String> exts;

    public static class IrKey {
        /** function id of the key (1 power, 42 ok, 43/44 channel +/-, 50/51 volume +/-, ...) */
        public int fid;
        public String fname;
        /** the pulse lengths in microseconds, "9000,4500,560,..." */
        public String pulse;
    }
}
