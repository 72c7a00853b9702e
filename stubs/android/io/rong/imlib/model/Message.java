// Stand-in (stubs/) for RongCloud IM's message model (chat SDK, not to be had here).
package io.rong.imlib.model;

public class Message {
    private String senderUserId;

    public String getSenderUserId() {
        return senderUserId;
    }
}
