/*
 * Keeps the device brand in a static field in front of BrandTool. BrandTool answers reads while
 * the field is empty and takes writes on an IO thread.
 */
package com.ixtavio.cmn.an.dvcinfo;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;

public final class BrandCache {

    private static String brand;

    /**
     * 获取品牌信息
     *
     * @return 品牌信息
     */
    public static String getBrand(Context context) {
        // While nothing has been set, every call goes to BrandTool, and its answer is not cached
        // here.
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        }
        return BrandTool.getBrand(context);
    }

    /**
     * 写入品牌信息
     */
    public static void setBrand(final Context context, final String brand) {
        BrandCache.brand = brand;
        // The field is set before the write is queued, so getBrand returns the new value before it
        // is persisted.
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                BrandTool.setBrand(context, brand);
            }
        });
        LogTool.w("BrandTool", "Mobile brand : " + brand);
    }
}
