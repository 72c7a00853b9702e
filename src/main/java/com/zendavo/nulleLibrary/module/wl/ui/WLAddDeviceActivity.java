/*
 * Builds a fixed, in-memory catalogue of four device categories (Zigbee, radio-frequency, Wi‑Fi,
 * monitoring), each with named device entries, type codes and icons. It shows the catalogue in a
 * vertical RecyclerView through WLAddDeviceAdapter. Nothing is loaded from the network; the list
 * is rebuilt each time init runs. The adapter's item-click callback maps the reported position to
 * the add flow for that category, and the back icon finishes the screen.
 */
package com.zendavo.nulleLibrary.module.wl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adddevice.AddWifiDeviceActivity;
import com.zendavo.nulleLibrary.activity.adddevice.AddZigbeeDeviceActivity;
import com.zendavo.nulleLibrary.activity.camera.AddCameraActivity;
import com.zendavo.nulleLibrary.activity.security.AddRadioFrequencyActivity;
import com.zendavo.nulleLibrary.databinding.ActivityWlAddDeviceBinding;
import com.zendavo.nulleLibrary.module.wl.adapter.WLAddDeviceAdapter;
import com.zendavo.nulleLibrary.module.wl.base.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.DeviceCategor;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备
 */

public class WLAddDeviceActivity extends BaseActivity<ActivityWlAddDeviceBinding> {


    /**
     * Category list handed to the adapter; its index order is the position order the click
     * listener compares against.
     */
    private List<DeviceCategor> mData = new ArrayList<>();
    private WLAddDeviceAdapter mAdapter;


    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);


        // Each pass creates one category, so i becomes both the category's index in mData and the
        // type code of every device in it, 0 to 3.
        for (int i = 0; i < 4; i++) {
            DeviceCategor categor = new DeviceCategor();
            List<Device.DeviceBean> beans = new ArrayList<>();
            // Category 0 lists nine Zigbee devices, all type 0: switch light, dimmer, curtain,
            // plug, scene panel, door sensor, lock, infrared motion sensor and water-leak sensor.
            if (i == 0) {
                categor.setName("zigee设备");
                Device.DeviceBean device = new Device.DeviceBean();
                device.setName("开关灯");
                device.setType(0);
                device.setIcon(R.drawable.euq_small_light);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("调光灯");
                device.setType(0);
                device.setIcon(R.drawable.equ_small_light_remote);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("窗帘");
                device.setType(0);
                device.setIcon(R.drawable.equ_small_curtain);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("插座");
                device.setType(0);
                device.setIcon(R.drawable.equ_small_wallplug);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("情景面板");
                device.setType(0);
                device.setIcon(R.drawable.equ_small_switchpanel);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("门磁");
                device.setType(0);
                device.setIcon(R.drawable.euq_magneticdoor);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("门锁");
                device.setType(0);
                device.setIcon(R.drawable.euq_lock);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("人体红外");
                device.setType(0);
                device.setIcon(R.drawable.euq_small_infraredequipment);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("漏水传感器");
                device.setType(0);
                device.setIcon(R.drawable.euq_small_watervalve);
                beans.add(device);


            } else if (i == 1) {
                // Category 1 holds a single radio-frequency entry of type 1.
                categor.setName("射频设备");
                Device.DeviceBean device = new Device.DeviceBean();
                device.setName("射频设备");
                device.setType(1);
                device.setIcon(R.drawable.euq_sen);
                beans.add(device);

            } else if (i == 2) {
                // Category 2 has three Wi‑Fi devices of type 2 that share the netbox icon: IR
                // forwarder, air guard and electronic class board.
                categor.setName("Wifi设备");
                Device.DeviceBean device = new Device.DeviceBean();
                device.setName("红外转发器");
                device.setType(2);
                device.setIcon(R.drawable.netbox);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("空气卫士");
                device.setType(2);
                device.setIcon(R.drawable.netbox);
                beans.add(device);

                device = new Device.DeviceBean();
                device.setName("电子班牌");
                device.setType(2);
                device.setIcon(R.drawable.netbox);
                beans.add(device);
            } else if (i == 3) {
                // Category 3 holds one add-camera entry of type 3.
                categor.setName("监控设备");
                Device.DeviceBean device = new Device.DeviceBean();
                device.setName("添加监控");
                device.setType(3);
                device.setIcon(R.drawable.equ_small_camera);
                beans.add(device);
            }
            // Each i from 0 to 3 matches a branch above, so every category gets at least one
            // device before it is added.
            categor.setDevices(beans);
            mData.add(categor);
        }

        // The adapter is created only after all four categories exist, and the LinearLayoutManager
        // gives a single vertical list.
        mAdapter = new WLAddDeviceAdapter(mData);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerview.setAdapter(mAdapter);


        // The listener routes by position alone: 0 opens Zigbee, 1 radio-frequency, 2 Wi‑Fi and 3
        // camera adding, and any other position does nothing.
        mAdapter.setOnItemClickLitener((view, position) -> {

            if (position == 0) {
                // The Zigbee flow receives the type extra as the string "0", not as an int.
                startActivity(new Intent(this, AddZigbeeDeviceActivity.class).putExtra("type", "0"));
            } else if (position == 1) {
                startActivity(new Intent(this, AddRadioFrequencyActivity.class));
            } else if (position == 2) {
                startActivity(new Intent(this, AddWifiDeviceActivity.class));
            } else if (position == 3) {
                startActivity(new Intent(this, AddCameraActivity.class));
            }

        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wl_add_device;
    }


    /**
     * Only the back icon is handled; clicks from other views bound to this handler are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.img_return) {
            finish();
        }
    }


}
