/*
 * Builds a signed GET request for the app's configuration and sends it through HttpHelper.
 * AppConfigHttpCallback turns the HTTP outcome into a result for the caller's callback. The
 * Authorization header is Base64 of a JSON object holding apiKey, the current time and an MD5
 * sign. Because of this, PlatformConfig's apiKey and apiSecret must be set before calling. The
 * request's openType, eaId, osType and eaType travel as extra headers.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.client.AnlSDK;
import com.cmcc.allnetlogin.http.HttpHelper;
import com.cmcc.allnetlogin.model.AppConfigReq;
import com.cmcc.allnetlogin.utils.Base64;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;
import com.cmcc.allnetlogin.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 应用配置获取类
 *
 */

public class AppConfigFetcher {

    /**
     * 请求sdk服务器获取app配置信息
     *
     * @param req
     * @param callback
     */
    public static void requestAppConfig(AppConfigReq req, AnlCallback callback) {
        // A null request, or an openType equal to the string form of AnlSDK.TYPE_UNKNOWN, fails at
        // once and sends nothing.
        if (req == null || String.valueOf(AnlSDK.TYPE_UNKNOWN).equals(req.getOpenType())) {
            CallbackUtil.doCallback(callback, false, "运营商类型未知，无法获取应用信息");
            return;
        }

        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json; charset=utf-8");
        String apiKey = PlatformConfig.getInstance().apiKey;
        String apiSecret = PlatformConfig.getInstance().apiSecret;
        long currentTime = System.currentTimeMillis();//当前时间
        String authorization;
        try {
            // The sign is plain concatenation before hashing. For example, apiKey "k", apiSecret
            // "s" and time 1000 give MD5 of "ks1000". The same time value goes into the JSON, so
            // both sides can compare them.
            String sign = apiKey + apiSecret + currentTime;
            String encryptSign = MD5Util.getMD5(sign);//MD5加密
            JSONObject object = new JSONObject();
            object.put("apiKey", apiKey);
            object.put("time", currentTime);
            object.put("sign", encryptSign);
            Logger.d("PlatformManager", "apiKey:" + apiKey);
            Logger.d("PlatformManager", "time:" + currentTime);
            Logger.d("PlatformManager", "sign:" + encryptSign);
            authorization = Base64.encodeBase64(object.toString());
        } catch (Exception e) {
            Logger.e("PlatformManager", "createAuth error:" + e.getMessage());
            e.printStackTrace();
            authorization = "";
        }
        header.put("Authorization", authorization);
        header.put("openType", req.getOpenType());
        header.put("eaId", req.getEaId());
        header.put("osType", req.getOsType());
        // Concatenating with "" turns eaType into a String, whatever type the getter returns.
        header.put("eaType", "" + req.getEaType());

        String url;
        // testMode selects a plain-HTTP test path; otherwise the HTTPS production path is used.
        if (PlatformConfig.getInstance().testMode) {
            url = "http://auth.service.example/test_api/v1/uniauth/getAppIdInfo";
        } else {
            url = "https://auth.service.example/api/v1/uniauth/getAppIdInfo";
        }
        HttpHelper.instance().get(url, header, new AppConfigHttpCallback(callback));
    }
}
