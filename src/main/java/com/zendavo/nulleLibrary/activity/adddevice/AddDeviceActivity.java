/*
 * Shows a menu of device kinds to add, split into three icon lists plus back, host and zigbee
 * header rows. initView looks up the views, and initData then attaches one adapter per list and
 * registers this activity as the click listener for the three rows. Each adapter takes its icons
 * from its own drawable array, indexed by position. Tapping an item starts AddCameraActivity,
 * AddWifiDeviceActivity, AddRadioFrequencyActivity or AddZigbeeDeviceActivity. The zigbee screen
 * is also sent a "type" string extra picked by the item's index. onClick handles the header rows
 * by view id.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.camera.AddCameraActivity;
import com.zendavo.nulleLibrary.activity.security.AddRadioFrequencyActivity;
import com.zendavo.nulleLibrary.activity.user.HostActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recycler_jiankong, recycler_jiadian, recycler_changyong;
    private RelativeLayout rl_ziggebe, rl_back, rl_host;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_device);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_host = findViewById(R.id.rl_host);
        rl_ziggebe = findViewById(R.id.rl_ziggebe);
        recycler_jiankong = findViewById(R.id.recycler_jiankong);
        recycler_jiadian = findViewById(R.id.recycler_jiadian);
        recycler_changyong = findViewById(R.id.recycler_changyong);
    }

    @Override
    public void initData() {
        // Uses the RecyclerViews found in initView, so initView must have run first or these calls
        // fail on null fields. Each list shows as many items as its backing array holds.
        recycler_jiankong.setAdapter(new MyAdapter());
        recycler_jiadian.setAdapter(new MyAdapter1());
        recycler_changyong.setAdapter(new MyAdapter2());

        rl_back.setOnClickListener(this);
        rl_host.setOnClickListener(this);
        rl_ziggebe.setOnClickListener(this);
    }

    /**
     * The order of this array is tied to the switch in MyAdapter2: index i runs case i. An icon
     * appended here without a matching case would show an item whose tap does nothing.
     */
    private int[] icons = {
            R.drawable.equ_small_euq_lock,
            R.drawable.equ_small_camera,
            R.drawable.equ_small_light_remote,
            R.drawable.euq_small_light,
            R.drawable.equ_small_airbox,
            R.drawable.euq_small_airpurifier,
            R.drawable.equ_small_curtain,
            R.drawable.euq_small_fan,
            R.drawable.euq_sen,

    };

    /**
     * Backs MyAdapter, which has a single entry here and so shows one item.
     */
    private int[] jk = {
            R.drawable.equ_small_camera,
    };

    /**
     * Order matches the cases 0 to 2 in MyAdapter1, so reordering icons changes which screen each
     * icon opens.
     */
    private int[] jd = {
            R.drawable.euq_small_infraredequipment,
            R.drawable.euq_small_airpurifier,
            R.drawable.euq_small_fan,
    };

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the LayoutInflater ignores the root layout_*
            // attributes of item_t.
            return new MyViewHolder(View.inflate(ct, R.layout.item_t, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
            myViewHolder.iv_icon.setImageResource(jk[i]);
            // Every item in this list opens AddCameraActivity no matter which position was tapped.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ct, AddCameraActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return jk.length;
        }
    }

    class MyAdapter1 extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(View.inflate(ct, R.layout.item_t, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            myViewHolder.iv_icon.setImageResource(jd[position]);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound. For example, tapping
                    // index 2 starts AddZigbeeDeviceActivity with type "512", and index 0 opens
                    // the Wi-Fi screen with no extra.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(ct, AddWifiDeviceActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "1"));
                            break;
                        case 2:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "512"));
                            break;

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return jd.length;
        }
    }

    class MyAdapter2 extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(View.inflate(ct, R.layout.item_t, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
            myViewHolder.iv_icon.setImageResource(icons[i]);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Index i selects the target. For example, index 3 sends type "259" and index
                    // 5 sends "1". Indices 6 and 7 both send "512", index 1 opens the camera
                    // screen, and index 8 opens the radio-frequency screen.
                    switch (i) {
                        case 0:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "10"));
                            break;
                        case 1:
                            startActivity(new Intent(ct, AddCameraActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "260"));
                            break;
                        case 3:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "259"));
                            break;
                        case 4:
                            startActivity(new Intent(ct, AddWifiDeviceActivity.class));
                            break;
                        case 5:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "1"));
                            break;
                        case 6:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "512"));
                            break;
                        case 7:
                            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "512"));
                            break;
                        case 8:
                            startActivity(new Intent(ct, AddRadioFrequencyActivity.class));
                            break;
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return icons.length;
        }
    }

    /**
     * Shared by all three adapters and caches only the icon view, since items show nothing else.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the three header rows. The zigbee row sends type "0", a
        // value no list item uses.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_ziggebe) {
            startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "0"));
        } else if (id == R.id.rl_host) {
            startActivity(new Intent(ct, HostActivity.class));
        }
    }

}
