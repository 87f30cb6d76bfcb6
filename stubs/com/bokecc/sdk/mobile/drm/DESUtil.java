// Stand-in for the vendor DRM jar's DESUtil (names a/e as that jar has them): derives a copy's decryption key from the play info token.
package com.bokecc.sdk.mobile.drm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DESUtil {
    /** The play info token the key is derived from. */
    public static String a;

    private DESUtil() {
    }

    /** The first {@code bytes} bytes, as hex, of the token DES-encrypted under a key hashed from the token; an Error without a token. */
    public static String e(int bytes) {
        if (a == null || a.isEmpty()) throw new Error("no token");
        try {
            byte[] seed = MessageDigest.getInstance("SHA-1").digest(a.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(seed)));
            byte[] out = cipher.doFinal(a.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes && i < out.length; i++) sb.append(String.format("%02x", out[i]));
            return sb.toString();
        } catch (Exception ex) {
            throw new Error(ex);
        }
    }
}
