/*
 * Checks the RongIM chat screens under MyApplication. A group conversation link opens
 * ConversationActivity. The registered ConversationBehaviorListener turns a long press on an
 * avatar into a private conversation link, and the manifest resolves that link back to
 * ConversationActivity. The two list screens are then opened and their titles read through title.
 */
package com.zendavo.wleducation.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/** The chat screens open from the kit's links; a long press on an avatar opens a private chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zendavo.nulleLibrary.MyApplication.class, shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class ChatScreensTest {

    /**
     * Takes the root view's first child and then its first child; the layout must put the title
     * TextView there, or the cast fails.
     */
    private static String title(android.app.Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void conversationScreensOpenAndAvatarLongPressStartsPrivateChat() {
        Uri uri = Uri.parse("rong://com.zendavo.wleducation/conversation/group?targetId=g1&title=教研组");
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup();
        assertEquals("会话", title(c.get()));

        // The listener is read from RongIM after the screen is set up, and it must be registered
        // by then.
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        assertNotNull(listener);
        // Returning true marks the long press as handled, and the listener starts an activity for
        // a private chat with the pressed user.
        assertTrue(listener.onUserPortraitLongClick(c.get(), Conversation.ConversationType.GROUP,
                new UserInfo("1002", "李老师", null)));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // The started link carries the pressed user's id as targetId and their display name as
        // title, for example id 1002.
        assertEquals("/conversation/private", next.getData().getPath());
        assertEquals("1002", next.getData().getQueryParameter("targetId"));
        assertEquals("李老师", next.getData().getQueryParameter("title"));
        // the manifest routes that link back to the conversation screen
        ResolveInfo target = c.get().getPackageManager().resolveActivity(next, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);

        // Each list screen sets its own title, and both are checked the same way as the
        // conversation screen.
        assertEquals("会话列表", title(Robolectric.buildActivity(ConversationListActivity.class).setup().get()));
        assertEquals("聚合会话列表", title(Robolectric.buildActivity(SubConversationListActivtiy.class).setup().get()));
    }
}
