/*
 * Checks a Play purchase. Each call rebuilds the RSA public key from the base64 X.509 bytes in
 * BASE64_PUBLIC_KEY, then verifies the base64 signature over the bytes of signedData. Any
 * exception is logged and gives false: from a malformed key or signature, or from a null
 * signedData. Callers therefore see a broken setup and a bad signature alike.
 */
package com.cocos.game;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Google Play purchase: the signature must verify the signed data (SHA1withRSA) with the
 * app's Play public key.
 */
public class h_2 {
    /**
     * The app's base64 Play public key, from the Play Console. It is not in the files, so no
     * purchase passes this check.
     */
    static final String BASE64_PUBLIC_KEY = "YOUR_PLAY_BASE64_PUBLIC_KEY";

    public static boolean c(String signedData, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(AppActivity.PAY_TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
