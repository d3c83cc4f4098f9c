package com.heytap.webpro.preload.res.entity;

import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

import java.util.List;

/**
 * A package's manifest.json: which online url each of its files serves.
 */
public class ManifestEntity {
    public String id;
    public String appId;
    public String version;
    public List<H5OfflineRecord> contents;
}
