/*
 * Produces long ids that put a random UUID-derived hash above a 12-bit counter, and a hex string
 * id built from two of them. Each id call reads the counter's starting value from
 * SharedPreferences file "data", key "sequence". It picks a random start when that key is absent,
 * increments the counter modulo 4096 and joins it to a fresh hash. The public methods are
 * synchronized, so the shared sequence field changes under one lock.
 */
package com.oplus.pay.opensdk.utils;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public class SequenceIdGenerator {
    private long sequence = -1;
    private long sequenceBits = 12;
    /**
     * Equals 4095 (low 12 bits set), so masking keeps the counter in 0..4095.
     */
    private long sequenceMask = (-1) ^ ((-1) << 12);

    private long readSequence(Context context) {
        return context.getSharedPreferences("data", 0).getLong("sequence", -1L);
    }

    private int randomHash() {
        int iHashCode = UUID.randomUUID().toString().replace("-", "").hashCode();
        return iHashCode < 0 ? -iHashCode : iHashCode;
    }

    public static String digestToHex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(str.getBytes());
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zeros,
            // so the output length can vary; any exception yields null.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized long nextId(Context context) {
        long hash = randomHash();
        this.sequence = readSequence(context);
        if (this.sequence == -1) {
            this.sequence = new Random().nextInt((int) this.sequenceMask);
        }
        // Wraps at the top: 4095 + 1 = 4096, masked to 0.
        this.sequence = (this.sequence + 1) & this.sequenceMask;
        long j = this.sequence;
        if (j <= this.sequenceMask && j >= 0) {
            // Example: hash 5 and sequence 7 give 5 << 12 | 7 = 20487.
            return hash << ((int) this.sequenceBits) | j;
        }
        throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", Long.valueOf(this.sequence)));
    }

    public synchronized long nextIdWithSequence(Context context) {
        long hash = randomHash();
        this.sequence = readSequence(context);
        if (this.sequence == -1) {
            this.sequence = new Random().nextInt((int) this.sequenceMask);
        }
        this.sequence = (this.sequence + 1) & this.sequenceMask;
        long j = this.sequence;
        if (j <= this.sequenceMask && j >= 0) {
            return hash << ((int) this.sequenceBits) | j;
        }
        throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", Long.valueOf(this.sequence)));
    }

    public synchronized String generateStringId(Context context) {
        // Sums nextIdWithSequence then nextId and hashes the decimal string of the sum; the result
        // is null if digestToHex fails.
        return digestToHex(String.valueOf(nextIdWithSequence(context) + nextId(context)));
    }
}
