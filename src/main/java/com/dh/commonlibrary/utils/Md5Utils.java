/*
 * Computes a file's MD5 digest by streaming it in 8 KB chunks, then renders the 16 digest bytes as
 * 32 lower-case hex digits.
 */
package com.dh.commonlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File digests.
 */
public class Md5Utils {

    /** Lower-case hex MD5 of the file's bytes, or null when it cannot be read. */
    public static String md5File(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Only the n bytes just read are fed in, so a short final chunk adds no stale
                    // buffer bytes.
                    digest.update(buffer, 0, n);
                }
            } finally {
                // Closed even when a read throws; that exception is then caught below and returned
                // as null.
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xFF turns the signed byte into 0..255 and %02x pads it, so -1 becomes "ff"
                // and 5 becomes "05".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing file, a read error and an unavailable algorithm all give null, so the
            // cause cannot be told apart.
            return null;
        }
    }
}
