/*
 * Serves a decrypted video from memory to the platform media framework through MediaDataSource.
 * loadData must be called before playback. It reads the stored key for the role's first version,
 * splits it into key and IV, and decrypts the whole file into one ByteBuffer. readAt and getSize
 * then answer from that buffer, and close drops it.
 */
package com.wx.desktop.bathmos.cryptovideo;

import android.content.Context;
import android.media.MediaDataSource;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.AESUtil;
import com.wx.desktop.common.resupdate.VersionData;
import com.wx.desktop.common.security.SafeKeyStore;
import com.wx.desktop.common.security.VideoKeyHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Limits:
 * 1. 数据全部加载到内存，需要预估一下内存够不够用。
 * 2. 用完请关闭EncryptedVideoSource对象，否则内存无法回收
 */
public class EncryptedVideoSource extends MediaDataSource {
    private static final String TAG = "VideoPreview:EncSource";

    private final String path;
    private final Context context;
    private final int roleId;

    /**
     * Holds the whole decrypted file. It is null until loadData succeeds and null again after
     * close.
     */
    private ByteBuffer data;
    private boolean closed;



    public EncryptedVideoSource(Context context, String path, int roleId) {
        this.context = context;
        this.path = path;
        this.roleId = roleId;
    }

    public boolean hasData() {
        return this.data != null;
    }

    public void loadData() throws Exception {
        // Repeat calls return at once, so the key is read and the file decrypted only once while a
        // buffer is held.
        if (this.data != null) return;

        File fileObj = new File(path);
        if (!fileObj.exists()) {
            throw new FileNotFoundException("file not found:path=" + path);
        }
        // The key id is derived from roleId and that role's first version, not from the file path.
        int vid = VersionData.getFirstVersion(roleId);
        String keyId = VideoKeyHelper.getVideoKeyId(roleId, vid);
        // saved key has the form "key,iv"
        String aesKeyVector = SafeKeyStore.loadKey(this.context, keyId);
        String[] arr = aesKeyVector.split(",");
        if (arr.length != 2) {
            throw new IllegalStateException("saved key's format is invalid.");
        }
        Alog.d(TAG,"loadData() load key ok");
        String aesKey = arr[0];
        String aesIV = arr[1];
        data = AESUtil.decryptFileToStream(fileObj, aesKey, aesIV);
        Alog.d(TAG,"loadData() done");
    }


    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        ByteBuffer data = this.data;
        if (data == null || this.closed) {
            throw new IOException("no data available");
        }

        // A position equal to capacity is the end of stream and returns -1.
        if (position > data.capacity()) {
            throw new IOException("position over capacity.");
        }
        if (position == data.capacity()) {
            return -1;
        }
        ((Buffer) data).position((int) position);
        // Reads are clipped to what remains. With capacity 100, position 90 and size 32, remaining
        // is 10, so 10 bytes are copied and 10 is returned. Position 100 returns -1, and position
        // 101 throws.
        int availableSize = data.remaining() < size ? data.remaining() : size;

        data.get(buffer, offset, availableSize);
        return availableSize;
    }

    @Override
    public long getSize() throws IOException {
        /**
         * It represents the total length of the media data.
         * If the length is unknown, just
         * return -1 for unbounded length.
         */
        long size = this.data.capacity();
        Alog.d(TAG,"getSize()="+size);
        return size;
    }

    @Override
    public void close() throws IOException {
        Alog.i(TAG, "close: ");
        // Clearing data lets the buffer be collected. readAt throws from then on, since closed is
        // never reset.
        this.closed = true;
        this.data = null;
    }
}
