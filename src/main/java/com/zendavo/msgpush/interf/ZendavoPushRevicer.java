package com.zendavo.msgpush.interf;

/**
 * Receives the vendor push token (OPPO registration id) from ZendavoPushManager.
 */
public interface ZendavoPushRevicer {
    void onToken(String token);
}
