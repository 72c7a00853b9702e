/*
 * Shows a paged, date-grouped history for one lock: either past temporary authorizations or alarm
 * records, chosen by the "where" intent extra. initView reads the extras and requests page 1. A
 * scroll listener requests the next page when scrolling stops near the end. Each response is
 * flattened into the shared list of History rows, where a date header (type 1) is followed by its
 * entries (type 2 for alarms, type 3 for authorizations), and MyAdapter picks each row's layout
 * from that type. A -2 response code refreshes the token and reissues the same request, and
 * failures step page back so a later scroll retries it.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.response.AlarmRecordsEntity;
import com.zendavo.nulleLibrary.net.response.HistoryTemporaryAccreditEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockHistoryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every onScrolled callback and read when scrolling goes idle, to decide whether
     * the end of the list is close.
     */
    private int lastVisibleItem;
    /**
     * Flattened rows backing the adapter: replaced when page 1 arrives, appended to for later
     * pages.
     */
    private List<History> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * A where value of "temporary" selects the authorization history; any other value, including
     * null, selects alarms.
     */
    private String lockAddress,where;
    /**
     * One-based page number sent to the server; it is incremented before a load-more request and
     * decremented again when that request fails.
     */
    private int page = 1;
    /**
     * Cleared once a date group arrives with null contents, which stops further load-more
     * requests; nothing here sets it back to true.
     */
    private boolean isNextPage = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_history);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mLayoutManager.getItemCount();
                // Loads more only once scrolling has stopped and the last visible row is within
                // two of the end, e.g. with 20 rows, a last visible position of 18 gives 18 + 2 >=
                // 20 and triggers the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLayoutManager.getItemCount() && isNextPage) {
                    // The page is advanced before the request so the request carries the new
                    // number; the response handlers roll it back on failure.
                    page++;
                    if ("temporary".equals(where)) {
                        tv_title.setText("历史授权");
                        historyTemporaryAccredit();
                    } else {
                        tv_title.setText("历史报警");
                        alarmRecords();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        lockAddress = getIntent().getStringExtra("lockAddress");
        where = getIntent().getStringExtra("where");
        // Initial page-1 load, using the same branch on where as the scroll listener so title and
        // request always match.
        if ("temporary".equals(where)) {
            tv_title.setText("历史授权");
            historyTemporaryAccredit();
        } else {
            tv_title.setText("历史报警");
            alarmRecords();
        }
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    private void alarmRecords() {
        showLoadingDialog();
        // Page number and a page size of "20" are sent as strings.
        ApiService.newInstance(this).alarmRecords(lockAddress, "" + page, "20").enqueue(new Callback<AlarmRecordsEntity>() {
            @Override
            public void onResponse(Call<AlarmRecordsEntity> call, Response<AlarmRecordsEntity> response) {
                if (response.isSuccessful()) {
                    AlarmRecordsEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        List<AlarmRecordsEntity.DataBean> data = entity.getData();
                        // Page 1 replaces the old rows so a reload does not duplicate them; later
                        // pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            String date = data.get(i).getDate();
                            // A group with null contents marks the end of the history and skips
                            // any groups after it in this response.
                            if (null == data.get(i).getContents()) {
                                isNextPage = false;
                                break;
                            }
                            // Header row carrying only the date; the entry rows that follow repeat
                            // the date but are shown by time.
                            list.add(new History(date, "", "", "", "", "", 1));
                            List<AlarmRecordsEntity.DataBean.ContentsBean> contents = data.get(i).getContents();
                            for (int j = 0; j < contents.size(); j++) {
                                list.add(new History(date, contents.get(j).getTime(), contents.get(j).getContent(), "", "", "", 2));
                            }
                            // Refreshes the list after each date group is added.
                            adapter.notifyDataSetChanged();
                        }
                    } else if (-2 == entity.getCode()) {
                        // Passing 1 makes a successful token refresh call alarmRecords again with
                        // the same page.
                        setToken(1);
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                        // Undoes the page increment so the same page is requested again next time;
                        // page 1 is never decremented.
                        if (page > 1) page--;
                    }
                } else if (page > 1) {
                    page--;
                }
                // Reached on every response path, including -2, so a token retry shows its own
                // dialog again.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<AlarmRecordsEntity> call, Throwable t) {
                if (page > 1) page--;
                dismissLoadingDialog();
            }
        });
    }

    private void historyTemporaryAccredit() {
        showLoadingDialog();
        ApiService.newInstance(this).historyTemporaryAccredit(lockAddress, "" + page, "20").enqueue(new Callback<HistoryTemporaryAccreditEntity>() {
            @Override
            public void onResponse(Call<HistoryTemporaryAccreditEntity> call, Response<HistoryTemporaryAccreditEntity> response) {
                if (response.isSuccessful()) {
                    HistoryTemporaryAccreditEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        List<HistoryTemporaryAccreditEntity.DataBean> data = entity.getData();
                        if (page == 1) {
                            list.clear();
                        }

                        for (int i = 0; i < data.size(); i++) {
                            String date = data.get(i).getDate();
                            // Same end-of-history rule as for alarms: null contents stop paging
                            // and the remaining groups.
                            if (null == data.get(i).getContents()) {
                                isNextPage = false;
                                break;
                            }
                            list.add(new History(date, "", "", "", "", "", 1));
                            List<HistoryTemporaryAccreditEntity.DataBean.ContentsBean> contents = data.get(i).getContents();
                            for (int j = 0; j < contents.size(); j++) {
                                // Authorization row: the record time, the start time, the validity
                                // stored in endTime (read by the adapter as a number of seconds),
                                // and the password.
                                list.add(new History(date, contents.get(j).getLtaTime(), "", contents.get(j).getLtaStartingTime(), contents.get(j).getLtaValidTime(), contents.get(j).getLtaAccreditPwd(), 3));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    } else if (-2 == entity.getCode()) {
                        // On -2 the loading dialog stays up; the retried request or the refresh
                        // failure path dismisses it.
                        setToken(2);
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                        if (page > 1) page--;
                        dismissLoadingDialog();
                    }
                } else {
                    if (page > 1) page--;
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<HistoryTemporaryAccreditEntity> call, Throwable t) {
                if (page > 1) page--;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * count selects the request to retry after a successful refresh: 1 for alarms, 2 for
     * authorizations; any other value retries nothing.
     */
    private void setToken(int count) {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (count) {
                    case 1:
                        alarmRecords();
                        break;
                    case 2:
                        historyTemporaryAccredit();
                        break;
                }
            }

            @Override
            public void onFailed(int code) {
                // A failed refresh rolls back the page and reports a network error, since the
                // original request produced no data.
                if (page > 1) page--;
                dismissLoadingDialog();
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }

    /**
     * Chooses one of three row layouts from each History row's type and binds only the fields that
     * type uses.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1, 2 and 3 map to the header, alarm and authorization layouts; any other value
            // falls back to the header layout.
            if (1 == viewType) {
                return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.lock_history_item, parent, false));
            } else if (2 == viewType) {
                return new MyViewHolder1(LayoutInflater.from(ct).inflate(R.layout.lock_history_item1, parent, false));
            } else if (3 == viewType) {
                return new MyViewHolder2(LayoutInflater.from(ct).inflate(R.layout.lock_history_item2, parent, false));
            } else {
                return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.lock_history_item, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row type doubles as the RecyclerView view type, so onBindViewHolder's casts
            // match the holder created for that position.
            return list.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            History history = list.get(position);
            if (1 == history.getType()) {
                ((MyViewHolder) holder).tv_time.setText(history.getDate());
            } else if (2 == history.getType()) {
                ((MyViewHolder1) holder).tv_time.setText(history.getTime());
                ((MyViewHolder1) holder).tv_msg.setText(history.getContent());
            } else if (3 == history.getType()) {
                ((MyViewHolder2) holder).tv_time.setText(history.getTime());
                ((MyViewHolder2) holder).tv_start.setText(history.getStartTime());
                // The end time is not stored; it is the start time parsed with this pattern plus
                // endTime seconds, e.g. a start of 10:00:00 with an endTime of "3600" shows
                // 11:00:00 on the same day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Calendar calendar = Calendar.getInstance();
                // If the start time does not match the pattern, the calendar keeps its
                // current-time value and the end is computed from the current time instead.
                try {
                    calendar.setTime(simpleDateFormat.parse(history.getStartTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // endTime must hold an integer count of seconds for Integer.valueOf to parse it.
                calendar.add(Calendar.SECOND, Integer.valueOf(history.getEndTime()));
                ((MyViewHolder2) holder).tv_end.setText(simpleDateFormat.format(calendar.getTime()));
                ((MyViewHolder2) holder).tv_password.setText(history.getPwd());
                // Tapping an authorization row opens LockPwdActivity with that row's password in
                // the "pwd" extra.
                holder.itemView.setOnClickListener(v -> {
                    startActivity(new Intent(ct, LockPwdActivity.class)
                            .putExtra("pwd", history.getPwd()));
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holder for date header rows (type 1).
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_time;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

        /**
         * Holder for alarm rows (type 2): time and message text.
         */
        class MyViewHolder1 extends RecyclerView.ViewHolder {
            private TextView tv_time, tv_msg;

            public MyViewHolder1(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            }
        }

        /**
         * Holder for authorization rows (type 3): record time, start, computed end and password.
         */
        class MyViewHolder2 extends RecyclerView.ViewHolder {
            private TextView tv_time, tv_start, tv_end, tv_password;

            public MyViewHolder2(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_start = (TextView) itemView.findViewById(R.id.tv_start);
                tv_end = (TextView) itemView.findViewById(R.id.tv_end);
                tv_password = (TextView) itemView.findViewById(R.id.tv_password);
            }
        }
    }

    /**
     * One row class serves all three row kinds; fields a kind does not use are filled with empty
     * strings, and type tells the adapter which fields are meaningful.
     */
    private class History {
        private String date;
        private String time;
        private String content;
        private String startTime;
        /**
         * For authorization rows, a validity period in seconds rather than an end timestamp.
         */
        private String endTime;
        private String pwd;
        /**
         * 1 = date header, 2 = alarm entry, 3 = authorization entry, as set by the two request
         * handlers.
         */
        private int type;

        public History(String date, String time, String content, String startTime, String endTime, String pwd, int type) {
            this.date = date;
            this.time = time;
            this.content = content;
            this.startTime = startTime;
            this.endTime = endTime;
            this.pwd = pwd;
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
