/*
 * Hosts a RongIM conversation view from the conversation layout and customizes how it reacts to
 * taps. onCreate logs the "desc" query parameter of the launching Intent's data URI, then
 * registers a behavior listener. Only a long press on a user portrait is handled: it opens a
 * private conversation with that user. Every other callback returns false.
 */
package com.zendavo.wleducation.rong;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.zendavo.wleducation.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面。
 */
public class ConversationActivity extends FragmentActivity {
    private static final String TAG = "ConversationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData() is null when the Intent carries no URI, and this line would then throw before
        // the layout is set.
        Log.e(TAG, "onCreate: " + getIntent().getData().getQueryParameter("desc"));
        setContentView(R.layout.conversation);
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                Log.e(TAG, "onUserPortraitLongClick: " + " " + userInfo.getUserId() + userInfo.describeContents() + userInfo.getName());
                // The pressed user's ID is the conversation target and their name is its title.
                RongIM.getInstance().startConversation(ConversationActivity.this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getName());
                return true;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }
}
