package com.misadex.androidutils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes 加密 CBC模式 PKCS5Padding 填充
 */
public class AesCbcCipher {
    private final static String CIPHER = "AES/CBC/PKCS5PADDING";


    /**
     * 生成随机字节
     *
     * @param length 长度
     * @return 字节数组
     */
    public static byte[] genRandomBytes(int length){
        Random random= new SecureRandom();
        byte[] randomBytes=new byte[length];
        for(int i=0;i<length;i++){
            randomBytes[i]=(byte) random.nextInt(256);
        }
        return randomBytes;
    }

    /**
     * 加密
     * @param data 待加密数据
     * @param secKey 密钥
     * @param IV  偏移量
     * @return 加密数组
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] encrypt(byte[] data,byte[] secKey,byte[] IV) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        IvParameterSpec iv=new IvParameterSpec(IV);
        SecretKeySpec keySpec = new SecretKeySpec(secKey, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        return cipher.doFinal(data);
    }


    /**
     * 解密
     * @param data 待解密数据
     * @param secKey 密钥
     * @param IV 偏移量
     * @return 解密数组
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] decrypt(byte[] data,byte[] secKey,byte[] IV) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        IvParameterSpec iv=new IvParameterSpec(IV);
        SecretKeySpec keySpec = new SecretKeySpec(secKey, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        return cipher.doFinal(data);
    }

}
