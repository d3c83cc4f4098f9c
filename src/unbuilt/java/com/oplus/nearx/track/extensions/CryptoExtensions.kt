/*
 * Supplies byte concatenation and AES encryption. getAES fits the key to 16 bytes, encrypts with a
 * random IV and returns the ciphertext with the encoded IV. It returns an empty pair for an empty
 * key or input, and null if the cipher throws.
 */
package com.oplus.nearx.track.extensions

import com.oplus.nearx.track.internal.utils.logContent
import com.oplus.nearx.track.internal.utils.logger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun ByteArray.byteMerger(byte: ByteArray): ByteArray {
    // 生成新的byte[]
    val bt = ByteArray((this.size + byte.size))
    // The receiver comes first and the argument after it, so [1,2] merged with [3] gives [1,2,3].
    System.arraycopy(this, 0, bt, 0, this.size)
    System.arraycopy(byte, 0, bt, this.size, byte.size)
    return bt
}

/**
 * AES加密
 *
 * @receiver 待加密的数据
 * @param key  加密秘钥
 * @param transformation 加密方式
 */
fun ByteArray.getAES(key: String, transformation: String): Pair<ByteArray, String>? {
    return if (key.isNotEmpty()) {
        if (this.isNotEmpty()) {
            try {
                val cipher: Cipher = Cipher.getInstance(transformation)
                val keyBytes: ByteArray = key.toByteArray()
                // 秘钥取前16字节，不足补0
                val aesKey = ByteArray(16)
                var i = 0
                // A 20-byte key keeps its first 16 bytes; a 5-byte key fills slots 0 to 4 and
                // leaves the rest zero.
                while (i < keyBytes.size && i < 16) {
                    aesKey[i] = keyBytes[i]
                    i++
                }
                val keySpec = SecretKeySpec(aesKey, "AES")
                val iv = ByteArray(16)
                // Each call draws a new IV, so the caller must keep the returned IV string to
                // decrypt.
                SecureRandom().nextBytes(iv)
                val ivParameterSpec = IvParameterSpec(iv)
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
                val bytes = cipher.doFinal(this)
                Pair(bytes, encodeToString(iv))
            } catch (ex: Exception) {
                logger.d("TrackExt", "getAES\uff0c ${ex.logContent()}")
                return null
            }
        } else {
            Pair(ByteArray(0), "")
        }
    } else {
        Pair(ByteArray(0), "")
    }
}

fun ByteArray.getAESWithCBCPKCS5Padding(key: String): Pair<ByteArray, String>? {
    return getAES(key, "AES/CBC/PKCS5Padding")
}
