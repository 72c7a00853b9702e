/*
 * Shows the user's message list. initData wires the back button and an adapter over the shared
 * list, then getMessageList asks ApiService for messages asynchronously. A reply code of 1
 * replaces the rows and refreshes the adapter. A code of -2 goes to setToken, which refreshes the
 * access token and calls getMessageList again. Any other code is shown through MsgType. Because
 * the ListView's empty view is tv_empty, that text shows whenever the list has no rows, including
 * before the first reply arrives.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.MessageHead;
import com.zendavo.nulleLibrary.net.response.MessageEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息管理：the user's messages (first page, newest first). Opening the list marks them read.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back;
    ListView listview;
    TextView tv_empty;
    /**
     * Backing rows for MyAdapter; they are changed only inside onResponse, right before
     * notifyDataSetChanged, so the adapter never reads a half-updated list.
     */
    List<MessageEntity.DataBean> list = new ArrayList<>();
    MyAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.message_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        listview = findViewById(R.id.listview);
        tv_empty = findViewById(R.id.tv_empty);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        // Set before the first request, so the empty text shows while waiting and again if the
        // server sends no messages.
        listview.setEmptyView(tv_empty);
        getMessageList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    private void getMessageList() {
        ApiService.newInstance(ct).messageList(new MessageHead(ct, "1", "20")).enqueue(new Callback<MessageEntity>() {
            @Override
            public void onResponse(Call<MessageEntity> call, Response<MessageEntity> response) {
                if (response.isSuccessful()) {
                    MessageEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        // Clearing first makes a repeat request after a token refresh replace the
                        // rows instead of appending them. A null data array leaves the list empty.
                        list.clear();
                        if (entity.getData() != null) {
                            list.addAll(entity.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (-2 == entity.getCode()) {
                        // A -2 code starts a token refresh; the message request is reissued only
                        // if that refresh succeeds.
                        setToken();
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageEntity> call, Throwable t) {
                // A network failure shows the error dialog and leaves any rows already shown in
                // place.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    /**
     * Renews the access token through RefreshTokenHelper. On success it reissues getMessageList;
     * on failure it shows the same network error dialog as a failed request.
     */
    private void setToken() {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                getMessageList();
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }

    /**
     * Binds each DataBean to one message_item row, filling in its title, content and time.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when ListView supplies one. Otherwise it inflates
            // message_item against the parent without attaching it, as ListView requires.
            View v = convertView != null ? convertView : LayoutInflater.from(ct).inflate(R.layout.message_item, parent, false);
            MessageEntity.DataBean bean = list.get(position);
            ((TextView) v.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) v.findViewById(R.id.tv_content)).setText(bean.getContent());
            ((TextView) v.findViewById(R.id.tv_time)).setText(bean.getTime());
            return v;
        }
    }
}
