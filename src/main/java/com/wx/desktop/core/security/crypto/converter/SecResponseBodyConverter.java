/*
 * Decrypts each response body and rejects bodies that are, or decrypt to, the literal null. It
 * unwraps a code/msg envelope so that any code other than 1 becomes a ServiceRejectException.
 * Finally it parses the decrypted JSON into the requested type, and an empty body becomes an empty
 * object.
 */
package com.wx.desktop.core.security.crypto.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wx.desktop.core.app.exception.ServerInternalException;
import com.wx.desktop.core.app.exception.ServiceRejectException;
import com.wx.desktop.core.security.crypto.AesCipher;
import common.core.log.util.LogUtil2;
import com.wx.desktop.core.httpapi.response.Response;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class SecResponseBodyConverter<T> implements Converter<ResponseBody,T> {
    private final Gson gson;
    private final Type type;
    public SecResponseBodyConverter(Gson gson, Type type){
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String enryptional = value.string();
        // value.string() reads and closes the body, so the body is consumed once, here.
        if("null".equals(enryptional.trim())){
           throw new ServerInternalException("invalid response 'null'");
        }

        String response = AesCipher.decrypt(enryptional);
        LogUtil2.debug("http:Gson","decrypted response:[" + response + "]" );
        if("null".equals(response)){
            throw new ServerInternalException("invalid response decrypted: 'null'");
        }
        // An empty body decrypts to null without being an error, so only a null from non-empty
        // input counts as a decrypt failure.
        if(response == null && !TextUtils.isEmpty(enryptional)){
            throw new ServerInternalException("invalid response: decrypt failed");
        }

        if(TextUtils.isEmpty(response)){// json body is empty
            response = "{}";
        }else if(response.contains("\"code\":")){
            Response data = gson.fromJson(response,Response.class);
            if(data ==null){
                throw new ServerInternalException("invalid Response object=" + response) ;
            }
            LogUtil2.debug("http:Gson","convert: Response code=" + data.code + ",msg=" + data.msg);

            // For example, {"code":2,"msg":null} throws ServiceRejectException(2, ""), while code
            // 1 falls through.
            if(1 != data.code){//code=1 成功,其它错误
                String msg = data.msg;
                if(msg ==null){
                    msg = "";
                }
                LogUtil2.debug("http:Gson","convert: create ServiceRejectException");
                LogUtil2.debug("http:Gson", "ServiceReject  response:" + response );
                throw new ServiceRejectException(data.code,msg);
            }
        }
        // The full text, envelope included, is parsed into the target type, so T must model the
        // whole response.
        return gson.fromJson(response,type);
    }
}
