/*
 * Shows short text messages through one shared toast, so each new message cancels the previous one
 * still on screen instead of queuing behind it.
 */
package com.zendavo.nulleLibrary.activity.infrared.utils;

import android.content.Context;
import android.widget.Toast;

public class TipsUtil {
	private static Toast toast;

	public static void toast(Context context, String tip) {
		toast(context, tip, Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, String tip, int duration) {
		if (toast != null) {
			toast.cancel();
		}

		toast = Toast.makeText(context, tip, duration);
		toast.show();
	}
}
