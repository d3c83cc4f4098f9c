/*
 * Keeps one process-wide list of product codes in an eagerly created singleton. add ignores null
 * or empty codes, and contains compares with TextUtils.equals in a linear scan. A code added twice
 * is stored twice but is still only reported as present.
 */
package com.heytap.webpro.preload.download;

import android.text.TextUtils;

import com.heytap.webpro.preload.res.db.PreloadResBase;

import java.util.ArrayList;

/**
 * 产品列表
 */
public class ProductCodeList {

    private static final ProductCodeList instance = new ProductCodeList();
    private final ArrayList<String> productCodes;

    private ProductCodeList() {
        // Touches the database singleton so it is created along with this list; the returned
        // instance is not kept.
        PreloadResBase.getInstance();
        productCodes = new ArrayList<>();
    }

    public static ProductCodeList getInstance() {
        return instance;
    }

    /**
     * 新增产品
     */
    public void add(String productCode) {
        if (!TextUtils.isEmpty(productCode)) {
            productCodes.add(productCode);
        }
    }

    /**
     * 判断产品是否存在
     */
    public boolean contains(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return false;
        }

        // Stops at the first match; a null or empty query was already answered false above.
        boolean isContain = false;
        for (String code : productCodes) {
            if (TextUtils.equals(productCode, code)) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }
}
