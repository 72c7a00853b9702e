// Stand-in (stubs/) for the Kookong infrared code library (com.kookong.app.data), not served: answer of getIRDataById.
package com.kookong.app.data;

import java.util.List;

public class IrDataList {
    private final List<IrData> irDataList;

    public IrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
