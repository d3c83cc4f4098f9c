package com.oplus.tblplayer;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the vendor video player stand-in: reads a file encrypted with AES in CBC mode and PKCS7
 * padding, decrypting only the blocks a read touches (each CBC block needs just the block before
 * it as its IV). Key and iv strings are used as their UTF-8 bytes.
 */
final class CipherDataSource extends MediaDataSource {
    private static final int BLOCK = 16;

    private final RandomAccessFile file;
    private final SecretKeySpec key;
    private final byte[] iv;
    private final Cipher cipher;
    private final long cipherLength;
    private final long plainLength;

    CipherDataSource(File source, String transformation, String key, String iv)
            throws IOException, GeneralSecurityException {
        String algorithm = transformation == null ? "AES" : transformation.split("/")[0];
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm);
        this.iv = iv.getBytes(StandardCharsets.UTF_8);
        this.cipher = Cipher.getInstance(algorithm + "/CBC/NoPadding");
        this.file = new RandomAccessFile(source, "r");
        this.cipherLength = file.length();
        if (cipherLength == 0 || cipherLength % BLOCK != 0) {
            file.close();
            throw new IOException("not a CBC encrypted file: " + source);
        }
        byte[] last = decryptBlocks(cipherLength / BLOCK - 1, 1);
        int pad = last[BLOCK - 1] & 0xff;
        if (pad < 1 || pad > BLOCK) {
            file.close();
            throw new IOException("bad padding (wrong key?): " + source);
        }
        this.plainLength = cipherLength - pad;
    }

    /**
     * Decrypts count blocks starting at block index first.
     */
    private byte[] decryptBlocks(long first, int count) throws IOException {
        byte[] blockIv = new byte[BLOCK];
        if (first == 0) {
            System.arraycopy(iv, 0, blockIv, 0, BLOCK);
        } else {
            file.seek((first - 1) * BLOCK);
            file.readFully(blockIv);
        }
        byte[] data = new byte[count * BLOCK];
        file.seek(first * BLOCK);
        file.readFully(data);
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(blockIv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (position >= plainLength) {
            return -1;
        }
        int length = (int) Math.min(size, plainLength - position);
        if (length <= 0) {
            return 0;
        }
        long first = position / BLOCK;
        long lastBlock = (position + length - 1) / BLOCK;
        byte[] plain = decryptBlocks(first, (int) (lastBlock - first + 1));
        System.arraycopy(plain, (int) (position - first * BLOCK), buffer, offset, length);
        return length;
    }

    @Override
    public long getSize() {
        return plainLength;
    }

    @Override
    public synchronized void close() throws IOException {
        file.close();
    }
}
