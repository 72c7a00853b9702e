// Stand-in (stubs/) for the vstc2 camera demo (not served): the list of cameras a search found.
package com.ipcamera.demo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rows keyed "mac", "camera_name", "cameraid"; a camera found twice is listed once. */
public class SearchListAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<Map<String, Object>> list = new ArrayList<>();

    public SearchListAdapter(Context context) {
        this.context = context;
    }

    public synchronized boolean AddCamera(String mac, String name, String did) {
        for (Map<String, Object> row : list) {
            if (did.equals(row.get("cameraid"))) {
                return false;
            }
        }
        Map<String, Object> row = new HashMap<>();
        row.put("mac", mac);
        row.put("camera_name", name);
        row.put("cameraid", did);
        list.add(row);
        return true;
    }

    public synchronized void ClearAll() {
        list.clear();
    }

    public Map<String, Object> getItemContent(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setText(list.get(position).get("camera_name") + "  " + list.get(position).get("cameraid"));
        return row;
    }
}
