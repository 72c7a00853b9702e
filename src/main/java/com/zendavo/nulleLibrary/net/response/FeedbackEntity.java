package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to sending feedback: only the code is read.
 */
public class FeedbackEntity extends BaseEntity {
}
