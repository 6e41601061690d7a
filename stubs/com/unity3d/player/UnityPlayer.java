// Stand-in for the Unity engine's UnityPlayer: only what the plugins use. In a game, Unity
// supplies the real class and delivers each message to a C# script's method.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		// Here the message is only logged, under the tag Unity.
		Log.i("Unity", "UnitySendMessage: " + gameObject + ", " + methodName + ", " + message);
	}
}
