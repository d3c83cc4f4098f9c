/*
 * Translates internal AppErrCodes into the OppoSdkCode numbering through a map built once when the
 * class loads. Codes with no entry pass through unchanged. isOppoSdkBuild returns true here, so
 * the map is always built and every translate call looks a code up.
 */
package com.wx.open.service;

import com.wx.desktop.core.ipc.AppErrCodes;

import java.util.HashMap;

public final class SdkCoder {

    /**
     * Keyed by internal code, and more than one key can share a value: ILLEGAL_STATE and
     * INTERNAL_ERR both become INTERNAL_ERROR.
     */
    static HashMap<Integer, Integer> errMap;
    static HashMap<Integer, String> errMsgMap;

    static {

        // Built only under the same flag that translate checks, so translate never reads errMap
        // while it is null.
        if (isOppoSdkBuild()) {
            errMap = new HashMap<>();
            errMap.put(AppErrCodes.OK, OppoSdkCode.OK);
            errMap.put(AppErrCodes.Precondition.RESOURCE_NOT_FOUND, OppoSdkCode.RES_NOT_FOUND);
            errMap.put(AppErrCodes.Precondition.INVALID_RESOURCE, OppoSdkCode.RES_FORMAT_ERR);
            errMap.put(AppErrCodes.Precondition.CRYPTO_ERR, OppoSdkCode.RES_DECODE_ERR);
            errMap.put(AppErrCodes.Precondition.INVALID_PARAM, OppoSdkCode.INVALID_PARAM);
            errMap.put(AppErrCodes.Precondition.HIGH_FREQUENCY_REQ, OppoSdkCode.HIGH_FREQUENCY_REQUEST);
            errMap.put(AppErrCodes.Precondition.UN_SUPPORT_OPERATION, OppoSdkCode.UN_SUPPORT_METHOD);
            errMap.put(AppErrCodes.Precondition.ILLEGAL_STATE, OppoSdkCode.INTERNAL_ERROR);

            errMap.put(AppErrCodes.App.SYSTEM_IO_ERR, OppoSdkCode.COPY_RES_ERR);
            errMap.put(AppErrCodes.App.INTERNAL_ERR, OppoSdkCode.INTERNAL_ERROR);
            errMap.put(AppErrCodes.App.BATCH_OP_FAILED, OppoSdkCode.SET_FAILED);
        }
    }

    /**
     * Only its constants are read; some of them have no map entry here, so translate never
     * produces them.
     */
    public final class OppoSdkCode {
        public static final int OK = 20000;
        public static final int RES_NOT_FOUND = 40003;
        public static final int COPY_RES_ERR = 40004;
        public static final int RES_FORMAT_ERR = 40005;
        public static final int RES_DECODE_ERR = 40006;
        public static final int INVALID_PARAM = 40008;
        public static final int VERSION_TOO_LOW = 50005;
        public static final int INTERNAL_ERROR = 50007;
        public static final int HIGH_FREQUENCY_REQUEST = 50006;

        public static final int UN_SUPPORT_METHOD = 50001;

        public static final int COMPONENT_NOT_FOUND = 50004;

        public static final int SET_FAILED = 50009;

        public static final int CANCEL_OP = 50008;
        public static final int MIGRATING = 50010;

    }

    /**
     * Example: RESOURCE_NOT_FOUND becomes 40003, and a code with no entry is returned as given.
     */
    public static int translate(int err) {
        if (isOppoSdkBuild()) {
            Integer errRet = errMap.get(err);
            // A null lookup means no mapping exists, and the original code is kept.
            if (errRet != null) {
                err = errRet;
            }
        }
        return err;
    }

    public static boolean isOppoSdkBuild() {       return true;

    }
}
