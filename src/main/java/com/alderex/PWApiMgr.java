/*
 * Gives Unity code two helpers: a device identifier from the push library's utilities, and a
 * blocking JSON POST to the push service's API. The base URL comes from the pushwoosh.api.url
 * system property, falls back to a built-in default, and has strMethod appended to it. The body is
 * sent whole with an explicit Content-Length, and the reply is read in full and returned trimmed.
 */
package com.alderex;

import android.app.Activity;
import android.util.Log;

import com.arellomobile.android.push.utils.GeneralUtils;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PWApiMgr 
{
	
	private static PWApiMgr _instance;
    private Activity activity;
	
	public PWApiMgr()
	{
		activity = UnityPlayer.currentActivity;
	}
	
	public static PWApiMgr instance()
	{
		if (_instance == null)
			_instance = new PWApiMgr();
		
		return _instance;
	}
	
	public String GetUnigueDeviceID()
	{
		return GeneralUtils.getDeviceUUID(activity.getApplicationContext());
	}
	
	/**
	 * Blocks the calling thread for the whole exchange; any I/O exception reaches the caller after
	 * the finally block has closed whichever stream is still open.
	 */
	public String MakeRequest(String postData, String strMethod) throws Exception {
		String pushwooshApiUrl = System.getProperty("pushwoosh.api.url", "https://cp.pushwoosh.com/json/1.3/");
		OutputStream os = null;
		InputStream is = null;

		try {
			URL url = new URL(pushwooshApiUrl + strMethod);

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setDoOutput(true);

			// The header counts bytes, not characters, and it uses the same getBytes() call as the
			// body, so the two lengths match.
			connection.setRequestProperty("Content-Length", String.valueOf(postData.getBytes().length));

			os = connection.getOutputStream();
			os.write(postData.getBytes());
			os.flush();
			os.close();
			// Nulled after closing so the finally block does not close the stream a second time.
			os = null;

			is = new BufferedInputStream(connection.getInputStream());

			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] rBuf = new byte[1024];
			int rLen;
			while ((rLen = is.read(rBuf)) >= 0) {
				byteStream.write(rBuf, 0, rLen);
			}

			byteStream.close();
			is.close();
			is = null;

			String result = new String(byteStream.toByteArray());
			Log.w("PushWoosh: NetworkUtils", "PushWooshResult: " + result.trim());
			return result.trim();

		} finally {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
		}
	}
}
