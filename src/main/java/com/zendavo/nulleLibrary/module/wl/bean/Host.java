/*
 * Gateway record with an id, a name and a gateway code. It is the element type of Data's static
 * host list and of each MeetRoomInfo's bound gateways.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

public class Host extends BaseEntity {

    private String gbiId;
    private String gbiName;
    private String giCode;

    public String getGbiId() {
        return gbiId;
    }

    public void setGbiId(String gbiId) {
        this.gbiId = gbiId;
    }

    public String getGbiName() {
        return gbiName;
    }

    public void setGbiName(String gbiName) {
        this.gbiName = gbiName;
    }

    public String getGiCode() {
        return giCode;
    }

    public void setGiCode(String giCode) {
        this.giCode = giCode;
    }
}
