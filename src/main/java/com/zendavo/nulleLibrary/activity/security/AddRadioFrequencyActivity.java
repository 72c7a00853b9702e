/*
 * Collects what is needed to pair a radio-frequency device (a name, an icon index and a gateway)
 * and then sends one pairing frame to that gateway over the Netty TCP connection. The name comes
 * from a dialog, and the icon and gateway come from picker screens under request codes 1 and 2.
 * The call callback is registered in setContentLayout and unregistered in onDestroy. It turns
 * connection states into toasts and ends the wait when a reply with frame type 0xE0 arrives,
 * opening RadioFrequencyActivity when that reply reports success. While icon or host is still -1,
 * the send button only shows a prompt.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetHostActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

import java.util.List;

public class AddRadioFrequencyActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rl_back;
	private LinearLayout ll_name;
	private TextView tv_name;
	private TextView tv_host;
	private ImageView iv_add;
	private ImageView iv_mp;
	private Button bt_study;
	private Button bt_manager;
	private AbnormalDialog1.Builder abuilder;
	/**
	 * The icon index returned by SelectRFIconActivity selects a drawable here and is also sent as
	 * data byte 1, so only 0 to 2 can be displayed.
	 */
	private int[] sight = {R.drawable.euq_rfpbtn_white,R.drawable.euq_rfdoor_white,R.drawable.euq_rfsmock_white};
	private int icon = -1;//图标
	/**
	 * Loaded in initData; the position returned by SetHostActivity indexes this list.
	 */
	private List<Host> hosts;//网关集合
	private int host =-1;//网关设备在集合的下标索引
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.addradiofrequency_activity);
		TitleUtils.setStatusTextColor(true,this);
		NettyService.MyCallBack.getInstance().register(call);
	}

	@Override
	public void initView() {
		rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		ll_name = (LinearLayout)findViewById(R.id.ll_name);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_host = (TextView)findViewById(R.id.tv_host);
		iv_add = (ImageView)findViewById(R.id.iv_add);
		iv_mp = (ImageView)findViewById(R.id.iv_mp);
		bt_study = (Button)findViewById(R.id.bt_study);
		bt_manager = (Button)findViewById(R.id.bt_manager);
	}

	@Override
	public void initData() {
		rl_back.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		tv_host.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_mp.setOnClickListener(this);
		bt_study.setOnClickListener(this);
		bt_manager.setOnClickListener(this);
		hosts = Data.getHosts();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_back) {//返回
			finish();
		} else if (id == R.id.ll_name) {//名称
			showDialog();
		} else if (id == R.id.iv_add) {//添加图标
			startActivityForResult(new Intent(ct, SelectRFIconActivity.class),1);
		} else if (id == R.id.tv_host) {//选择网关
			// Both the text and the image open the gateway picker, and only when at least one
			// gateway exists.
			if(hosts.size()>0){
				startActivityForResult(new Intent(ct, SetHostActivity.class),2);
			}else{
				CustomToast.INSTANCE.showToast(ct,"请先添加网关");
			}
		} else if (id == R.id.iv_mp) {//选择网关
			if(hosts.size()>0){
				startActivityForResult(new Intent(ct, SetHostActivity.class),2);
			}else{
				CustomToast.INSTANCE.showToast(ct,"请先添加网关");
			}
		} else if (id == R.id.bt_study) {//射频对码
			// Checks run in order and the first failure shows its toast: empty name, more than 6
			// characters (e.g. "Kitchen" is rejected), no icon, then no gateway.
			String name = tv_name.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				CustomToast.INSTANCE.showToast(ct,"请先设置名称");
			}else if(name.length()>6 ){
				CustomToast.INSTANCE.showToast(ct,"射频名称过长");
			}else if(icon == -1){
				CustomToast.INSTANCE.showToast(ct,"请先选择图标");
			}else if(host == -1){
				CustomToast.INSTANCE.showToast(ct,"请先选择网关");
			}else{
				// The selected gateway's giCode becomes the frame's device id.
				creatFR(hosts.get(host).getGiCode(),name);
			}
		} else if (id == R.id.bt_manager) {//管理
			startActivity(new Intent(ct,RadioFrequencyActivity.class));
		}
		
	}
	
	//弹窗
		private void showDialog() {
			// The input is prefilled with the current name and the caret is placed at the end.
			// Confirming an empty entry keeps the old name and shows a toast; both buttons close
			// the dialog.
			abuilder = new AbnormalDialog1.Builder(ct);
			LinearLayout layout = (LinearLayout) View
					.inflate(ct, R.layout.edittext1, null);
			final EditText vetry = (EditText) layout.findViewById(R.id.input);
			vetry.setText(tv_name.getText().toString().trim());
			vetry.setSelection(tv_name.getText().toString().trim().length());
			abuilder.setContentView(layout);
			abuilder.setSet("设置昵称");
			abuilder.setTitle("设置设备昵称");
			abuilder.setPositiveButton(getResources().getString(R.string.center),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			abuilder.setNegativeButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String name = vetry.getText().toString().trim();
							if (TextUtils.isEmpty(name)) {
								CustomToast.INSTANCE.showToast(ct, "请输入昵称");
							} else {
								tv_name.setText(name);
							}
							dialog.dismiss();
						}
					});
			abuilder.create().show();
		}
		//添加射频
		private void creatFR(final String giCode,final String name) {
			showLoadingDialog();
			// The frame is built and sent on the network executor. The loading dialog is dismissed
			// when a 0xE0 reply arrives, or when the gateway is offline, the send fails or times out.
			AppExecutors.getInstance().networkIO().execute(()->{
				// 发送的内容
				PackageModel pm = new PackageModel();
				pm.setDeviceId(giCode);//设备ID
				pm.setUserId(SP_Utils.getString("usercode",""));//用户ID
				pm.setHeadType(0xC000);
				pm.setFrameType(0xE0);//功能码
				pm.setPort(0x08);//端口号
				pm.setDeviceAddress(0x00);//设备地址
				pm.setDeviceType(0x50);//设备类型
				//0xFF + 图标 + 名称
				byte[] data = new byte[20];
				// Data layout is 20 bytes: byte 0 is 0xFF, byte 1 is the icon index, and bytes 2
				// to 19 hold the name.
				data[0] = (byte)0xFF;
				data[1] = (byte) icon;
				byte[] da = new byte[18];
				// The name's bytes, in the platform default charset, are copied to the start of
				// the 18-byte buffer and the rest stays zero. For example, "Door" in an
				// ASCII-compatible charset fills bytes 2 to 5 of data, leaving 6 to 19 zero.
				System.arraycopy(name.getBytes(), 0, da, 0, name.getBytes().length);
				System.arraycopy(da, 0, data, 2, da.length);
				pm.setData(data);//数据内容
				//发送数据
				byte[] array = PackageParse.initPackageWithModel(pm);
				// The packed frame goes out on the shared Netty client to Constants.TCP_URL.
				NettyClientManager.manager().sendMsg(array,Constants.TCP_URL);
			});

		}
		/**
		 * Registered for the whole life of this screen; onChange posts to the UI thread before
		 * touching views or toasts.
		 */
		NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
			@Override
			public void onChange(int nettyState) {
				runOnUiThread(() -> {
					switch (nettyState) {
					// States 3, 2 and 7 end the wait with a toast. State 4 only shows a toast and
					// leaves the loading dialog up until a reply arrives, and any other state is
					// ignored.
					case 3:
						dismissLoadingDialog();
						CustomToast.INSTANCE.showToast(ct, "失败");
						break;
					case 4:
						CustomToast.INSTANCE.showToast(ct, "成功");
						break;
					case 2:
						dismissLoadingDialog();
						CustomToast.INSTANCE.showToast(ct, "网关不在线");
						break;
					case 7:
						dismissLoadingDialog();
						CustomToast.INSTANCE.showToast(ct, "超时");
						break;
					}
				});

			}

			@Override
			public void onData(PackageModel pm) {
				// Other frame types are ignored. The first data byte is compared as a signed
				// value: -1 (0xFF) means failure, -16 (0xF0) means timeout, and any other value
				// counts as success and opens the management screen.
				if (pm.getFrameType() == 0xE0) {
					dismissLoadingDialog();
					byte b =pm.getData()[0];
					runOnUiThread(() -> {
						if((int)b == -1){//失败
							CustomToast.INSTANCE.showToast(ct,"添加失败");
						}else if ((int)b == -16) {//超时
							CustomToast.INSTANCE.showToast(ct,"超时");
						}else {
							CustomToast.INSTANCE.showToast(ct,"添加成功");
							startActivity(new Intent(ct,RadioFrequencyActivity.class));
						}
					});

				}
			}
		};

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Request 1 parses the "icon" extra into icon and shows the matching drawable. Request
			// 2 parses "position" into host, hides the placeholder image and shows that gateway's
			// name.
			switch (requestCode) {
			case 1:
				if(resultCode==RESULT_OK){
					Bundle bundle = data.getExtras();
					String icons = bundle.getString("icon").trim();
					//图标
					icon = Integer.parseInt(icons);
					iv_add.setImageResource(sight[icon]);
				}
				break;
			case 2:
				if(resultCode==RESULT_OK){
					Bundle bundle = data.getExtras();
					String position = bundle.getString("position").trim();
					host = Integer.parseInt(position);
					iv_mp.setVisibility(View.GONE);
					tv_host.setVisibility(View.VISIBLE);
					tv_host.setText(hosts.get(host).getGbiName());
				}
				break;
			}
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the callback no longer receives connection or data events, so replies
		// arriving later produce no toasts here.
		NettyService.MyCallBack.getInstance().unRegister(call);
	}

}
