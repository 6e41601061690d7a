/*
 * Copies the messages Robolectric's ShadowLog holds for one tag into a new list, oldest first, so
 * tests can compare them as strings.
 */
package testsupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages that android.util.Log received under a tag, in order. */
public final class Logs
{
	public static List<String> messages(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
