/*
 * Shows a list of devices in a RecyclerView and keeps its look in step with each
 * Device.DeviceBean. getItemViewType maps each item's dbiType string to a view-type code,
 * onCreateViewHolder turns that code into a holder class and layout, and onBindViewHolder paints
 * name, icon, online dot and selected state from the bean. Unless the stored "control" value is
 * "2", one extra trailing position holds an add tile that opens WLAddDeviceActivity. A long press
 * leaves exactly one bean selected, rebinds every row, and reports to the registered
 * OnItemClickListener, which also receives taps and confirmed deletions. MyViewHolder5 rows poll a
 * details endpoint on one shared Timer and post readings back through a main-thread Handler, while
 * amin and cancleAnimator run and stop one shared wobble animation.
 */
package com.zendavo.nulleLibrary.activity.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.ui.WLAddDeviceActivity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tellazo.widget.dialog.LoadingDailog;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions 0 to data.size()-1 are devices; position data.size() exists only when getItemCount
 * adds the extra slot, and it is the add tile. Every binding and type lookup reads the list live,
 * so the list and the count must agree at all times.
 */
public class MyAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "MyAdapter";

	/**
	 * Used to resolve colors, build each delete AlertDialog and start WLAddDeviceActivity with a
	 * plain startActivity call, so it has to be able to host dialogs and start activities.
	 */
	Context context;
	/**
	 * Live device list shared with the caller; long presses rewrite the select flag on its beans,
	 * and getItemViewType and onBindViewHolder index it directly by position.
	 */
	List<Device.DeviceBean> data;
	private LoadingDailog dialog;

	/**
	 * Stores the caller's list reference as given. Later changes the caller makes to that list are
	 * seen on the next bind, so the caller must notify the adapter after changing it.
	 */
	public MyAdapter(Context context,
			List<Device.DeviceBean> datas) {
		this.context = context;
		this.data = datas;
	}

	/**
	 * The only animator amin keeps. Each amin call cancels the previous one before replacing it,
	 * so through this field at most one item wobbles at a time.
	 */
	public ObjectAnimator objectAnimator;

	/**
	 * Scratch value that getItemViewType overwrites on every call and then returns; nothing reads
	 * it between calls.
	 */
	private int set = 0;
	/**
	 * Set true by amin and false by cancleAnimator; callers read it through isStartAmin() to learn
	 * whether a wobble was started and not yet stopped.
	 */
	private boolean isStartAmin = false;

	public boolean isStartAmin() {
		return isStartAmin;
	}

	// 定义接口
	public interface OnItemClickListener {
		/**
		 * Called with the holder's layout position read at tap time, not with the position the row
		 * was bound with.
		 */
		void onItemClick(View view, int position);

		/**
		 * Called after the pressed row's bean has been made the only selected one and
		 * notifyDataSetChanged has been issued.
		 */
		void onItemLongClick(View view, int position);
		/**
		 * Receives the pressed holder itself, the same type that amin takes, right after
		 * onItemLongClick.
		 */
		void onItemAnimLongClick(RecyclerView.ViewHolder position);
		/**
		 * Called only after the user confirms the delete dialog, with the position captured when
		 * that row was last bound; the adapter removes nothing from data itself.
		 */
		void onDelDevice(int position);
	}

	/**
	 * Optional. Every callback site checks it for null, so with no listener set, taps and
	 * confirmed deletions do nothing and a long press only changes the selection.
	 */
	OnItemClickListener mOnItemClickListener;

	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Maps each code from getItemViewType to a holder and a layout, inflated with attachToRoot
	 * false so RecyclerView attaches the view itself. Codes 5 and 6 share MyViewHolder6, code 12
	 * reuses the item9 layout with MyViewHolder10, 100 is the add tile, and 11 or any other code
	 * falls to MyViewHolderd.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,int i) {
		RecyclerView.ViewHolder holder = null;
		switch (i) {
			case 0:
				holder = new MyViewHolder(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item, parent,
						false));
				break;
			case 1:
				holder = new MyViewHolder1(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item1, parent,
						false));
				break;
			case 2:
				holder = new MyViewHolder2(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item2, parent,
						false));
				break;
			// Codes 5 and 6 build the same holder from the same layout, but as separate view types
			// RecyclerView pools them apart, so a holder made for 5 is not reused for a 6 row.
			case 5:
				holder = new MyViewHolder6(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item6, parent,
						false));
				break;
			case 6:
				holder = new MyViewHolder6(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item6, parent,
						false));
				break;
			case 7:
				holder = new MyViewHolder5(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item5, parent,
						false));
				break;
			case 8:
				holder = new MyViewHolder7(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item7, parent,
						false));
				break;
			case 9:
				holder = new MyViewHolder8(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item8, parent,
						false));
				break;
			case 10:
				holder = new MyViewHolder9(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item9, parent,
						false));
				break;
			// Same layout as code 10 but a different holder class, so onBindViewHolder takes the
			// MyViewHolder10 branch for these rows instead of the MyViewHolder9 one.
			case 12:
				holder = new MyViewHolder10(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item9, parent,
						false));
				break;
			case 13:
				holder = new MyViewHolder13(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item13, parent,
						false));
				break;
			// Only produced for position data.size(), the trailing add tile.
			case 100:
				holder = new MyViewHolderAdd(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item_default, parent,
						false));
				break;
			// Reached for code 11, which getItemViewType returns for every dbiType not listed
			// there, null included.
			default:
				holder = new MyViewHolderd(LayoutInflater.from(
						parent.getContext()).inflate(R.layout.home_recyclerview_item_nomal, parent,
						false));
				break;
		}
		return holder;

	}

	/**
	 * Position data.size() maps to 100; every other position maps by exact string match on its
	 * dbiType. Example: "514" yields 2, "2562" yields 7, "781" yields 12, and an unlisted string
	 * yields 11. Codes 3 and 4 are never returned.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == data.size()) {
			set = 100;
		} else {
			String dbiType = data.get(position).getDbiType();
			// Putting the literal first keeps a null dbiType from throwing; it just falls through
			// every test to 11.
			if ("259".equals(dbiType) || "265".equals(dbiType)) {
				set = 0;
			} else if ("260".equals(dbiType)) {
				set = 1;
			} else if ("512".equals(dbiType) || "516".equals(dbiType) || "514".equals(dbiType)) {
				set = 2;
			} else if ("4".equals(dbiType) || "5".equals(dbiType)) {
				set = 5;
			} else if ("6".equals(dbiType)) {
				set = 6;
			} else if ("5000".equals(dbiType) || "776".equals(dbiType) || "2562".equals(dbiType)) {
				set = 7;
			} else if ("10".equals(dbiType)) {
				set = 8;
			} else if ("2561".equals(dbiType)) {
				set = 9;
			} else if ("5002".equals(dbiType)) {
				set = 10;
			}else if ("781".equals(dbiType)) {
				set = 12;
			}else if ("266".equals(dbiType)) {
				set = 13;
			}else {
				set = 11;
			}
		}
		return set;
	}

    /**
     * 插座
     */
    class MyViewHolder13 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Looks up the five views once per holder, so binding does not search the view tree each
         * time; an id missing from the layout leaves its field null.
         */
        public MyViewHolder13(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }
    /**
     * 水阀
     */
    class MyViewHolder10 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Created only for view type 12, and inflated from the same item9 layout that
         * MyViewHolder9 uses, so every id looked up here must exist in that layout.
         */
        public MyViewHolder10(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * 小白
     */
    class MyViewHolder9 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Created only for view type 10.
         */
        public MyViewHolder9(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * 遥控器
     */
    class MyViewHolder8 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Created only for view type 9.
         */
        public MyViewHolder8(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * 智能锁
     */
    class MyViewHolder7 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Created only for view type 8.
         */
        public MyViewHolder7(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * 监控
     */
    class MyViewHolder6 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light, iv_online, iv_del;
        RelativeLayout rl_bg;

        /**
         * Created for both view types 5 and 6.
         */
        public MyViewHolder6(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /****************
     * 空气盒子
     ************************/
    class MyViewHolder5 extends RecyclerView.ViewHolder {
        /**
         * The poll task scheduled for this holder's current device. It is null until the first
         * bind, and each bind cancels it before replacing it.
         */
        public TimerTask timerTask;
        /**
         * Bound to the main looper, so OkHttp callback threads can post view updates back to the
         * UI thread. The empty anonymous body adds nothing to Handler.
         */
        Handler handler = new Handler(Looper.getMainLooper()) {};
        public TextView tv_name;
        public ImageView iv_icon, iv_online, iv_del;
        public TextView tv_pm25, tv_tem, tv_wet, tv_jq, tv_wd, tv_ssd, tv_sd, tv_bfh, tv_j, tv_pm;
        public LinearLayout ll_bg;

        /**
         * Created only for view type 7. Besides the name, icon, dot and delete views, it keeps ten
         * readout text fields, and its background is a LinearLayout rather than the RelativeLayout
         * the other holders use.
         */
        public MyViewHolder5(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            tv_pm25 = (TextView) view.findViewById(R.id.tv_pm25);
            tv_tem = (TextView) view.findViewById(R.id.tv_tem);
            tv_wet = (TextView) view.findViewById(R.id.tv_wet);
            tv_jq = (TextView) view.findViewById(R.id.tv_jq);
            tv_wd = (TextView) view.findViewById(R.id.tv_wd);
            tv_ssd = (TextView) view.findViewById(R.id.tv_ssd);
            tv_sd = (TextView) view.findViewById(R.id.tv_sd);
            tv_bfh = (TextView) view.findViewById(R.id.tv_bfh);
            tv_j = (TextView) view.findViewById(R.id.tv_j);
            tv_pm = (TextView) view.findViewById(R.id.tv_pm);
            ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        }
    }

    /**
     * 电机
     **/
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        //设备名称
        public TextView tv_name;
        //设备图标、在线状态、删除按钮
        public ImageView iv_light, iv_online, iv_del;
        public RelativeLayout rl_bg;


        /**
         * Created only for view type 2.
         */
        public MyViewHolder2(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * 灯
     **/

    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        //设备名称
        public TextView tv_name;
        //设备图标、在线状态、删除按钮
        public ImageView iv_light, iv_online, iv_del;
        public RelativeLayout rl_bg;


        /**
         * Created only for view type 1.
         */
        public MyViewHolder1(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for view type 0. Most holders repeat this five-view shape, but onBindViewHolder tells
     * them apart only by instanceof, so merging two classes would merge their binding branches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //设备名称
        public TextView tv_name;
        //设备图标、在线状态、删除按钮
        public ImageView iv_light, iv_online, iv_del;
        public RelativeLayout rl_bg;


        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for the trailing add tile. Only rl_add is looked up, but binding puts the click
     * handler on the whole itemView.
     */
    public class MyViewHolderAdd extends RecyclerView.ViewHolder {

        public RelativeLayout rl_add;

        public MyViewHolderAdd(View view) {
            super(view);
            rl_add = (RelativeLayout) view.findViewById(R.id.rl_add);

        }
    }

    /**
     * Stops the wobble amin started. Cancelling makes the animator run its onAnimationCancel,
     * which puts the item back to rotation 0. It expects amin to have run at least once, since
     * objectAnimator starts as null.
     */
    public void cancleAnimator() {
        objectAnimator.cancel();
        isStartAmin = false;
    }

    /**
     * Starts an endless wobble on h.itemView: rotation swings between -1 and 1 degrees, 100 ms per
     * leg, reversing on each repeat.
     */
    public void amin(RecyclerView.ViewHolder h) {
        isStartAmin = true;
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("rotation", -1f, 1f);//这里也可以写scaleY，alpha，translationY等来设置属性
        // The old animator is cancelled before the field is overwritten. After that nothing here
        // holds it, and its own cancel callback resets the item it was rotating.
        if (objectAnimator!=null){
        	objectAnimator.cancel();
		}
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(h.itemView,propertyValuesHolder);
        objectAnimator.setDuration(100);
        // INFINITE with REVERSE runs -1 to 1, then 1 to -1, over and over, so the animation never
        // ends on its own and only cancel stops it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			// Each listener captures the holder from its own amin call, so cancelling resets that
			// holder's view even after another item became the target. Rotation is set back to 0
			// because the animator leaves its last value on the view.
			@Override
			public void onAnimationCancel(Animator animation) {
				h.itemView.setRotation(0);
				h.itemView.clearAnimation();
				h.itemView.invalidate();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
        objectAnimator.start();
    }


	/**
	 * 其他设备
	 */
	class MyViewHolderd extends RecyclerView.ViewHolder {
		public TextView tv_name;
		public ImageView iv_light, iv_online, iv_del;
		RelativeLayout rl_bg;

		public MyViewHolderd(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			iv_light = (ImageView) view.findViewById(R.id.iv_light);
			iv_online = (ImageView) view.findViewById(R.id.iv_online);
			iv_del = (ImageView) view.findViewById(R.id.iv_del);
			rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
		}
	}

	/**
	 * One background thread runs every MyViewHolder5 poll task. Once cancelTimer has run,
	 * scheduling on it throws IllegalStateException, so a later MyViewHolder5 bind for a non-2562
	 * device would fail.
	 */
	private Timer timer = new Timer();

	/** Ends the air-box polling; the screen calls it when it is destroyed. */
	public void cancelTimer() {
		// Drops every scheduled poll task at once; a cancelled Timer cannot be started again.
		timer.cancel();
	}

	/**
	 * One client shared by all poll tasks, so their requests share its connection pool and
	 * dispatcher threads.
	 */
	OkHttpClient mOkHttpClient = new OkHttpClient();

	/**
	 * Paints one row. The extra position opens the add screen. Device rows branch on holder class,
	 * and most branches show two looks: selected gives white text, a white icon, the delete button
	 * and the red background, while unselected gives the normal colors and, where the branch reads
	 * it, an online dot chosen from getState. Every device row then gets the same tap and
	 * long-press handling.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
		// Only reachable when getItemCount added the extra slot. The cast holds because
		// getItemViewType returned 100 for this position.
		if (i == data.size()) {
			((MyViewHolderAdd) holder).itemView.setOnClickListener(view -> {
				context.startActivity(new Intent(context, WLAddDeviceActivity.class));
			});
		} else {
			// Captured as final, so the delete dialog, the poll task and the network callbacks
			// below all refer to this row's bean.
			final Device.DeviceBean device = data.get(i);
			if (holder instanceof MyViewHolder) {
				((MyViewHolder) holder).tv_name.setText(device.getDbiNickname());
				// The selected look takes priority over the online state: the white icon is shown
				// and getState is not parsed at all.
				if (device.isSelect()) {
					((MyViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					// Any dbiSmallType other than "0", null included, selects the vip icon set;
					// exactly "0" selects the plain set.
					if (!"0".equals(device.getDbiSmallType())) {
						((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light_vip_white);
					} else {
						((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light_white);
					}
					((MyViewHolder) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					// getState must be a decimal integer string here. 0 gives the grey dot and
					// grey icon, any other integer the red dot and colored icon, and a null or
					// non-numeric state throws NumberFormatException out of the bind.
					if (Integer.parseInt(device.getState()) == 0) {
						((MyViewHolder) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
						if (!"0".equals(device.getDbiSmallType())) {
							((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light_vip_grey);
						} else {
							((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light_grey);
						}
					}
					else {
						((MyViewHolder) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
						if (!"0".equals(device.getDbiSmallType())) {
							((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light_vip);
						}else{
							((MyViewHolder) holder).iv_light.setImageResource(R.drawable.euq_light);
						}
					}
					((MyViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder) holder).iv_del.setOnClickListener(view -> {
					// Confirming dismisses the dialog and reports the position i this row was
					// bound with; cancelling only dismisses. The row stays in data until the
					// listener acts.
					new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (dialog, which) -> {
						dialog.dismiss();
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onDelDevice(i);
						}
					}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder1) {
				((MyViewHolder1) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder1) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					if (!"0".equals(device.getDbiSmallType())) {
						((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote_vip_white);
					} else {
						((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote_white);
					}
					((MyViewHolder1) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder1) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					if (Integer.parseInt(device.getState()) == 0) {
						((MyViewHolder1) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
						if (!"0".equals(device.getDbiSmallType())) {
							((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote_vip_grey);
						} else {
							((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote_grey);
						}
					}
					else {
						((MyViewHolder1) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
						if (!"0".equals(device.getDbiSmallType())) {
							((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote_vip);
						}else{
							((MyViewHolder1) holder).iv_light.setImageResource(R.drawable.euq_light_remote);
						}
					}
					((MyViewHolder1) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder1) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder1) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder1) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder2) {
				((MyViewHolder2) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder2) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					// For this holder the icon family depends on dbiType: "514" picks the window
					// icons, while "512" and "516" pick the curtain icons.
					if ("514".equals(device.getDbiType())) {
						((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.euq_pus_window_white);
					} else {
						((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.euq_curtain_white);
					}
					((MyViewHolder2) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder2) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					if (Integer.parseInt(device.getState()) == 0) {
						((MyViewHolder2) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
						if ("514".equals(device.getDbiType())) {
							((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.euq_pus_window_grey);
						} else {
							((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.euq_curtain_grey);
						}
					}
					else {
						((MyViewHolder2) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
						if ("514".equals(device.getDbiType())) {
							((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.euq_pus_window);
						}else{
							((MyViewHolder2) holder).iv_light.setImageResource(R.drawable.equ_small_curtain);
						}
					}
					((MyViewHolder2) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder2) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder2) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder2) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder5) {
				((MyViewHolder5) holder).tv_name.setText(device.getDbiNickname());
				// Selected turns all ten readouts and the name white. Unselected restores each
				// readout's own color. In both states the dot image is set directly, with no
				// getState check.
				if (device.isSelect()) {
					((MyViewHolder5) holder).iv_online.setImageResource(R.drawable.icon_draw_withe);
					((MyViewHolder5) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).iv_icon.setImageResource(R.drawable.euq_airbox_white);
					((MyViewHolder5) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder5) holder).tv_pm25.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_tem.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_wet.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_jq.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_wd.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_ssd.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_sd.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_bfh.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_j.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).tv_pm.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder5) holder).ll_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
					// "2562" devices carry their readings on the bean, so these are shown from the
					// agcd getters, and further down no poll is scheduled for them.
					if ("2562".equals(device.getDbiType())){
						((MyViewHolder5) holder).tv_pm25.setText(device.getAgcdPm25());
						((MyViewHolder5) holder).tv_tem.setText(device.getAgcdTemp());
						((MyViewHolder5) holder).tv_wet.setText(device.getAgcdHum());
						((MyViewHolder5) holder).tv_jq.setText(device.getAgcdFormaldehyde());
					}else {
						// Other devices encode two integers in state as "a_b", and nothing changes
						// unless the split gives exactly two parts. Example: "15300_4500" gives
						// 15300 / 100 - 128 = 25 for tem and 4500 / 100 = 45 for wet, with integer
						// division dropping remainders. A part that is not an integer throws
						// NumberFormatException.
						String[] ss = device.getState().split("_");
						if (ss.length == 2) {
							((MyViewHolder5) holder).tv_tem.setText((Integer.parseInt(ss[0]) / 100 - 128) + "");
							((MyViewHolder5) holder).tv_wet.setText((Integer.parseInt(ss[1]) / 100) + "");
						}
					}
				} else {
					((MyViewHolder5) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
					((MyViewHolder5) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder5) holder).iv_icon.setImageResource(R.drawable.euq_airbox);
					((MyViewHolder5) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder5) holder).tv_pm25.setTextColor(context.getResources().getColor(R.color.text_color));
					((MyViewHolder5) holder).tv_tem.setTextColor(context.getResources().getColor(R.color.text_color));
					((MyViewHolder5) holder).tv_wet.setTextColor(context.getResources().getColor(R.color.text_color));
					((MyViewHolder5) holder).tv_jq.setTextColor(context.getResources().getColor(R.color.text_color_pm));
					((MyViewHolder5) holder).tv_wd.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder5) holder).tv_ssd.setTextColor(context.getResources().getColor(R.color.text_color));
					((MyViewHolder5) holder).tv_sd.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder5) holder).tv_bfh.setTextColor(context.getResources().getColor(R.color.text_color));
					((MyViewHolder5) holder).tv_j.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder5) holder).tv_pm.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder5) holder).ll_bg.setBackgroundResource(R.drawable.icon_item_bg);
					if ("2562".equals(device.getDbiType())){
						((MyViewHolder5) holder).tv_pm25.setText(device.getAgcdPm25());
						((MyViewHolder5) holder).tv_tem.setText(device.getAgcdTemp());
						((MyViewHolder5) holder).tv_wet.setText(device.getAgcdHum());
						((MyViewHolder5) holder).tv_jq.setText(device.getAgcdFormaldehyde());
					}else {
						String[] ss = device.getState().split("_");
						if (ss.length == 2) {
							((MyViewHolder5) holder).tv_tem.setText((Integer.parseInt(ss[0]) / 100 - 128) + "");
							((MyViewHolder5) holder).tv_wet.setText((Integer.parseInt(ss[1]) / 100) + "");
						}
					}
				}
				// Cancels the task from this holder's previous bind first, so a recycled holder
				// does not keep polling its old device alongside the new one.
				if (((MyViewHolder5) holder).timerTask != null) {
					((MyViewHolder5) holder).timerTask.cancel();
				}
                ((MyViewHolder5) holder).timerTask = new TimerTask() {
					@Override
					public void run() {
						// Sends the bean's short address as the form field device_id. enqueue runs
						// the call asynchronously, so the Timer thread is not held while waiting.
						FormBody formBody = new FormBody.Builder().add("device_id", device.getDbiShortAddress()).build();
						Request requestnToken = new Request.Builder().url(Constants.BASE_URL + "device/device_details.do")
								.post(formBody)
								.build();

						mOkHttpClient.newCall(requestnToken).enqueue(new okhttp3.Callback() {

							// When the call fails, the dot turns grey on the main thread, unless
							// the device is selected at that moment, in which case the selected
							// look stays.
							@Override
							public void onFailure(final Call arg0, final IOException arg1) {
								((MyViewHolder5) holder).handler.post(() -> {
									if (!device.isSelect()) {
										((MyViewHolder5) (holder)).iv_online.setImageResource(R.drawable.icon_draw_grey);
									}
								});
							}

							@Override
							public void onResponse(Call arg0, final Response arg1) throws IOException {
								// The body is read into a string on the OkHttp callback thread;
								// parsing and every view change happen inside the posted runnable
								// on the main thread.
								final String s = arg1.body().string();
								((MyViewHolder5) holder).handler.post(() -> {
									try {
										JSONObject jo = new JSONObject(s);
										// data is read before code is checked, so a reply with no
										// data object throws JSONException, which is only printed.
										// This local also hides the adapter's list field inside
										// the runnable.
										JSONObject data = jo.getJSONObject("data");
										// Only a code of "1" updates the readouts; any other code
										// leaves the values shown before.
										if ("1".equals(jo.getString("code"))) {
											if (!device.isSelect()) {
											}
											// Each field arrives as a string and is parsed as a
											// double. Views are set only after every field has
											// parsed, pm10 included, so one missing or non-numeric
											// field leaves all four readouts unchanged.
											Double jq = Double.parseDouble(data.getString("ch2o"));
											double humidity = Double.parseDouble(data.getString("humidity"));
											// Casting truncates toward zero: humidity "45.7" shows
											// 45 and temp "-3.9" shows -3. ch2o keeps Double's
											// text form, so "0.08" shows as 0.08.
											int shddu = (int) humidity;
											int wd = (int) Double.parseDouble(data.getString("temp"));
											double pm10 = Double.parseDouble(data.getString("pm10"));
											double pm25 = Double.parseDouble(data.getString("pm25"));
											int pm25Int = (int) pm25;
											((MyViewHolder5) (holder)).tv_pm25.setText(pm25Int + "");
											((MyViewHolder5) (holder)).tv_tem.setText(wd + "");
											((MyViewHolder5) (holder)).tv_wet.setText(shddu + "");
											((MyViewHolder5) (holder)).tv_jq.setText(jq + "");
										} else {
											if (!device.isSelect()) {
											}
										}
									} catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
									}
								});

							}
						});
					}
				};
				// For "2562" the task is built but never scheduled. Any other device polls first
				// after 1 ms and then every 10000 ms with fixed delay, until its task or the Timer
				// is cancelled.
				if (!"2562".equals(device.getDbiType())){
					timer.schedule(((MyViewHolder5) holder).timerTask, 1, 10000);
				}
				((MyViewHolder5) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder6) {
				((MyViewHolder6) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder6) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder6) holder).iv_light.setImageResource(R.drawable.euq_camera_white);
					((MyViewHolder6) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder6) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					((MyViewHolder6) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder6) holder).iv_light.setImageResource(R.drawable.equ_small_camera);
					((MyViewHolder6) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder6) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder6) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder7) {
				((MyViewHolder7) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder7) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder7) holder).iv_light.setImageResource(R.drawable.euq_lock_white);
					((MyViewHolder7) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder7) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					((MyViewHolder7) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder7) holder).iv_light.setImageResource(R.drawable.euq_lock);
					((MyViewHolder7) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder7) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder7) holder).iv_del.setOnClickListener(view -> {
					// Same confirm-then-report flow as the other rows, written here with an
					// anonymous listener instead of a lambda.
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (mOnItemClickListener != null) {
										mOnItemClickListener.onDelDevice(i);
									}
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder8) {
				((MyViewHolder8) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder8) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder8) holder).iv_light.setImageResource(R.drawable.euq_infraredequipment_white);
					((MyViewHolder8) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder8) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					((MyViewHolder8) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder8) holder).iv_light.setImageResource(R.drawable.euq_infraredequipment);
					((MyViewHolder8) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder8) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder8) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolder9) {
				((MyViewHolder9) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolder9) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder9) holder).iv_light.setImageResource(R.drawable.yk_xiaobai_white);
					((MyViewHolder9) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder9) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					((MyViewHolder9) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder9) holder).iv_light.setImageResource(R.drawable.yk_xiaobai);
					((MyViewHolder9) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder9) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder9) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			} else if (holder instanceof MyViewHolderd) {
				((MyViewHolderd) holder).tv_name.setText(device.getDbiNickname());
				if (device.isSelect()) {
					((MyViewHolderd) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolderd) holder).iv_light.setImageResource(R.drawable.euq_nomal_white);
					((MyViewHolderd) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolderd) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					((MyViewHolderd) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolderd) holder).iv_light.setImageResource(R.drawable.euq_nomal);
					((MyViewHolderd) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolderd) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolderd) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("是否删除?")
							.setPositiveButton("确认", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			}else if (holder instanceof MyViewHolder10) {
				((MyViewHolder10) holder).tv_name.setText(device.getDbiNickname());
				// When selected, this holder also sets the dot to its white image before applying
				// the rest of the selected look.
				if (device.isSelect()) {
					((MyViewHolder10) holder).iv_online.setImageResource(R.drawable.icon_draw_withe);
					((MyViewHolder10) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
					((MyViewHolder10) holder).iv_light.setImageResource(R.drawable.euq_watervalve_white);
					((MyViewHolder10) holder).iv_del.setVisibility(View.VISIBLE);
					((MyViewHolder10) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
				} else {
					// Same rule as the light holders: state must parse as an integer, and only 0
					// gives the grey dot and grey icon.
					if (Integer.parseInt(device.getState()) == 0) {
						((MyViewHolder10) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
						((MyViewHolder10) holder).iv_light.setImageResource(R.drawable.euq_watervalve_grey);
					}
					else {
						((MyViewHolder10) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
						((MyViewHolder10) holder).iv_light.setImageResource(R.drawable.euq_watervalve);
					}
					((MyViewHolder10) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
					((MyViewHolder10) holder).iv_del.setVisibility(View.GONE);
					((MyViewHolder10) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
				}
				((MyViewHolder10) holder).iv_del.setOnClickListener(view -> {
					new AlertDialog.Builder(context)
							.setMessage("删除设备")
							.setPositiveButton("确定", (dialog, which) -> {
								dialog.dismiss();
								if (mOnItemClickListener != null) {
									mOnItemClickListener.onDelDevice(i);
								}
							}).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
				});
			}else if (holder instanceof MyViewHolder13) {
                ((MyViewHolder13) holder).tv_name.setText(device.getDbiNickname());
                if (device.isSelect()) {
                    ((MyViewHolder13) holder).iv_online.setImageResource(R.drawable.icon_draw_withe);
                    ((MyViewHolder13) holder).tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    ((MyViewHolder13) holder).iv_light.setImageResource(R.drawable.euq_socket_vip_white);
                    ((MyViewHolder13) holder).iv_del.setVisibility(View.VISIBLE);
                    ((MyViewHolder13) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                } else {
                    // Again state must parse as an integer, and only 0 selects the grey dot and
                    // grey icon; anything else gets the red dot.
                    if (Integer.parseInt(device.getState()) == 0) {
                        ((MyViewHolder13) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder13) holder).iv_light.setImageResource(R.drawable.euq_socket_vip_grey);
                    }
                    else {
                        ((MyViewHolder13) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
                        ((MyViewHolder13) holder).iv_light.setImageResource(R.drawable.euq_socket_vip);
                    }
                    ((MyViewHolder13) holder).tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    ((MyViewHolder13) holder).iv_del.setVisibility(View.GONE);
                    ((MyViewHolder13) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                ((MyViewHolder13) holder).iv_del.setOnClickListener(view -> {
                    new AlertDialog.Builder(context)
                            .setMessage("删除设备")
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onDelDevice(i);
                                }
                            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                });
            }

			// 设置点击事件，回调在点击时判断
			holder.itemView.setOnClickListener(view -> {
				// Reads the position at tap time, so moves since the bind are reflected; the
				// delete and long-press handlers use the bound i instead.
				int pos = holder.getLayoutPosition();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(holder.itemView, pos);
				}
			});
			holder.itemView.setOnLongClickListener(view -> {
				int pos = holder.getLayoutPosition();
				// Clears every bean's flag first, so after the press exactly one bean in data is
				// selected.
				for (Device.DeviceBean deviceBean : data) {
					deviceBean.setSelect(false);
				}
				// Uses the bound index i, so it relies on data holding the same item at that index
				// as when this row was bound.
				data.get(i).setSelect(true);
				// A full rebind is needed because the previously selected row, wherever it sits in
				// the list, must drop its red background and delete button.
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemLongClick(holder.itemView, pos);
					// onItemLongClick gets the pressed view and its layout position first; then
					// onItemAnimLongClick gets the holder itself.
					mOnItemClickListener.onItemAnimLongClick(holder);
				}
				// Returning true consumes the long press, so the tap listener does not also fire
				// on release.
				return true;
			});

		}
	}

	/**
	 * Adds one slot for the add tile unless "control", read through SP_Utils with an empty
	 * default, equals "2". An unset value reads as "" and so gets the slot. Example: 4 devices
	 * give a count of 5 normally and 4 when control is "2".
	 */
	@Override
	public int getItemCount() {
		if ("2".equals(SP_Utils.getString("control", ""))){
			return data.size();
		}
		// The extra position data.size() is the one that getItemViewType maps to 100 and
		// onBindViewHolder binds as the add tile.
		return data.size() + 1;
	}

}
