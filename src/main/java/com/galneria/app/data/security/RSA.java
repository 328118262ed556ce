package com.galneria.app.data.security;

import android.util.Base64;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.io.IOUtils;

/**
 * Decrypts what the server encrypted with the public half of the key pair (RSA/ECB/PKCS1Padding,
 * Base64). A key or text that cannot be read throws an IllegalStateException.
 */
public class RSA {
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    private PrivateKey mPrivateKey;

    /**
     * Reads a PKCS#8 private key in PEM text ("-----BEGIN PRIVATE KEY-----") and closes the stream.
     */
    public void initPrivateKey(InputStream in) {
        try {
            String pem = IOUtils.toString(in, "UTF-8").replaceAll("-----[A-Z ]+-----", "");
            byte[] der = Base64.decode(pem, Base64.DEFAULT);
            mPrivateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the private key", e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("cannot decrypt", e);
        }
    }
}
