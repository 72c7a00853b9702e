/*
 * Shows the user's families as list rows, each with a horizontal strip of member tiles, and lets
 * the user switch, rename or delete a family and rename, delete or add members. Every server call
 * is made asynchronously through ApiService; on result code 1 it refreshes the list or local
 * state, on -2 it goes through setToken to refresh the access token and retry the same call, and
 * any other code is shown through MsgType. Long presses open DialogActivity1, whose result comes
 * back through onActivityResult and leads to a rename dialog or a delete call. The stored
 * "familyId" in SP_Utils is shared state: it decides which row is highlighted and which rows can
 * be switched to.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.Business;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.ChangeFamilyHeader;
import com.zendavo.nulleLibrary.net.head.CreatFamilyHeader;
import com.zendavo.nulleLibrary.net.head.DelFamilyHeader;
import com.zendavo.nulleLibrary.net.head.DelMemberHeader;
import com.zendavo.nulleLibrary.net.head.GetFamilyMemberHeader;
import com.zendavo.nulleLibrary.net.head.UpdFamilyHeader;
import com.zendavo.nulleLibrary.net.head.UpdMemberHeader;
import com.zendavo.nulleLibrary.net.response.ChangeFamilyEntity;
import com.zendavo.nulleLibrary.net.response.CreatFamilyEntity;
import com.zendavo.nulleLibrary.net.response.DelFamilyEntity;
import com.zendavo.nulleLibrary.net.response.DelMemberEntity;
import com.zendavo.nulleLibrary.net.response.FamilyMemberEntity;
import com.zendavo.nulleLibrary.net.response.UpdFamilyEntity;
import com.zendavo.nulleLibrary.net.response.UpdMemberEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;
import com.zendavo.nulleLibrary.view.AbnormalDialog2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家庭--列表
 */
public class FamilyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FamilyActivity";
    RelativeLayout rl_back;
    ListView listview;

    /**
     * Family rows from the last successful fetch; getFamilyMember replaces the whole list rather
     * than editing it, and both adapters read this field directly.
     */
    List<FamilyMemberEntity.DataBean> list = new ArrayList<>();
    /**
     * Recreated on every successful fetch, so it stays null until the first member fetch succeeds.
     */
    MyAdapter adapter;

    /**
     * Builder for the confirm-switch dialog; reassigned each time showDialog runs.
     */
    private AbnormalDialog2.Builder abuilder;
    /**
     * Shared by the add-family and rename dialogs; each call replaces the previous builder.
     */
    private AbnormalDialog1.Builder abuilder1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.family_activity);

        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
    }

    /**
     * Fetching here instead of in initData means the list reloads every time the screen comes back
     * to the front, for example after AddMemberActivity or DialogActivity1 closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取家庭成员
        getFamilyMember();
    }

    /**
     * Loads all families with their members and rebinds a fresh MyAdapter; the create, rename and
     * delete calls all end by calling this again to show the server's current state.
     */
    private void getFamilyMember() {

        GetFamilyMemberHeader header = new GetFamilyMemberHeader(ct);
        ApiService.newInstance(ct).getFamilyMember(header).enqueue(new Callback<FamilyMemberEntity>() {
            @Override
            public void onResponse(Call<FamilyMemberEntity> call, Response<FamilyMemberEntity> response) {
                FamilyMemberEntity entity = response.body();
                // Retrofit gives a null body when the HTTP response is not successful or cannot be
                // parsed, so this case is handled like a network failure.
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    // The list and adapter are swapped together so getCount and getView never see
                    // a list the adapter was not built for.
                    list = entity.getData();
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                } else if (-2 == entity.getCode()) {
                    // Code -2 starts a token refresh; operation 1 in setToken retries this fetch,
                    // and the empty strings are unused for it.
                    setToken("", "", "", 1);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<FamilyMemberEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    //修改当前家庭
    private void changeFamily(final String familyId, final String familyWhetherOperation) {

        // Makes the given family the current one; on success it stores the new id, tokens and
        // operation flag and wipes locally cached floors, rooms, devices and hosts so they are
        // fetched again for the new family.
        ApiService.newInstance(ct).changeFamily(new ChangeFamilyHeader(ct, familyId)).enqueue(new Callback<ChangeFamilyEntity>() {
            @Override
            public void onResponse(Call<ChangeFamilyEntity> call, Response<ChangeFamilyEntity> response) {

                ChangeFamilyEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {

                    // getView compares each row against this stored id, so saving it before
                    // notifyDataSetChanged moves the highlight to the chosen row.
                    SP_Utils.saveString("familyId", familyId);
                    //修改家庭后 重新同步数据版本号 并清除数据库信息
                    SP_Utils.saveString("dataVersion", "0.0");

                    // Both camera tokens come from the switch response; the lc token is also
                    // pushed into Business below so later camera calls use the new family's token.
                    SP_Utils.saveString("ezToken", entity.getData().getEz_token());
                    SP_Utils.saveString("lcToken", entity.getData().getLc_token());
                    //楼层，房间
                    SP_Utils.saveString("roomId", "");
                    SP_Utils.saveString("familyWhetherOperation", familyWhetherOperation);


                    // Clearing the in-memory model together with the four LitePal tables keeps no
                    // cached data from the previous family.
                    Appdate.AppModel.clear();
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    DataSupport.deleteAll(Device.class);
                    DataSupport.deleteAll(Host.class);

                    // Only redraws rows; the member list itself is not fetched again here.
                    adapter.notifyDataSetChanged();
                    Business.getInstance().setToken(entity.getData().getLc_token());

                } else if (-2 == entity.getCode()) {
                    // Operation 2 in setToken calls changeFamily(id, text), so
                    // familyWhetherOperation travels in the text slot.
                    setToken(familyId, familyWhetherOperation, "", 2);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<ChangeFamilyEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    //修改家庭
    private void updFamily(final String familyId, final String nickName) {

        // Renames a family and reloads the list on success; the empty last header argument is
        // passed as is.
        ApiService.newInstance(ct).updFamily(new UpdFamilyHeader(ct, familyId, nickName, "")).enqueue(new Callback<UpdFamilyEntity>() {
            @Override
            public void onResponse(Call<UpdFamilyEntity> call, Response<UpdFamilyEntity> response) {

                UpdFamilyEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    getFamilyMember();
                } else if (-2 == entity.getCode()) {
                    // Operation 3 retries updFamily(id, text), carrying the new nickname in the
                    // text slot.
                    setToken(familyId, nickName, "", 3);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdFamilyEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    //删除家庭
    private void delFamily(final String familyId) {

        // Deletes a family by id and reloads the list on success; it is started only from
        // onActivityResult after a "del" choice.
        ApiService.newInstance(ct).delFamily(new DelFamilyHeader(ct, familyId)).enqueue(new Callback<DelFamilyEntity>() {
            @Override
            public void onResponse(Call<DelFamilyEntity> call, Response<DelFamilyEntity> response) {

                DelFamilyEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    getFamilyMember();
                } else if (-2 == entity.getCode()) {
                    // Operation 4 retries delFamily(id); the other two strings are unused.
                    setToken(familyId, "", "", 4);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<DelFamilyEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    //修改家庭成员
    private void updMember(final String familyId, final String memberId, final String nickName) {

        // Renames a member; only memberId and nickName go into the header, while familyId is kept
        // so a token retry can call this method again with the same three values.
        ApiService.newInstance(ct).updMember(new UpdMemberHeader(ct, memberId, nickName)).enqueue(new Callback<UpdMemberEntity>() {
            @Override
            public void onResponse(Call<UpdMemberEntity> call, Response<UpdMemberEntity> response) {

                UpdMemberEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    getFamilyMember();
                } else if (-2 == entity.getCode()) {
                    // Operation 5 maps id, text and extra back to familyId, memberId and nickName,
                    // e.g. ("f1", "m7", "Bob") retries updMember("f1", "m7", "Bob").
                    setToken(familyId, memberId, nickName, 5);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdMemberEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }


    //删除家庭成员
    private void delMember(final String memberId) {

        // Removes a member by id and reloads the list on success.
        ApiService.newInstance(ct).delMember(new DelMemberHeader(ct, memberId)).enqueue(new Callback<DelMemberEntity>() {
            @Override
            public void onResponse(Call<DelMemberEntity> call, Response<DelMemberEntity> response) {

                DelMemberEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    getFamilyMember();
                } else if (-2 == entity.getCode()) {
                    // Here the member id goes in the id slot because operation 6 retries
                    // delMember(id).
                    setToken(memberId, "", "", 6);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<DelMemberEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    /**
     * Refreshes the access token and, on success, repeats the operation named by count using the
     * saved arguments; id, text and extra mean different things per operation, as noted at each
     * call site.
     */
    private void setToken(final String id, final String text, final String extra, final int count) {

        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                // A count outside 1 to 6 matches no case, so a successful refresh then does
                // nothing.
                switch (count) {
                    case 1:
                        getFamilyMember();
                        break;
                    case 2:
                        changeFamily(id, text);
                        break;
                    case 3:
                        updFamily(id, text);
                        break;
                    case 4:
                        delFamily(id);
                        break;
                    case 5:
                        updMember(id, text, extra);
                        break;
                    case 6:
                        delMember(id);
                        break;
                }
            }

            @Override
            public void onFailed(int code) {

                //弹出网络错误提示 没有网络
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        // The retry happens inside the callback, so each -2 response leads to a refresh and a
        // single repeat of the call; if that repeat gets -2 again, the cycle starts over.
        helper.refreshAccessToken();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Asks before switching; changeFamily runs only when the confirm button is pressed.
     */
    private void showDialog(final String familyId, final String familyWhetherOperation) {
        abuilder = new AbnormalDialog2.Builder(ct);
        abuilder.setSet(R.string.changefamily);
        // The cancel text sits on the positive slot and the confirm text on the negative slot, so
        // the negative listener below is the one that does the switch.
        abuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Dismissing after starting the call is fine because the call is asynchronous and its
        // result updates the activity, not this dialog.
        abuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //切换家庭
                changeFamily(familyId, familyWhetherOperation);
                dialog.dismiss();
            }
        });
        abuilder.create().show();
    }

    /**
     * 添加家庭dialog
     */
    private void showDialog2() {
        // Builds the add-family dialog from the edittext1 layout, opened by the trailing add row
        // of the family list.
        abuilder1 = new AbnormalDialog1.Builder(ct);
        LinearLayout layout1 = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText vetry = (EditText) layout1.findViewById(R.id.input);
        // Limits the typed family name to 6 characters.
        vetry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        abuilder1.setContentView(layout1);
        abuilder1.setSet("请输入名称");
        abuilder1.setTitle("");

        abuilder1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilder1.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Trimming first means input made only of spaces counts as empty and shows the
                // prompt toast instead of creating a family.
                String s = vetry.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    CustomToast.INSTANCE.showToast(ct, "请输入家庭名称");
                } else {
                    creatFamily(s);
                }
                // The dialog closes in both branches, so after the empty-name toast the user must
                // open it again.
                dialog.dismiss();
            }
        });
        abuilder1.create().show();
    }

    private void creatFamily(final String nickname) {

        // Creates a family with the given nickname, toasts success and reloads the list so the new
        // row appears before the add row.
        ApiService.newInstance(this).createFamily(new CreatFamilyHeader(ct, nickname, "")).enqueue(new Callback<CreatFamilyEntity>() {
            @Override
            public void onResponse(Call<CreatFamilyEntity> call, Response<CreatFamilyEntity> response) {

                CreatFamilyEntity entity = response.body();
                if (entity == null) { TongDialog.showDialog(getResources().getString(R.string.net_err), ct); return; }
                if (1 == entity.getCode()) {
                    CustomToast.INSTANCE.showToast(ct, "添加成功");
                    getFamilyMember();
                } else if (-2 == entity.getCode()) {
                    // Uses the two-argument setToken overload, which knows only the create
                    // operation.
                    setToken(nickname, 2);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<CreatFamilyEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
    }

    /**
     * Token refresh path used only by creatFamily; on success, count 2 retries creatFamily with
     * the same nickname and any other count does nothing.
     */
    private void setToken(final String nickname, final int count) {

        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                if (count == 2) {
                    creatFamily(nickname);
                }
            }

            @Override
            public void onFailed(int code) {

                //弹出网络错误提示 没有网络
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        helper.refreshAccessToken();
    }


    /**
     * Family list adapter that shows one row per family plus a final add row.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra slot for the add row: with 2 families getCount is 3, positions 0 and 1 are
            // family rows and position 2 is the add row.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            View v;
            // The add row takes the last position, which equals list.size(); rows are inflated
            // anew on each call rather than reusing the given view.
            if (position == list.size()) {
                v = LayoutInflater.from(ct).inflate(R.layout.familylist_add, null);

                // 添加家庭
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog2();
                    }
                });

            } else {
                v = LayoutInflater.from(ct).inflate(R.layout.familylist_item, null);

                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                final FamilyMemberEntity.DataBean dataBean = list.get(position);
                tv_name.setText(dataBean.getFamily_nickname());

                //选中家庭颜色处理
                String familyId = SP_Utils.getString("familyId", "");
                // The current family's row gets the home colour and every other row the info
                // colour; with no stored id no row is highlighted.
                if (!TextUtils.isEmpty(familyId) && familyId.equals(list.get(position).getFamily_id())) {
                    tv_name.setBackgroundColor(getResources().getColor(R.color.home_bg_color));
                } else {
                    tv_name.setBackgroundColor(getResources().getColor(R.color.color_info));
                }

                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
                recyclerView.setHorizontalScrollBarEnabled(true);// 设置可以横向滚动

                LinearLayoutManager layoutManager = new LinearLayoutManager(ct);//默认是竖向布局，所以要设置成横向布局
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置横向滚动
                recyclerView.setLayoutManager(layoutManager);//指定布局管理器

                // A new decoration is added each time a row is built, which is safe here only
                // because every row inflates a new RecyclerView.
                recyclerView.addItemDecoration(new SpacesItemDecoration(20));

                // When memberInfo is null the strip gets no adapter and shows no tiles, not even
                // the add-member tile.
                if (dataBean.getMemberInfo() != null) {

                    MyItemAdapter itemAdapter = new MyItemAdapter(position, dataBean.getMemberInfo());
                    //设置适配器
                    recyclerView.setAdapter(itemAdapter);
                }

                //切换家庭
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping asks to switch only when a current family is stored and this row
                        // is a different family, so tapping the highlighted row does nothing.
                        String fId = SP_Utils.getString("familyId", "");
                        if (!TextUtils.isEmpty(fId) && !fId.equals(list.get(position).getFamily_id())) {
                            showDialog(list.get(position).getFamily_id(), list.get(position).getFamily_whether_operation());
                        }
                    }
                });

                // 长按打开家庭操作框
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Request code 1 marks a family action; onActivityResult reads back the
                        // "set", "familyId" and "name" extras the dialog activity returns.
                        startActivityForResult(new Intent(ct, DialogActivity1.class)
                                .putExtra("code", "1")
                                .putExtra("familyId", list.get(position).getFamily_id())
                                .putExtra("memberId", "")
                                .putExtra("name", list.get(position).getFamily_nickname()), 1);

                        // Returning true consumes the long press, so the row's click
                        // listener does not run when the finger lifts.
                        return true;
                    }
                });

            }
            return v;
        }
    }

    /**
     * Horizontal member strip for one family row, with a trailing tile for adding a member.
     */
    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder> {

        /**
         * Position of the owning family row in the activity's list, used to read that family's id
         * and operation flag.
         */
        int count;
        List<FamilyMemberEntity.DataBean.MemberInfoBean> itemList;

        /**
         * The member list may be null; getItemCount then reports just the add tile.
         */
        public MyItemAdapter(int count, List<FamilyMemberEntity.DataBean.MemberInfoBean> list) {
            this.count = count;
            this.itemList = list;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_head, iv_add;
            TextView tv_name;

            /**
             * Looks up the three views once per holder so onBindViewHolder can switch between the
             * member and add-tile looks.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
                iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            }
        }


        /**
         * Every tile uses one layout; member tiles and the add tile differ only in which views are
         * shown.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //获取布局文件
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(ct)
                    .inflate(R.layout.familyrecyclerview_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The position just past the last member is the add tile, e.g. with 3 members it is
            // position 3.
            if (position == itemList.size()) {
                // When the family's operation flag is "1" the add tile is hidden entirely, so
                // members cannot be added from this screen.
                if ("1".equals(list.get(count).getFamily_whether_operation())) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.iv_add.setVisibility(View.VISIBLE);
                    holder.iv_head.setVisibility(View.GONE);
                    holder.tv_name.setText("添加成员");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ct, AddMemberActivity.class)
                                    .putExtra("familyId", list.get(count).getFamily_id()));
                        }
                    });
                }
            } else {
                // Resets iv_add, iv_head, visibility and the click listener in case this holder
                // last showed the add tile.
                holder.itemView.setVisibility(View.VISIBLE);
                // Member tiles have no tap action; only the long press below does anything.
                holder.itemView.setOnClickListener(null);
                holder.iv_head.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                // The avatar URL goes to Picasso, with the default family head image shown while
                // loading and if loading fails.
                FamilyMemberEntity.DataBean.MemberInfoBean bean = itemList.get(position);
                // 用户名
                holder.tv_name.setText(bean.getMember_nickname());
                //头像
                Picasso.with(ct).load(bean.getMember_head())
                        .placeholder(R.drawable.icon_family_head)
                        .error(R.drawable.icon_family_head)
                        .into(holder.iv_head);

                // 长按打开成员操作框
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Request code 2 marks a member action; the member id and nickname return
                        // in the result so it can be renamed or deleted.
                        startActivityForResult(new Intent(ct, DialogActivity1.class)
                                .putExtra("code", "2")
                                .putExtra("familyId", list.get(count).getFamily_id())
                                .putExtra("memberId", itemList.get(position).getMember_id())
                                .putExtra("name", itemList.get(position).getMember_nickname()), 2);

                        // Returning false leaves the long press unconsumed; the tile's click
                        // listener is null, so no tap action follows.
                        return false;
                    }
                });

            }

        }

        /**
         * Always one more than the member count so the add slot exists even when the family has no
         * members.
         */
        @Override
        public int getItemCount() {

            if (itemList != null)
                return itemList.size() + 1; // 多加一项是添加

            return 1; //如果data为空也需要添加一项，显示添加
        }
    }

    /**
     * Adds the same horizontal gap on both sides of every tile in a member strip.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Offsets are in pixels: with 20 on each side, neighbouring tiles end up 40 pixels
            // apart and the first tile starts 20 pixels in.
            outRect.left = space;
            outRect.right = space;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a back press out of the dialog activity, are
        // ignored.
        if (resultCode != RESULT_OK)
            return;

        // Request code 1 comes from a family row long press and 2 from a member tile long press;
        // both expect "set" to be "change" or "del".
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String set = data.getStringExtra("set");
                    String familyId = data.getStringExtra("familyId");
                    String memberId = data.getStringExtra("memberId");
                    String name = data.getStringExtra("name");
                    // "change" opens the rename dialog in family mode; "del" deletes by familyId
                    // and any other value is ignored.
                    if ("change".equals(set)) {
                        showDialog1(1, familyId, memberId, name);
                    } else if ("del".equals(set)) {
                        delFamily(familyId);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    String set = data.getStringExtra("set");
                    String familyId = data.getStringExtra("familyId");
                    String memberId = data.getStringExtra("memberId");
                    String name = data.getStringExtra("name");
                    // Same choices for a member, except deletion uses memberId and the rename
                    // dialog runs in member mode.
                    if ("change".equals(set)) {
                        showDialog1(2, familyId, memberId, name);
                    } else if ("del".equals(set)) {
                        delMember(memberId);
                    }
                }
                break;
        }
    }

    /**
     * 修改家庭名称&&家人名称dialog
     */
    private void showDialog1(final int code, final String familyId, final String memberId, final String name) {
        // Rename dialog for either a family (code 1) or a member (code 2), filled with the current
        // name; unlike the add dialog it sets no length limit.
        abuilder1 = new AbnormalDialog1.Builder(ct);
        LinearLayout layout1 = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText vetry = (EditText) layout1.findViewById(R.id.input);
        // Only the hint differs between the two modes; the title and button text are shared.
        if (code == 1) {
            vetry.setHint("家庭名称");
        } else {
            vetry.setHint("家人名称");
        }
        // Pre-filling the current name lets the user edit it rather than retype it.
        vetry.setText(name);

        abuilder1.setContentView(layout1);
        abuilder1.setSet("修改名称");
        abuilder1.setTitle("修改名称");

        abuilder1.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        // Unlike the add dialog, this one stays open when the trimmed input is empty, so the user
        // can correct it straight away.
        abuilder1.setNegativeButton("确定", (dialog, which) -> {

            String s = vetry.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(ct, "请输入名字", Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                // A code other than 1 or 2 closes the dialog without sending anything.
                if (1 == code) {
                    // 修改家庭名称
                    updFamily(familyId, s);
                } else if (2 == code) {
                    // 修改家庭成员名称
                    updMember(familyId, memberId, s);
                }
            }
        });
        abuilder1.create().show();
    }
}
