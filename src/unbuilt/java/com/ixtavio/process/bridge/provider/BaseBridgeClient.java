package com.ixtavio.process.bridge.provider;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.ixtavio.cmn.an.syssvc.act.ActMgrTool;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseBridgeClient {
    protected Context mContext;
    /**
     * This is a tri-state cache: -1 means not yet checked, 0 means the provider runs in this
     * process, and 1 means it runs in another process. It only moves away from -1 through
     * compareAndSet, so the first answer stored wins.
     */
    private AtomicInteger mMultiProcess = new AtomicInteger(-1);
    protected IBridgeTargetIdentify mTargetIdentify;

    public BaseBridgeClient() {
    }

    private Bundle callRemote(Context context, String targetClass, IBridgeTargetIdentify targetIdentify, int methodId, Object... args) {
        Uri providerUri = this.getProviderUrl(context);
        // In-process calls skip parcelling and dispatch directly. Otherwise every argument must be
        // writable by Parcel.writeArray, or marshalling throws.
        if (!this.checkMultiProcess(context, providerUri)) {
            return ProcessBridgeProvider.dispatch(context, targetClass, targetIdentify, methodId, args);
        } else {
            Bundle param = new Bundle();
            param.setClassLoader(this.getClass().getClassLoader());
            param.putString("targetClass", targetClass);
            Parcel parcel;
            // A null identify leaves the "targetIdentify" key absent instead of storing null.
            if (targetIdentify != null) {
                parcel = Parcel.obtain();
                parcel.writeParcelable(targetIdentify, 0);
                param.putByteArray("targetIdentify", parcel.marshall());
                parcel.recycle();
            }

            param.putInt("methodId", methodId);
            Object[] argArray = args;
            // Null varargs become an empty array, so "args" is always present.
            if (args == null) {
                argArray = new Object[0];
            }

            parcel = Parcel.obtain();
            parcel.writeArray(argArray);
            param.putByteArray("args", parcel.marshall());
            parcel.recycle();
            return context.getContentResolver().call(providerUri, "dispatch", "", param);
        }
    }

    private boolean checkMultiProcess(Context context, Uri uri) {
        int state = this.mMultiProcess.get();
        boolean multiProcess = false;
        if (state >= 0) {
            if (state == 1) {
                multiProcess = true;
            }

            return multiProcess;
        } else {
            try {
                String myProcessName = ActMgrTool.getMyProName(context.getApplicationContext());
                // Flag 128 is PackageManager.GET_META_DATA. A null ProviderInfo throws on the next
                // line and lands in the catch.
                ProviderInfo pi = context.getApplicationContext().getPackageManager().resolveContentProvider(uri.getAuthority(), 128);
                if (!TextUtils.isEmpty(pi.processName) && pi.processName.equals(myProcessName)) {
                    this.mMultiProcess.compareAndSet(-1, 0);
                    return false;
                }
            } catch (Exception e) {
                // On failure the provider is treated as running in another process.
            }

            // If another thread stored a result first, that stored value is kept, although this
            // call still returns true.
            this.mMultiProcess.compareAndSet(-1, 1);
            return true;
        }
    }

    protected final void callForAction(Context context, String targetClass, IBridgeTargetIdentify targetIdentify, int methodId, Object... args) throws BridgeDispatchException, BridgeExecuteException {
        Bundle result = this.callRemote(context, targetClass, targetIdentify, methodId, args);
        result.setClassLoader(this.getClass().getClassLoader());
        // Code 0 is success, and code 2 carries the exception thrown by the target. Any other code
        // is a dispatch failure reported with its message.
        int resultCode = result.getInt("resultCode");
        if (resultCode != 0) {
            if (resultCode == 2) {
                Exception exception = (Exception) result.getSerializable("resultException");
                throw new BridgeExecuteException(exception);
            }

            String resultMsg = result.getString("resultMsg");
            throw new BridgeDispatchException("code:" + resultCode + ",msg:" + resultMsg);
        }
    }

    protected final <T> T callForResult(Context context, String targetClass, IBridgeTargetIdentify targetIdentify, int methodId, Object... args) throws BridgeDispatchException, BridgeExecuteException {
        Bundle result = this.callRemote(context, targetClass, targetIdentify, methodId, args);
        // The class loader must be set before reading, so a resultData of app-defined types can be
        // unpacked.
        result.setClassLoader(this.getClass().getClassLoader());
        int resultCode = result.getInt("resultCode");
        if (resultCode == 0) {
            // This cast is unchecked, so a mismatched T surfaces as ClassCastException at the
            // caller's assignment.
            return (T) result.get("resultData");
        } else if (resultCode == 2) {
            Exception exception = (Exception) result.getSerializable("resultException");
            throw new BridgeExecuteException(exception);
        } else {
            String resultMsg = result.getString("resultMsg");
            throw new BridgeDispatchException("code:" + resultCode + ",msg:" + resultMsg);
        }
    }

    protected Uri getProviderUrl(Context context) {
        return ProcessBridgeProvider.getUri(context);
    }
}
