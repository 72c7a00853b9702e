/*
 * Shows a family's devices as a grid of tiles, choosing each tile's layout from the device's type
 * string and drawing it either plain or as the one selected tile, with white icons, a red
 * background and a delete button. A tap toggles the device in a selection list shared with the
 * caller; together with the passed-in addresses, that list may hold at most three entries. A long
 * press marks one tile as selected and tells the listener. Delete asks for confirmation and then
 * calls the server; on success it removes the device's database rows and its list entry. An
 * expired token or a stale data version refreshes first and then retries. Tiles of type 5000,
 * which show PM2.5, temperature, humidity and ch2o readings, poll the server every ten seconds on
 * one shared Timer.
 */
package com.zendavo.nulleLibrary.activity.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adddevice.AddDeviceActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.DelDeviceHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.DelDeviceEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.io.IOException;
import java.util.ArrayList;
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
import org.litepal.crud.DataSupport;

/**
 * The adapter stores data and selectList as the caller's own lists. Binds and long presses flip
 * each MainDevice's select flag, deletion removes entries from data, and taps add or remove
 * entries in selectList, so the caller sees every one of these changes.
 */
public class MyMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Supplies one tile per entry, and getItemCount returns its size. Indices into it are also
     * what the delete buttons carry, as decimal strings.
     */
    List<MainDevice> data;
    private static final String TAG = "MyAdapter";
    /**
     * Scratch value that getItemViewType overwrites on every call. Nothing reads it between calls.
     */
    private int set = 0;
    /**
     * A single Timer thread runs the polling task of every type 5000 tile. Under java.util.Timer
     * rules, scheduling on it after cancelTimer throws IllegalStateException, so no such tile may
     * be bound after that call.
     */
    private Timer timer = new Timer();

    /** Ends the type 5000 polling; the screen calls it when it is destroyed. */
    public void cancelTimer() {
        // Tasks that have not run yet are dropped. A poll already running still finishes, and its
        // reply may still post to the tile.
        timer.cancel();
    }
    /**
     * Holds only the animator from the most recent amin call; each call overwrites it. Cancelling
     * it runs the reset listener set up in amin.
     */
    public ObjectAnimator objectAnimator;
    /**
     * One client serves every polling task. Its callbacks run on OkHttp worker threads, which is
     * why each reply is posted through the holder's main-thread Handler before any view is
     * touched.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Each delDevice call replaces this dialog. Its callbacks read the field when they run, so
     * they dismiss whatever dialog it holds at that moment.
     */
    private LoadingDailog dialog;
    /**
     * Holds the devices picked by tapping. hasDevice matches its entries by long_address, and its
     * size counts toward the cap of three.
     */
    private List<MainDevice> selectList;
    /**
     * Only the length of this array is read: it is added to selectList's size when checking the
     * cap.
     */
    private String[] mLongAddressStr;

    /**
     * Stores all four arguments as given, without copying. address must be non-null for the tap
     * cap check, and list must be mutable because taps add to it and remove from it.
     */
    public MyMultiAdapter(Context context, List<MainDevice> data,String[] address,List<MainDevice> list) {
        this.context = context;
        this.data = data;
        this.mLongAddressStr = address;
        this.selectList = list;
    }

    /**
     * Registers the tile callbacks. Every use checks for null, so with no listener set, taps and
     * long presses still do their own work but notify no one.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Turns the view type from getItemViewType into a holder and a layout. View.inflate with a
     * null parent ignores the layout parameters on the inflated root, so the item view starts
     * without them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new MyViewHolder(View.inflate(context, R.layout.home_recyclerview_item, null));
                break;
            case 1:
                holder = new MyViewHolder1(View.inflate(context, R.layout.home_recyclerview_item1, null));
                break;
            case 2:
                holder = new MyViewHolder2(View.inflate(context, R.layout.home_recyclerview_item2, null));
                break;
            // Types 5 and 6 both build MyViewHolder6 from the same layout, so device types 4, 5
            // and 6 look alike.
            case 5:
                holder = new MyViewHolder6(View.inflate(context, R.layout.home_recyclerview_item6, null));
                break;
            case 6:
                holder = new MyViewHolder6(View.inflate(context, R.layout.home_recyclerview_item6, null));
                break;
            case 7:
                holder = new MyViewHolder5(View.inflate(context, R.layout.home_recyclerview_item5, null));
                break;
            case 8:
                holder = new MyViewHolder7(View.inflate(context, R.layout.home_recyclerview_item7, null));
                break;
            case 9:
                holder = new MyViewHolder8(View.inflate(context, R.layout.home_recyclerview_item8, null));
                break;
            case 10:
                holder = new MyViewHolder9(View.inflate(context, R.layout.home_recyclerview_item9, null));
                break;
            case 100:
                holder = new MyViewHolderAdd(View.inflate(context, R.layout.home_recyclerview_item_default, null));
                break;
            // Type 11, which getItemViewType returns for any unlisted device type, lands here and
            // gets MyViewHolderd.
            default:
                holder = new MyViewHolderd(View.inflate(context, R.layout.home_recyclerview_item_nomal, null));
                break;
        }
        return holder;
    }

    /**
     * Compares device_type by exact string match, so "0259" or " 259" falls into the catch-all 11.
     * A null type also yields 11, because each test calls equals on the literal. Example: "516"
     * gives 2, which onCreateViewHolder turns into MyViewHolder2 with home_recyclerview_item2.
     */
    @Override
    public int getItemViewType(int position) {
        String device_type = data.get(position).getDevice_type();
        if ("259".equals(device_type) || "265".equals(device_type)) {
            set = 0;
        } else if ("260".equals(device_type)) {
            set = 1;
        } else if ("512".equals(device_type) || "516".equals(device_type)) {// 窗帘
            set = 2;
        } else if ("4".equals(device_type) || "5".equals(device_type)) {
            set = 5;
        } else if ("6".equals(device_type)) {
            set = 6;
        } else if ("5000".equals(device_type)) {
            set = 7;
        } else if ("10".equals(device_type)) {
            set = 8;
        } else if ("2561".equals(device_type)) {
            set = 9;
        } else if ("5002".equals(device_type)) {
            set = 10;
        } else {
            set = 11;
        }
        return set;
    }

    /**
     * Makes a tile wobble: rotation swings from -1 to 1 degree in 100 ms, then back, and a repeat
     * count of -1 means it repeats until cancelled. Starting a second wobble leaves the first one
     * running, and this field then no longer points to it.
     */
    public void amin(final RecyclerView.ViewHolder holder) {
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("rotation", -1f, 1);
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, pvhx);
        objectAnimator.setDuration(100);// 动画时间
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.addListener(new AnimatorListenerAdapter() {

            // Cancelling puts the tile back upright; without this it would stay tilted at whatever
            // angle the swing had reached.
            @Override
            public void onAnimationCancel(Animator animation) {
                holder.itemView.setRotation(0);
                holder.itemView.clearAnimation();
                holder.itemView.invalidate();
            }
        });
        objectAnimator.start();
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Callbacks a screen implements. A tap sends onItemClick; a long press sends onItemLongClick
     * and then onItemAnimLongClick, in that order. Both pass the tile's current layout position,
     * not its bound one.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        /**
         * Receives the holder itself, not just its view, so the screen can act on the whole tile.
         */
        void onItemAnimLongClick(RecyclerView.ViewHolder holder);

    }

    /**
     * Draws the tile for data[position] and wires its delete, tap and long-press handlers. The
     * delete handlers capture position as it was at bind time. Each successful delete calls
     * notifyDataSetChanged, which rebinds every tile and so refreshes these captured indices.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Only this branch casts to MyViewHolderAdd. Every other position goes through the
        // instanceof chain below, which picks the drawing code by holder class.
        if (position==data.size()) {
            MyViewHolderAdd holder = (MyViewHolderAdd) holder1;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AddDeviceActivity.class));
                }
            });
        }else {
            RecyclerView.ViewHolder holder = holder1;
            // Captured by the handlers and by the polling task, so every callback in this bind
            // refers to this same MainDevice object.
            final MainDevice device = data.get(position);
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                // The selected state is the delete state: white icons and name, a red background,
                // and a visible delete button. Only the long-press handler sets it, and any tap
                // clears it.
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    // Any device_small_type other than "0", null included, picks the vip icon. The
                    // same rule chooses between the white icons here and the plain ones below.
                    if (!"0".equals(device.getDevice_small_type())){
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_vip_white);
                    }else {
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_white);
                    }
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    // state must parse as an integer: 0 draws the grey dot, and any other number,
                    // negative ones included, draws the red one. A null or non-numeric state
                    // throws NumberFormatException while binding.
                    if (Integer.parseInt(device.getState())==0){
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_grey);
                    }else {
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    }
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    if (!"0".equals(device.getDevice_small_type())){
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_vip);
                    }else {
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light);
                    }
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                // The confirm dialog's positive button is the only path to delDevice, with types
                // "1" and this tile's bound index. Cancel just closes the dialog.
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder1) {
                MyViewHolder1 myViewHolder = (MyViewHolder1) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    if (!"0".equals(device.getDevice_small_type())){
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_remote_vip_white);
                    }else {
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_remote_white);
                    }
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    // Same rule for the online dot as on the type 0 tile: it is read from state
                    // only while the tile is unselected.
                    if (Integer.parseInt(device.getState())==0){
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_grey);
                    }else {
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    }
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    if (!"0".equals(device.getDevice_small_type())){
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_remote_vip);
                    }else {
                        myViewHolder.iv_light.setImageResource(R.drawable.euq_light_remote);
                    }
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder2) {
                MyViewHolder2 myViewHolder = (MyViewHolder2) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_curtain_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    // Curtain tiles follow the same state rule; only their icons differ, with no
                    // small-type variant.
                    if (Integer.parseInt(device.getState())==0){
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_grey);
                    }else {
                        myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    }
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_curtain_small);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder5) {
                // Type 5000 tile. Besides the usual drawing, every bind replaces its polling task,
                // so the readings always belong to the device that was bound last.
                MyViewHolder5 myViewHolder = (MyViewHolder5) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_icon.setImageResource(R.drawable.euq_airbox_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.tv_pm25.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_tem.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_wet.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_jq.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_wd.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_ssd.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_sd.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_bfh.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_j.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.ll_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    // An unselected tile starts with the red dot; the first poll, 1 ms later,
                    // turns it grey if the request fails or the code is not "1".
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_icon.setImageResource(R.drawable.euq_airbox);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.tv_pm25.setTextColor(context.getResources().getColor(R.color.text_color));
                    myViewHolder.tv_tem.setTextColor(context.getResources().getColor(R.color.text_color));
                    myViewHolder.tv_wet.setTextColor(context.getResources().getColor(R.color.text_color));
                    myViewHolder.tv_jq.setTextColor(context.getResources().getColor(R.color.text_color_pm));
                    myViewHolder.tv_wd.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.tv_ssd.setTextColor(context.getResources().getColor(R.color.text_color));
                    myViewHolder.tv_sd.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.tv_bfh.setTextColor(context.getResources().getColor(R.color.text_color));
                    myViewHolder.tv_j.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.tv_pm.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.ll_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                // Cancels the task left from an earlier bind, so a recycled holder stops polling
                // the device it showed before. Without this, the old task would keep writing that
                // device's readings into this tile.
                if (myViewHolder.timerTask != null) {
                    myViewHolder.timerTask.cancel();
                }
                myViewHolder.timerTask = new TimerTask() {
                    // Each run builds a fresh request that posts the device's address as
                    // device_id, then hands it to OkHttp.
                    @Override
                    public void run() {
                        FormBody formBody = new FormBody.Builder()
                                .add("device_id", device.getDevice_address())
                                .build();
                        Request request = new Request.Builder()
                                .url(Constants.BASE_URL + "device/device_details.do")
                                .post(formBody)
                                .build();
                        // enqueue returns at once, so the Timer thread is free for the other
                        // tiles' tasks while the reply is pending.
                        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ((MyViewHolder5) holder).handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A selected tile keeps its white dot; only an unselected
                                        // tile turns grey on a network failure.
                                        if (!device.isSelect()){
                                            ((MyViewHolder5) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
                                        }
                                    }
                                });
                            }

                            // Reads the body on the OkHttp thread, where blocking is allowed, and
                            // passes only the resulting string to the main thread.
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String responseBody = response.body().string();
                                ((MyViewHolder5) holder).handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A body that is not JSON, or one without a code,
                                            // throws JSONException. The exception is only printed,
                                            // and the tile stays as it was.
                                            JSONObject object = new JSONObject(responseBody);
                                            // "data" is read only for code "1", so a reply with
                                            // any other code needs no "data" object.
                                            // Only code "1" counts as a live reading; any other
                                            // code turns an unselected tile's online icon grey.
                                            if ("1".equals(object.getString("code"))) {
                                                JSONObject data = object.getJSONObject("data");
                                                if (!device.isSelect()){
                                                    ((MyViewHolder5) holder).iv_online.setImageResource(R.drawable.icon_draw_rad);
                                                }
                                                // Each reading arrives as a string. The int fields
                                                // are truncated, not rounded: "23.7" shows as 23 and
                                                // "-0.5" as 0. ch2o keeps its decimals, so "0.05"
                                                // shows as 0.05.
                                                Double ch2o = Double.parseDouble(data.getString("ch2o"));
                                                int humidity = (int) Double.parseDouble(data.getString("humidity"));
                                                int temp = (int) Double.parseDouble(data.getString("temp"));
                                                // All five values are parsed before any text is set.
                                                // A single missing or non-numeric field, pm10
                                                // included, therefore leaves all four shown readings
                                                // unchanged, though the dot may already have turned
                                                // red.
                                                Double pm10 = Double.parseDouble(data.getString("pm10"));
                                                int pm25 = (int) Double.parseDouble(data.getString("pm25"));
                                                ((MyViewHolder5) holder).tv_pm25.setText(pm25 + "");
                                                ((MyViewHolder5) holder).tv_tem.setText(temp + "");
                                                ((MyViewHolder5) holder).tv_wet.setText(humidity + "");
                                                ((MyViewHolder5) holder).tv_jq.setText(ch2o + "");
                                            } else {
                                                if (!device.isSelect()){
                                                    ((MyViewHolder5) holder).iv_online.setImageResource(R.drawable.icon_draw_grey);
                                                }
                                            }
                                        } catch (JSONException | NumberFormatException e) {
                                            // Either exception keeps whatever text and dot the
                                            // tile already showed, and the next poll tries again
                                            // ten seconds later.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                };
                // The first poll runs after 1 ms, then every 10 * 1000 = 10000 ms on the shared
                // Timer thread, until a later bind or the screen's destroy cancels it.
                timer.schedule(myViewHolder.timerTask, 1, 10 * 1000);
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder6) {
                MyViewHolder6 myViewHolder = (MyViewHolder6) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                // Camera tiles, used for types 4, 5 and 6.
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_camera_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    // This tile, like MyViewHolder7, 8, 9 and d below, never reads getState. While
                    // unselected, it always shows the red dot.
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.equ_small_camera);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder7) {
                // Tile for device type 10, drawn with the lock icons.
                MyViewHolder7 myViewHolder = (MyViewHolder7) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_lock_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_lock);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder8) {
                // Tile for device type 2561.
                MyViewHolder8 myViewHolder = (MyViewHolder8) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_infraredequipment_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_infraredequipment);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolder9) {
                // Tile for device type 5002.
                MyViewHolder9 myViewHolder = (MyViewHolder9) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.yk_xiaobai_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.yk_xiaobai);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            } else if (holder instanceof MyViewHolderd) {
                // Tile for every device type not listed in getItemViewType.
                MyViewHolderd myViewHolder = (MyViewHolderd) holder;
                myViewHolder.tv_name.setText(device.getNickname());
                if (device.isSelect()){
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_withe);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_nomal_white);
                    myViewHolder.iv_del.setVisibility(View.VISIBLE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                }else {
                    myViewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
                    myViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_small));
                    myViewHolder.iv_light.setImageResource(R.drawable.euq_nomal);
                    myViewHolder.iv_del.setVisibility(View.GONE);
                    myViewHolder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                }
                myViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context).setMessage("删除设备").setPositiveButton("确定", (di,i)->{
                            di.dismiss();
                            delDevice("1", position + "");
                        }).setNegativeButton("取消",(di,i)->{di.dismiss();}).create().show();
                    }
                });
            }

            // Reads the holder's current layout position for the listener, not the bound position,
            // so the listener gets the index where the tile sits now.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
                // Any tap leaves delete mode: each selected flag is cleared, and only those tiles
                // are redrawn.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect) {
                        data.get(i).setSelect(false);
                        notifyItemChanged(i);
                    }
                }
                // Tapping toggles the device's membership in selectList, with hasDevice matching
                // by long_address.
                if (!hasDevice(device)) {
                    // 已选设备总数上限为3
                    if (selectList.size() + mLongAddressStr.length < 3) {
                        selectList.add(device);
                        // Sets the dot directly instead of notifying. Binding reads isSelect and
                        // state, not selectList, so a later rebind of this tile redraws the dot
                        // without regard to this pick.
                        ImageView view = (ImageView) holder.itemView.findViewById(R.id.iv_online);
                        if (view != null) {
                            view.setImageResource(R.drawable.icon_draw_rad);
                        }
                    }else {
                        // At the cap, the tap changes nothing but the toast; the delete-mode flags
                        // were already cleared above.
                        Toast.makeText(context,"设备上限",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removes this MainDevice object from selectList and greys its dot on the
                    // spot.
                    selectList.remove(device);
                    ImageView view = (ImageView) holder.itemView.findViewById(R.id.iv_online);
                    if (view != null) {
                        view.setImageResource(R.drawable.icon_draw_grey);
                    }
                }
            });

            // Makes this tile the only one in delete mode and then notifies the listener.
            // Returning true consumes the press, so no tap follows the long press.
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getLayoutPosition();
                for (MainDevice d : data) {
                    d.setSelect(false);
                }

                // Uses the bound position, while the listener receives the current layout
                // position. The two agree until the list changes without a rebind.
                data.get(position).setSelect(true);

                // Rebinds every tile, so the previously selected tile loses its red background and
                // delete button, and this one gains them.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    mOnItemClickListener.onItemAnimLongClick(holder);
                }
                return true;
            });
        }
    }

    /**
     * Counts only the device entries; positions run from 0 to data.size() - 1.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 判断是否含有重复元素
     */
    private boolean hasDevice(MainDevice device) {
        // A plain linear scan that calls equals on each entry's long_address. An entry whose
        // long_address is null throws NullPointerException.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getLong_address().equals(device.getLong_address())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除设备
     */
    final void delDevice(String types, String position) {
        // Deletes data[position] on the server. position is the list index as a decimal string and
        // is parsed again at each use. The header carries that device's family_id and device_id,
        // the stored dataVersion, and types unchanged. A new loading dialog is shown on each call,
        // including retries.
        dialog = new LoadingDailog(context);
        dialog.setMessage("加载中");
        dialog.show();
        String dataversion = SP_Utils.getString("dataVersion", "");
        ApiService.newInstance(context).delDevice(new DelDeviceHeader(context, data.get(Integer.parseInt(position)).getFamily_id(), data.get(Integer.parseInt(position)).getDevice_id(), dataversion, types)).enqueue(new retrofit2.Callback<DelDeviceEntity>() {
            // Handles the server's reply, which Retrofit delivers on the main thread by default on
            // Android, so the list and its views can be changed here.
            @Override
            public void onResponse(retrofit2.Call<DelDeviceEntity> call, retrofit2.Response<DelDeviceEntity> response) {
                DelDeviceEntity deviceEntity = response.body();
                // The dialog closes before any branch runs, so the refresh and retry steps below
                // run without one until delDevice shows a new one.
                dialog.dismiss();
                // Retrofit gives a null body for a non-2xx HTTP status; that ends the delete
                // silently.
                if (deviceEntity == null) {
                    return;
                }
                if (1 == deviceEntity.getCode()) {
                    DelDeviceEntity.DataBean dataBean = deviceEntity.getData();
                    // The database row is deleted before data.remove because both look up the
                    // device by the same index. Swapping them would delete the next device's row.
                    DataSupport.deleteAll(Device.class, "long_address = ?", data.get(Integer.parseInt(position)).getLong_address());
                    // Keeps the version the server returns, so the next request carries it in its
                    // header.
                    SP_Utils.saveString("dataVersion", dataBean.getData_version());
                    // Integer.parseInt returns an int, which selects remove by index, not
                    // remove(Object).
                    data.remove(Integer.parseInt(position));
                    // A full refresh is needed because every later tile's captured position has
                    // shifted down by one.
                    notifyDataSetChanged();
                } else if (-2 == deviceEntity.getCode()) {
                    // -2: refresh the access token, then repeat this same delete (type 1 in
                    // setToken).
                    setToken(types, position, 1);
                } else if (10010 == deviceEntity.getCode()) {
                    // 10010: reload the family's data into the database and store its version;
                    // updataData then repeats the delete with that version.
                    updataData(types, position);
                } else {
                    // Any other code shows the text MsgType maps to that code; the device stays in
                    // the list.
                    CustomToast.INSTANCE.showToast(context, MsgType.getMsg(context, deviceEntity.getCode()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DelDeviceEntity> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新数据
     */
    private void updataData(String types, String position) {
        // Replaces the local Host, Floor, Room and Device tables with the server's copy of the
        // family whose id is stored as familyId, then retries delDevice with the same types and
        // position.
        ApiService mApiService = ApiService.newInstance(context);
        // The family comes from stored preferences, not from the device being deleted.
        String familyId = SP_Utils.getString("familyId", "");
        UpdataDataHeader head = new UpdataDataHeader(context, familyId);
        retrofit2.Call<UpdataDataEntity> call = mApiService.updataData(head);
        call.enqueue(new retrofit2.Callback<UpdataDataEntity>() {
            // Runs after delDevice has already closed its dialog, so nothing here needs to dismiss
            // one.
            @Override
            public void onResponse(retrofit2.Call<UpdataDataEntity> call, retrofit2.Response<UpdataDataEntity> response) {
                UpdataDataEntity updataDataEntity = response.body();
                if (updataDataEntity == null) {
                    return;
                }
                if (1 == updataDataEntity.getCode()) {
                    // Walks floors, then each floor's rooms, then each room's devices, flattening
                    // the tree into one list per table. An empty floor or room simply adds no
                    // children.
                    List<UpdataDataEntity.DataBean> dataBean = updataDataEntity.getData();
                    List<Floor> floors = new ArrayList<>();
                    List<Room> rooms = new ArrayList<>();
                    UpdataDataEntity.DataBean floor = null;
                    List<Device> devices = new ArrayList<>();
                    Device device = null;
                    for (int i = 0; i < dataBean.size(); i++) {
                        floor = dataBean.get(i);
                        floors.add(new Floor(familyId, floor.getFloor_id(), floor.getFloor_name()));

                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfoBeans = floor.getRoomInfo();
                        UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = null;
                        for (int j = 0; j < roomInfoBeans.size(); j++) {
                            roomInfoBean = roomInfoBeans.get(j);
                            // Each Room keeps the floor_id reported for the room itself, while
                            // each Device below takes its floor_id from the enclosing floor and
                            // its room_id from the enclosing room.
                            rooms.add(new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));

                            List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfoBeans = roomInfoBean.getDeviceInfo();
                            UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = null;
                            for (int k = 0; k < deviceInfoBeans.size(); k++) {
                                deviceInfoBean = deviceInfoBeans.get(k);
                                device = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(),
                                        deviceInfoBean.getDevice_type(), deviceInfoBean.getDevice_small_type(),
                                        deviceInfoBean.getShort_address(), deviceInfoBean.getDevice_address(),
                                        deviceInfoBean.getDevice_id(), floor.getFloor_id(), roomInfoBean.getRoom_id(),
                                        deviceInfoBean.getCamera_pwd(),"0");
                                devices.add(device);
                            }
                        }
                    }

                    List<Host> hosts = new ArrayList<>();
                    // Hosts come from the reply's msg list, not from the floor tree.
                    List<UpdataDataEntity.MsgBean> msgBeans = updataDataEntity.getMsg();
                    UpdataDataEntity.MsgBean msgBean = null;
                    Host host = null;
                    for (int i = 0; i < msgBeans.size(); i++) {
                        msgBean = msgBeans.get(i);
                        host = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type());
                        hosts.add(host);
                    }

                    // All four tables are emptied before the saves, so afterwards they hold
                    // exactly the server's rows, with nothing left from before.
                    DataSupport.deleteAll(Host.class);
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    DataSupport.deleteAll(Device.class);
                    DataSupport.saveAll(hosts);
                    DataSupport.saveAll(floors);
                    DataSupport.saveAll(rooms);
                    DataSupport.saveAll(devices);
                    // The version is saved before the retry, so the repeated delDevice reads it
                    // from preferences and sends it.
                    SP_Utils.saveString("dataVersion", updataDataEntity.getFamily_data_version());
                    delDevice(types, position);
                } else if (-2 == updataDataEntity.getCode()) {
                    // -2: refresh the token, then repeat this reload (type 2 in setToken).
                    setToken(types, position, 2);
                } else {
                    MsgType.showMsg(context, updataDataEntity.getCode());
                }
            }

            // A failure ends the chain: there is no retry, and the device stays in the list.
            @Override
            public void onFailure(retrofit2.Call<UpdataDataEntity> call, Throwable t) {
            }
        });
    }

    /**
     * Refreshes the access token. On success it repeats the call chosen by type: 1 for delDevice,
     * 2 for updataData, and any other value does nothing. On failure the chain stops without a
     * message.
     */
    private void setToken(String types, String position, final int type) {
        new RefreshTokenHelper(context, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (type) {
                    case 1:
                        delDevice(types, position);
                        break;
                    case 2:
                        updataData(types, position);
                        break;
                }
            }

            // A failed refresh leaves the delete undone, and the loading dialog is already closed.
            @Override
            public void onFailed(int code) {

            }
        }).refreshAccessToken();
    }

    /**
     * Holder for the add-device tile, built for view type 100.
     */
    public class MyViewHolderAdd extends RecyclerView.ViewHolder {
        public RelativeLayout rl_add;
        public MyViewHolderAdd(View view) {
            super(view);
            rl_add= (RelativeLayout) view.findViewById(R.id.rl_add);
        }
    }

    /**
     * Holder for device types 259 and 265. Binding uses every field below without null checks, so
     * each id must exist in home_recyclerview_item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        public RelativeLayout rl_bg;
        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for device type 260; same views as MyViewHolder, with a different layout file.
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        public RelativeLayout rl_bg;
        public MyViewHolder1(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for curtain types 512 and 516.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        public RelativeLayout rl_bg;
        public MyViewHolder2(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for type 5000 tiles. Besides its views it owns the tile's current polling task and a
     * Handler through which poll results reach the views.
     */
    class MyViewHolder5 extends RecyclerView.ViewHolder {
        public TimerTask timerTask;
        /**
         * Bound to the main looper, so posted updates run on the thread that may touch views,
         * whichever OkHttp thread posts them.
         */
        Handler handler = new Handler(Looper.getMainLooper()) {
        };
        public TextView tv_name;
        public ImageView iv_icon,iv_online,iv_del;
        public TextView tv_pm25, tv_tem, tv_wet, tv_jq, tv_wd, tv_ssd, tv_sd, tv_bfh, tv_j, tv_pm;
        public LinearLayout ll_bg;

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
     * Holder shared by view types 5 and 6, that is, device types 4, 5 and 6.
     */
    class MyViewHolder6 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        RelativeLayout rl_bg;
        public MyViewHolder6(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for device type 10.
     */
    class MyViewHolder7 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        RelativeLayout rl_bg;
        public MyViewHolder7(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for device type 2561.
     */
    class MyViewHolder8 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        RelativeLayout rl_bg;

        public MyViewHolder8(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for device type 5002.
     */
    class MyViewHolder9 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        RelativeLayout rl_bg;

        public MyViewHolder9(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Holder for the catch-all view type 11, used for every device type getItemViewType does not
     * list.
     */
    class MyViewHolderd extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_light,iv_online,iv_del;
        RelativeLayout rl_bg;

        public MyViewHolderd(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            rl_bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }
}
