// Stand-in (stubs/) for RongCloud IM's conversation model (chat SDK, not to be had here).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
