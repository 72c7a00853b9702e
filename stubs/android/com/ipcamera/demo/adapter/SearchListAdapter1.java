// Stand-in (stubs/) for the vstc2 camera demo (not served): the search list from which added cameras are removed.
package com.ipcamera.demo.adapter;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

public class SearchListAdapter1 extends SearchListAdapter {

    public SearchListAdapter1(Context context) {
        super(context);
    }

    public synchronized void removeItem(String did) {
        for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext(); ) {
            if (did.equals(it.next().get("cameraid"))) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }
}
