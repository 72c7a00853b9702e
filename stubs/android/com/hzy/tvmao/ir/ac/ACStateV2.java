// Stand-in (stubs/) for the Kookong infrared code library (com.hzy.tvmao.ir.ac), not served: air-conditioner state kinds.
package com.hzy.tvmao.ir.ac;

public class ACStateV2 {
    /** what the up/down vane of a model can do */
    public enum UDWindDirectType {
        UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX, UDDIRECT_FULL
    }

    /** up/down vane keys */
    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }
}
