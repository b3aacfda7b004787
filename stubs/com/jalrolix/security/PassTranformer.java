/*
 * Stand-in for the maker's security library, which can't be had: decrypt only.
 * A value is the Base64 text of AES-128/ECB/PKCS5 with the key below; the README shows how to
 * make one with openssl.
 */
package com.jalrolix.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassTranformer {

    private static final byte[] KEY = "nocpro-stub-key!".getBytes(StandardCharsets.US_ASCII);

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
