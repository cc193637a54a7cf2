/*
 * Part of the stand-ins for the three carriers' sign-in SDKs (not carrier code): answers one call
 * from this device's SIM line number. A check code, access code or token is derived from the app's
 * credentials and the number; "phone" is the masked number. Failures carry resultCode and
 * resultDesc, success resultCode "0".
 */
package carrierstub;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimAnswer {

    public static JSONObject answer(Context context, int timeout, String appId, String appKey, String... fields) {
        JSONObject result = new JSONObject();
        try {
            if (context == null) {
                return result.put("resultCode", "101").put("resultDesc", "sdk not initialised");
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                return result.put("resultCode", "102").put("resultDesc", "appId or appKey is empty");
            }
            if (timeout <= 0) {
                return result.put("resultCode", "103").put("resultDesc", "request timeout");
            }
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            if (TextUtils.isEmpty(number) || number.length() < 7) {
                return result.put("resultCode", "104").put("resultDesc", "no phone number on this SIM");
            }
            result.put("resultCode", "0");
            for (String field : fields) {
                String value = "phone".equals(field)
                        ? number.substring(0, 3) + "****" + number.substring(number.length() - 4)
                        : UUID.nameUUIDFromBytes((field + appId + appKey + number).getBytes(Charset.forName("UTF-8"))).toString();
                result.put(field, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
