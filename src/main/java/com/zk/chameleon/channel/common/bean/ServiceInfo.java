package com.zk.chameleon.channel.common.bean;

import android.content.Context;

import com.zk.chameleon.channel.utils.TimeUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The public parameters of every game server request, and their signature.
 */
public class ServiceInfo {

    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", SdkInfo.getInstance().getAppId());
        map.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        map.put("time", TimeUtil.unixTimeString());
        return map;
    }

    public static Map<String, Object> getServerPublicParamsV2(Context context) {
        Map<String, Object> map = getServerPublicParams();
        map.put("package_name", context.getPackageName());
        return map;
    }

    /**
     * Puts "sign" into the map: the lower-case hex MD5 of its entries sorted by key as k=v joined
     * with &amp;, followed by the app key. For example {b=2, a=1} with key K signs "a=1&amp;b=2K".
     */
    public static Map<String, Object> putSign(Map<String, Object> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(SdkInfo.getInstance().getAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            map.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
