/*
 * Shows the conversation list by inflating the conversationlist layout, with no further setup.
 */
package com.zendavo.wleducation.rong;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zendavo.wleducation.R;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
    }

}
