/*
 * Base provider that answers every data operation with an empty result, so subclasses only add
 * their own behavior. Queries, type lookups and inserts return null, and deletes and updates
 * report zero affected rows.
 */
package com.wx.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 无数据提供的ContentProvider，用于实现接口调用
 */
public abstract class ApiOnlyContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; nothing is initialised here.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
