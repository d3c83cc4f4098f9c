/*
 * Serializes a log entry into a compact JSON string with keys m, t, l, p and pid. If building the
 * object fails, it returns an error string instead.
 */
package log.format;

import union.lib.core.util.DeviceUtil;

import com.oplus.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFormatter {
    public String format(String tag, String msg, byte level, StackTraceElement caller) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("m", msg);
            jsonObject.put("t", tag);
            // The byte level is widened and stored as an int.
            jsonObject.put("l", level);
            jsonObject.put("p", DeviceUtil.encode(DeviceUtil.getProcessName()));
            jsonObject.put("pid", android.os.Process.myPid());
        } catch (JSONException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
            // The error text goes back as the formatted output, so callers always receive a
            // string.
            return "format exception:" + e.toString();
        }
        return jsonObject.toString();
    }
}
