// Replacement for the Pushwoosh SDK's GeneralUtils: only getDeviceUUID, which PWApiMgr calls.
package com.arellomobile.android.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GeneralUtils
{
	/**
	 * A random UUID made on the first call and kept in the app's SharedPreferences, so the id stays
	 * the same across calls and restarts.
	 */
	public static String getDeviceUUID(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
		String uuid = prefs.getString("device_uuid", null);
		if (uuid == null)
		{
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("device_uuid", uuid).commit();
		}
		return uuid;
	}
}
