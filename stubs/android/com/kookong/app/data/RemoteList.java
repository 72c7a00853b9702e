// Stand-in (stubs/) for the Kookong infrared code library (com.kookong.app.data), not served: remote ids of one brand.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
