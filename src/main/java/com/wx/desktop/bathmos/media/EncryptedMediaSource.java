/*
 * Lets Android's media framework play an encrypted local file through the MediaDataSource
 * interface. The file's key comes from SafeKeyStore, under an id derived from keyType and its
 * first version. The whole file is decrypted into a ByteBuffer, and getSize and readAt are
 * answered from that buffer until close releases it.
 */
package com.wx.desktop.bathmos.media;

import android.content.Context;
import android.media.MediaDataSource;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.keystore.SafeKeyStore;
import com.wx.desktop.common.keystore.VideoKeyFactory;
import com.wx.desktop.common.resupdate.VersionData;
import com.wx.desktop.core.security.crypto.AesCipher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decrypts the whole file into memory once, then serves reads from that buffer. loadData must
 * succeed before getSize or readAt is used.
 */
public class EncryptedMediaSource extends MediaDataSource {
    private static final String TAG = "VideoPreview:EncSource";
    private final Context context;
    private final String path;
    private final int keyType;

    /**
     * Holds the decrypted contents. It is null before loadData and after close, and its capacity
     * is the reported media size.
     */
    private ByteBuffer buffer;
    /**
     * Once set by close it is never cleared, so readAt keeps failing even if loadData later
     * refills the buffer.
     */
    private boolean closed;

    public EncryptedMediaSource(Context context, String path, int keyType) {
        this.context = context;
        this.path = path;
        this.keyType = keyType;
    }

    public boolean isLoaded() {
        return buffer != null;
    }

    /**
     * Returns early once loaded, so repeated calls decrypt only once. A missing file throws
     * FileNotFoundException before any key lookup.
     */
    public void loadData() throws Exception {
        if (buffer != null) {
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException("file not found:" + "path=" + path);
        }
        int version = VersionData.getFirstVersion(keyType);
        String keyId = VideoKeyFactory.buildVideoNowKey(keyType, version);
        String savedKey = SafeKeyStore.loadKey3(context, keyId);
        String[] parts = savedKey.split(",");
        // The stored key must hold exactly two comma-separated parts. These are passed in order as
        // the two key arguments of AesCipher.decryptFile.
        if (parts.length != 2) {
            throw new IllegalStateException("saved key's format is invalid.");
        }
        LogUtil2.debug(TAG, "loadData() load key ok");
        buffer = AesCipher.decryptFile(f, parts[0], parts[1]);
        LogUtil2.debug(TAG, "loadData() done");
    }

    @Override
    public void close() throws IOException {
        LogUtil2.info(TAG, "close: ");
        closed = true;
        // Dropping the reference lets the decrypted copy be garbage-collected.
        buffer = null;
    }

    @Override
    public long getSize() throws IOException {
        // The buffer must be loaded; before loadData or after close this throws
        // NullPointerException.
        long size = buffer.capacity();
        LogUtil2.debug(TAG, "getSize()=" + size);
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        ByteBuffer data = this.buffer;
        // Fails in both states, either never loaded or already closed, so the framework gets an
        // IOException rather than stale data.
        if (data == null || closed) {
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
        // Clamps the request to the bytes left. For example, with capacity 100, position 90 and
        // size 32, it copies 10 bytes and returns 10.
        if (data.remaining() < size) {
            size = data.remaining();
        }
        data.get(buffer, offset, size);
        return size;
    }
}
