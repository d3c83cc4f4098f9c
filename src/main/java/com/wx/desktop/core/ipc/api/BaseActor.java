/*
 * Base for synchronous IPC actors. handle forwards each action to the subclass's handleAction and
 * turns any failure into a RemoteException. getErrorCode and encodeException map exceptions to
 * codes and to JSON.
 */
package com.wx.desktop.core.ipc.api;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IpcApiActor;
import com.wx.desktop.core.app.exception.CodedException;
import com.wx.desktop.core.ipc.AppErrCodes;
import com.wx.desktop.core.ipc.IpcApiException;

import common.core.log.util.LogUtil2;

import io.reactivex.Single;

/**
 * Description: actor abstract
 */
public abstract class BaseActor implements IpcApiActor {

    /**
     * An IpcApiException keeps its own code; every other throwable maps to
     * AppErrCodes.App.INTERNAL_ERR.
     */
    public static int getErrorCode(Throwable e) {
        if (e instanceof IpcApiException) {
            return ((IpcApiException) e).getCode();
        }
        return AppErrCodes.App.INTERNAL_ERR;
    }

    public static String encodeException(int code, String msg) {
        return new Gson().toJson(new CodedException(code, msg));
    }

    @Override
    public String handle(int action, @Nullable String paramJson) throws RemoteException {
        try {
            // A null paramJson becomes an empty string, so handleAction never receives null.
            return handleAction(action, paramJson == null ? "" : paramJson);
        } catch (Throwable e) {
            // Catching Throwable folds errors as well as exceptions into the message. For example,
            // action 3 failing with IpcApiException code 7 and msg "x" throws "3, code=7,msg=x".
            LogUtil2.error("BaseActor", "handleAction Exception:", e);
            throw new RemoteException(
                    action + ", code=" + getErrorCode(e) + ",msg=" + e.getMessage());
        }
    }

    @Override
    public Single<ApiResult> handleAsync(@NonNull String ipcAction, int action, @Nullable String paramJson) {
         // Always throws, so subclasses that serve asynchronous calls must override this method.
         throw new RuntimeException("not implemented rx action" + action);
    }

    @Nullable
    protected abstract String handleAction(int action, String paramJson);
}
