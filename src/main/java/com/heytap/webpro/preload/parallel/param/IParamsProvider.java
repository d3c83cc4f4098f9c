/*
 * Supplies extra request parameters and a signature over a parameter map; implementations provide
 * getParams and getSign, while key lookup and value encoding have defaults.
 */
package com.heytap.webpro.preload.parallel.param;

import android.text.TextUtils;

import java.util.Map;

public interface IParamsProvider {

    /**
     * 返回额外的参数
     */
    Map<String, String> getParams();

    /**
     * Returns null for an empty key or a null or empty map; getParams is called again on every
     * lookup.
     */
    default String getParamValue(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        final Map<String, String> paramMap = getParams();
        if(paramMap != null && !paramMap.isEmpty()){
            return paramMap.get(key);
        }
        return null;
    }

    default String encodeParam(String value){
        return value;
    }

    /**
     * 获取参数的签名值
     */
    String getSign(Map<String,String> map);

}
