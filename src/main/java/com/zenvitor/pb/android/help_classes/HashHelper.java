/*
 * Offers an email format check that uses Android's built-in address pattern, and a SHA-1 digest of
 * a string rendered as lowercase hexadecimal.
 */
package com.zenvitor.pb.android.help_classes;

import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashHelper {

    public static boolean isValidEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static String sha1(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String sha1;

        MessageDigest mdSha1 = MessageDigest.getInstance("SHA-1");
        String enc = "iso-8859-1";
        // ISO-8859-1 gives one byte per character, so s.length() matches the encoded byte count.
        mdSha1.update(s.getBytes(enc), 0, s.length());
        byte[] SHA1hash = mdSha1.digest();

        sha1 = toHex(SHA1hash);
        return sha1;
    }

    private static String toHex(byte[] SHA1hash) {
        StringBuilder builder = new StringBuilder();
        for (int x = 0;x < SHA1hash.length;x++) {
            // Convert byte to hex
            // Puts high half of byte into low bits
            int count = 0;
            // The unsigned shift plus the mask keep only the high nibble, even for negative bytes:
            // 0xA3 gives 10 here, then the low nibble gives 3.
            int b = (SHA1hash[x] >>> 4) & 0xf;
            do {
                // 48 is '0' and 97 is 'a', so 10 becomes 'a' and byte 0xA3 becomes "a3". A 20-byte
                // digest yields 40 characters.
                builder.append((b >= 0 && b <= 9) ? (char)(b + 48) : (char)(b - 10 + 97));

                // Puts low half of byte into low bits
                b = SHA1hash[x] & 0xf;
                count++;
            } while(count < 2);
        }
        return builder.toString();
    }
}
