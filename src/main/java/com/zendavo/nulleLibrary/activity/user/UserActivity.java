/*
 * Shows the user's profile screen: a fixed seven-row menu, the nickname and avatar, a QR-scan
 * authorization and logout. Each onResume calls getInfo, which fills the name and avatar; a -2
 * code makes setToken refresh the access token and then call getInfo once more. Tapping the
 * authorization icon opens CaptureActivity with request code 100, and onActivityResult sends the
 * scanned text with mUserId to the authorization API. Logout, confirmed in showDialog, blanks the
 * stored session keys, empties the four local tables, clears Appdate's model, disconnects Netty
 * and opens LoginActivity.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.adapter.UserAdapter;
import com.zendavo.nulleLibrary.activity.login.LoginActivity;
import com.zendavo.nulleLibrary.activity.model.ItemModel;
import com.zendavo.nulleLibrary.activity.wifisetting.WIFIActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.AuthorizationHeader;
import com.zendavo.nulleLibrary.net.head.InfoHeader;
import com.zendavo.nulleLibrary.net.response.AuthorizationEntity;
import com.zendavo.nulleLibrary.net.response.InfoEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.CircularImage;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog2;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class UserActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserActivity";

    RecyclerView recyclerView;
    /**
     * Row order is the contract with the click handler: index 0 to 6 in this list is the position
     * switched on in onItemClick.
     */
    List<ItemModel> data = new ArrayList<>();

    CircularImage iv_icon;
    TextView tv_name;
    ImageView iv_back;
    ImageView iv_edit;

    /**
     * Stays empty until getInfo gets a non-empty head URL; it is passed to UserInfoActivity as
     * "image".
     */
    private String headUrl = "";
    private ImageView iv_authorization;
    /**
     * Read once in initView from the "usercode" preference and sent with every scan authorization;
     * it is an empty string when no user is stored.
     */
    private String mUserId;
    /**
     * Replaced with a new builder on every showDialog call.
     */
    private AbnormalDialog2.Builder abuilder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.user_activity);
        TitleUtils.setStatusTextColor(false, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.userRecyclerView);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        iv_authorization = findViewById(R.id.iv_authorization);

        mUserId = SP_Utils.getString("usercode", "");
        Log.e("TAG", "userId = " + mUserId);

        // Type "1" is passed to the scanner, and request code 100 is the only code
        // onActivityResult reacts to.
        iv_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(ct.getApplicationContext(), CaptureActivity.class);

                startActivityForResult(intent, 100);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code is ignored; only an OK result for code 100
        // sends a request.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            //扫描到的内容
            final String content = bundle.getString("result").trim();

            // A new ApiService is built for each call, read from the application context.
            ApiService apiService = ApiService.newInstance(getApplicationContext());
            apiService.authorization(new AuthorizationHeader(this, content, mUserId)).enqueue(new Callback<AuthorizationEntity>() {
                @Override
                public void onResponse(Call<AuthorizationEntity> call, Response<AuthorizationEntity> response) {
                    // A null body shows nothing; body code 1 means success and every other code
                    // shows the failure toast.
                    if (response != null && response.body() != null) {
                        int code = response.body().getCode();
                        if (code == 1) {
                            Toast.makeText(UserActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthorizationEntity> call, Throwable t) {
                    // Transport failures, such as no network or a timeout, show the same failure
                    // toast as a rejected code.
                    Toast.makeText(UserActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    public void initData() {
        // The menu is built once here, and its order fixes the positions the click listener maps
        // to screens.
        data.add(new ItemModel("消息管理", R.drawable.icon_home_management));
        data.add(new ItemModel("网关管理", R.drawable.icon_home_management));
        data.add(new ItemModel("家庭管理", R.drawable.icon_home_management));
        data.add(new ItemModel("WIFI设置", R.drawable.icon_equipment_management));
        data.add(new ItemModel("在线商城", R.drawable.icon_scene_management));
        data.add(new ItemModel("关于我们", R.drawable.icon_personal_data));
        data.add(new ItemModel("退出账户", R.drawable.icon_personal_data));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 30 is applied to both top and bottom of every row, so two rows next to each other are 60
        // apart.
        recyclerView.addItemDecoration(new SpacesItemDecoration(30));
        UserAdapter adapter = new UserAdapter(ct, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                switch (position) {
                    case 0:
                        // Clears the stored unread count and redraws the list before the message
                        // screen opens.
                        SP_Utils.saveString("unReadMsg", "0");
                        adapter.notifyDataSetChanged();
                        startActivity(new Intent(ct, MessageActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(ct, HostActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(ct, FamilyActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(ct, WIFIActivity.class));
                        break;
                    case 4:
                        // This row has no screen yet and only shows a toast.
                        CustomToast.INSTANCE.showToast(ct, "敬请期待");
                        break;
                    case 5:
                        startActivity(new Intent(ct, AboutUserActivity.class));
                        break;
                    case 6:
                        showDialog();
                        break;
                }

            }
        });
        iv_back.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //返回按钮
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_edit) {
            // If getInfo has not returned yet, the name is whatever the layout shows and headUrl
            // is still empty.
            String name = tv_name.getText().toString().trim();
            startActivity(new Intent(ct, UserInfoActivity.class).putExtra("name", name).putExtra("image", headUrl));
        }
    }

    /**
     * Builds the logout confirmation; the button set through setPositiveButton carries the cancel
     * label and only closes the dialog, while the one set through setNegativeButton performs the
     * logout.
     */
    private void showDialog() {
        abuilder = new AbnormalDialog2.Builder(ct);
        abuilder.setSet("确定退出吗？");
        abuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The session keys are overwritten with empty strings rather than removed, so
                // later reads get "" instead of their defaults.
                SP_Utils.saveString("usercode", "");
                SP_Utils.saveString("accessToken", "");
                SP_Utils.saveString("refreshToken", "");
                SP_Utils.saveString("familyId", "");
                SP_Utils.saveString("dataVersion", "");
                SP_Utils.saveString("ezToken", "");
                SP_Utils.saveString("lcToken", "");
                SP_Utils.saveString("roomId", "");

                // Every row of the four local tables is deleted, so the next account starts with
                // no cached floors, rooms, devices or hosts.
                DataSupport.deleteAll(Floor.class);
                DataSupport.deleteAll(Room.class);
                DataSupport.deleteAll(Device.class);
                DataSupport.deleteAll(Host.class);

                Appdate.AppModel.clear();
                // Closes the long-lived TCP connection so it does not stay open after the session
                // ends.
                NettyClientManager.manager().disconnect();

                startActivity(new Intent(ct, LoginActivity.class));
                // The flag is saved after the login screen is started, and finish then removes
                // this screen from the back stack.
                SP_Utils.saveBoolean("is_login_out", true);
                finish();
                dialog.dismiss();

            }
        });
        abuilder.create().show();
    }

    /**
     * An inner class that adds the same gap above and below each row and none at the sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from UserInfoActivity shows the edited name and
        // avatar.
        getInfo();
    }

    private void getInfo() {
        ApiService apiService = ApiService.newInstance(ct);
        apiService.info(new InfoHeader(ct, "")).enqueue(new Callback<InfoEntity>() {
            @Override
            public void onResponse(Call<InfoEntity> call, Response<InfoEntity> response) {
                // Non-2xx responses and null bodies are dropped silently; body code 1 updates the
                // views, -2 triggers a token refresh and other codes go to MsgType.
                if (response.isSuccessful()) {
                    InfoEntity entity = response.body();
                    if (entity != null) {
                        if (1 == entity.getCode()) {
                            InfoEntity.DataBean bean = entity.getData();
                            // An empty nickname leaves the current text as it is instead of
                            // blanking it.
                            if (!TextUtils.isEmpty(bean.getNick())) {
                                tv_name.setText(bean.getNick());
                            }

                            if (!TextUtils.isEmpty(bean.getHead())) {
                                headUrl = bean.getHead();
                                // The same head drawable serves as placeholder while loading and
                                // as the fallback when loading fails.
                                Picasso.with(ct)
                                        .load(bean.getHead())
                                        .placeholder(R.drawable.head)
                                        .error(R.drawable.head)
                                        .into(iv_icon);
                            }
                        } else if (-2 == entity.getCode()) {
                            // Example: an expired token gives -2, setToken(1) refreshes it, and
                            // onSuccess calls getInfo one more time.
                            setToken(1);
                        } else {
                            MsgType.showMsg(ct, entity.getCode());
                        }
                    }

                }
            }

            // Network failures show nothing, so the screen keeps its current name and avatar.
            @Override
            public void onFailure(Call<InfoEntity> call, Throwable t) {
            }
        });
    }

    /**
     * The count argument decides whether a successful refresh retries getInfo; only 1 does, and
     * that is the value getInfo passes.
     */
    private void setToken(final int count) {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                if (count == 1) {
                    getInfo();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // A failed refresh shows the network error dialog instead of retrying.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }
}
