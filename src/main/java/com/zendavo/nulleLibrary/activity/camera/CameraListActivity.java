/*
 * Shows the server's cameras in a two-column grid, lets the user rename or delete them, and plays
 * channel-backed cameras inline. init starts two independent loads: loadChannelList stores the
 * Business channel list in resp, and loadData appends the server's cameras to mList behind
 * mAdapter. Tapping a type "4" camera maps its dbiLongAddress to a channel uuid and opens an
 * online play fragment. A long press selects one card; a later tap on that card opens the rename
 * dialog, and a tap on another card clears the selection. Rename and delete go to the server
 * first, then update mList and the shared Data store.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.device.lccamera.MediaPlayFragment1;
import com.zendavo.nulleLibrary.activity.device.lccamera.MediaPlayOnlineFragment1;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.Business;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.entity.ChannelInfo;
import com.zendavo.nulleLibrary.databinding.ActivityCameralistBinding;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.base.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Camera;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.utils.AnimUtils;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.view.AbnormalDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraListActivity extends BaseActivity<ActivityCameralistBinding> implements MediaPlayFragment1.BackHandlerInterface {

    /**
     * Backing list for mAdapter; the positions passed to the click, rename and delete callbacks
     * index into it.
     */
    private List<Camera> mList = new ArrayList<>();
    private CameraListAdapter mAdapter;
    /**
     * Channel list from Business; it is null until that handler's message arrives.
     */
    private ArrayList<ChannelInfo> resp;
    /**
     * Position of the long-pressed card, or -1 when none is selected; onItemLongClick leaves at
     * most one card with isSelect set.
     */
    private int mSelectItem = -1;
    private AbnormalDialog.Builder abuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cameralist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);

        mBinding.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mBinding.recyclerview.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CameraListAdapter(mList);
        mAdapter.setOnItemClickLitener(onItemClickListener);
        mBinding.recyclerview.setAdapter(mAdapter);

        // The two loads run at the same time, so the grid can appear and be tapped before resp is
        // set.
        loadChannelList();
        loadData();
    }

    @SuppressLint("HandlerLeak")
    private void loadChannelList() {
        // Created on the calling thread; msg.obj is cast to Business.RetObject, and its resp is
        // taken as the channel list.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                resp = (ArrayList<ChannelInfo>) retObject.resp;
            }
        };
        Business.getInstance().getChannelList(handler);
    }

    /**
     * 请求数据
     **/
    private void loadData() {
        showLoadingDialog();

        ApiService.newInstance(this).gainAllCamera().enqueue(new Callback<ApiResult<List<Camera>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<Camera>>> call, Response<ApiResult<List<Camera>>> response) {
                if (response.isSuccessful()) {
                    ApiResult<List<Camera>> apiResult = response.body();
                    // Code 1 appends the returned cameras to mList, so calling loadData twice
                    // would list them twice; other codes show the server's message.
                    if (apiResult.getCode() == 1) {
                        mList.addAll(apiResult.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.INSTANCE.showToast(CameraListActivity.this, apiResult.getMsg());
                    }
                }

                // The loading dialog is closed after any received response and also after a
                // transport failure.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult<List<Camera>>> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.glClose) {
            stopPlay();
        }
    }

    /**
     * Hides the player area but leaves the play fragment in frame_content.
     */
    public void stopPlay() {
        mBinding.frameContent.setVisibility(View.GONE);
        mBinding.glRelative.setVisibility(View.GONE);
    }

    private CameraListAdapter.OnItemClickListener onItemClickListener = new CameraListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Camera item = mList.get(position);
            String deviceType = item.dbiType;
            // A tap on the selected card opens the rename dialog. While another card is selected,
            // the first tap only clears that selection and nothing plays.
            if (item.isSelect) {
                updateNameDialog(item.dbiNickname, position);
            } else {
                if (mSelectItem != -1) {
                    mList.get(mSelectItem).isSelect = false;
                    mAdapter.notifyItemChanged(mSelectItem);
                    mSelectItem = -1;
                } else {
                    AnimUtils.animZoom(view);
                    // Only type "4" cameras play inline; taps on other types only run the zoom
                    // animation.
                    if ("4".equals(deviceType)) {
                        // A tap before the channel list arrives does nothing.
                        if (resp == null) {
                            return;
                        }
                        mBinding.frameContent.setVisibility(View.VISIBLE);
                        mBinding.glRelative.setVisibility(View.VISIBLE);
                        MediaPlayFragment1 playFragment = new MediaPlayOnlineFragment1();
                        String RESID = "";
                        // The card is matched to a channel by comparing dbiLongAddress with each
                        // channel's device code; the last match wins, and RESID stays empty when
                        // nothing matches.
                        for (int i = 0; i < resp.size(); i++) {
                            String deviceCode1 = item.dbiLongAddress;
                            String deviceCode2 = resp.get(i).getDeviceCode();
                            if (deviceCode1.equals(deviceCode2)) {
                                RESID = resp.get(i).getUuid();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("RESID", RESID);
                        playFragment.setArguments(bundle);
                        // commitAllowingStateLoss does not throw if the activity's state is
                        // already saved, but the replacement can then be lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, playFragment).commitAllowingStateLoss();
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // Selects only the pressed card and clears all the others, keeping the single selected
            // index in mSelectItem.
            for (int i = 0; i < mList.size(); i++) {
                Camera item = mList.get(i);
                if (i != position) {
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                    mSelectItem = position;
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemAnimLongClick(RecyclerView.ViewHolder viewholder) {
        }

        @Override
        public void onItemDel(int position) {
            delDevice(position);
        }
    };

    @Override
    public void setSelectedFragment(MediaPlayFragment1 selectedFragment) {
    }

    /**
     * 删除设备
     **/
    private void delDevice(int position) {
        showLoadingDialog();

        // The server delete is keyed by dbiId; local state changes only after the server answers
        // with code 1.
        ApiService.newInstance(this).delMeetRoomDevice(mList.get(position).dbiId)
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        final ResultEntity resultEntity = response.body();

                        if (response.isSuccessful()) {
                            if (resultEntity.getCode() == 1) {
                                // The shared store is updated by dbiLongAddress before the item is
                                // removed, because mList.get(position) must still return this
                                // camera at that point.
                                Data.getInstance().delDevice(mList.get(position).dbiLongAddress);

                                mList.remove(position);
                                // Removing an item shifts the positions after it, so the selection
                                // is reset rather than left pointing at the wrong card.
                                mSelectItem = -1;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                MsgType.showMsg(CameraListActivity.this, resultEntity.getCode());
                            }
                        }

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 修改设备名称
     **/
    private void updDevice(final String nickname, final int position) {
        // No loading dialog is shown here. On code 1 the nickname changes in mList and in each
        // shared Data device with the same dbiId.
        ApiService.newInstance(this).updMeetRoomDevice(mList.get(position).dbiId, nickname)
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        final ResultEntity resultEntity = response.body();

                        if (response.isSuccessful()) {
                            if (resultEntity.getCode() == 1) {
                                Camera camera = mList.get(position);
                                camera.dbiNickname = nickname;
                                mAdapter.notifyItemChanged(position);

                                List<Device.DeviceBean> devices = Data.getInstance().getDevices();
                                for (Device.DeviceBean deviceBean : devices) {
                                    if (deviceBean.getDbiId().equals(camera.dbiId)) {
                                        deviceBean.setDbiNickname(nickname);
                                    }

                                }
                            } else {
                                MsgType.showMsg(CameraListActivity.this, resultEntity.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                    }
                });
    }

    private void updateNameDialog(String nickname, final int position) {
        abuilder = new AbnormalDialog.Builder(this);
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.edittext1, null);
        final EditText input = layout.findViewById(R.id.input);
        input.setText(nickname);
        // Puts the cursor after the current name.
        input.setSelection(nickname.length());
        abuilder.setContentView(layout);
        abuilder.setSet("请输入设备名称");
        abuilder.setTitle("");
        // The button labelled center only dismisses the dialog; the negative button labelled ok
        // submits the name.
        abuilder.setPositiveButton(getResources().getString(R.string.center), (dialog, which) -> dialog.dismiss());

        abuilder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> {
            String name = input.getText().toString().trim();
            // An empty name shows a toast and sends nothing; the dialog closes in both cases.
            if (!TextUtils.isEmpty(name)) {
                updDevice(name, position);
            }else {
                CustomToast.INSTANCE.showToast(CameraListActivity.this, "请输入设备名称");
            }

            dialog.dismiss();
        });
        abuilder.create().show();
    }

}
