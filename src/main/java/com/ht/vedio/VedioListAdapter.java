/*
 * Renders a list of Video objects as rows showing a snapshot, the room name, the state text and
 * the device name. It keeps the list reference it receives, so changes to that list appear once
 * the owner calls notifyDataSetChanged or sets the adapter again.
 */
package com.ht.vedio;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.video.dao.Video;
import com.zendavo.nulleLibrary.R;

import java.util.ArrayList;
import java.util.List;

public class VedioListAdapter extends BaseAdapter {

	private List<Video> stringList = new ArrayList<Video>();
	private Context context;
	private LayoutInflater layoutInflater;

	public VedioListAdapter(Context context,
			List<Video> stringList) {
		super();
		this.context = context;
		// Stores the caller's list itself. The earlier field initialiser is replaced.
		this.stringList = stringList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list is shown as zero rows.
		if (stringList != null) {
			return stringList.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		return stringList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field is shared across calls and overwritten in each getView call.
	 */
	private ViewHolder holder;

	class ViewHolder {
		ImageView camerPic;
		TextView cameraName;
		TextView cameraState;
		TextView cameraUid;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.e("Pos", position + "");
		
		try {

			// New rows are inflated and their child views looked up once, then stored in the tag.
			// Recycled rows reuse the stored holder.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.vedio_item_list,
						null);
				holder = new ViewHolder();
				holder.camerPic = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.cameraName = (TextView) convertView.findViewById(R.id.textView1);
				holder.cameraState = (TextView) convertView.findViewById(R.id.textView2);
				holder.cameraUid = (TextView) convertView.findViewById(R.id.textView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The name column shows the room name, and the UID column shows the device name.
			holder.cameraName.setText(stringList.get(position).getRoonName());
			holder.cameraState.setText(stringList.get(position).getState());
			holder.cameraUid.setText(stringList.get(position).getDeviceName());
			//获取该设备的快照
			holder.camerPic.setImageBitmap(stringList.get(position).getCameBitmap());


		} catch (NullPointerException e) {
		}
		return convertView;
	} 

}
