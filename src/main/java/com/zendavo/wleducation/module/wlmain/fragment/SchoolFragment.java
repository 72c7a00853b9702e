package com.zendavo.wleducation.module.wlmain.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentFriendsBinding;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 消息标签：会话列表与聊天室（融云）
 */
public class SchoolFragment extends BaseFragment<FragmentFriendsBinding> {

    /** 学校聊天室 */
    private static final String CHAT_ROOM_ID = "wleducation";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChat:
                // 会话列表由融云的链接打开
                Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist").build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Setting the package keeps the link from resolving to another app's activity, so
                // only this app's conversation list can open.
                intent.setPackage(getActivity().getPackageName());
                startActivity(intent);
                break;
            case R.id.tvChatRoom:
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CHATROOM,
                        CHAT_ROOM_ID, "聊天室");
                break;
        }
    }
}
