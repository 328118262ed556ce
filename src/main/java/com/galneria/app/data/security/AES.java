/*
 * Encrypts and decrypts strings with AES under a 16-character key, carrying the ciphertext as
 * unwrapped Base64 text; decrypt undoes the steps of encrypt in reverse order.
 */
package com.galneria.app.data.security;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.galneria.app.common.logging.MLog;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private final static String TAG = "AES";
    /**
     * PKCS5 padding rounds the cipher output up to whole 16-byte blocks: a 5-byte text becomes 16
     * bytes, which Base64 writes as 24 characters.
     */
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    public static String encrypt(@NonNull String text, @NonNull String key) throws Exception {
        // The length check counts characters, and a 16-character ASCII key gives the 16 UTF-8
        // bytes of an AES-128 key. A bad length returns null rather than throwing, so callers must
        // check for null.
        if (key.length() != 16) {
            MLog.e(TAG,"Key长度不是16位");
            return null;
        } else {
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(text.getBytes("utf-8"));
            return new String(Base64.encode(encrypted,Base64.NO_WRAP));//此处使用BASE64做转码。
        }
    }

    public static String decrypt(@NonNull String encrypt, @NonNull String key) throws Exception {
        if (key.length() != 16) {
            MLog.e(TAG,"Key长度不是16位");
            return null;
        } else {
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] cipherText = Base64.decode(encrypt, Base64.NO_WRAP);//先用base64解码
            byte[] origin = cipher.doFinal(cipherText);
            return new String(origin, "utf-8");
        }
    }
}
