package com.beldeto.manager;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a file and encodes its bytes as Base64 for a JSON upload.
 */
public class Base64Helper {

    /**
     * Throws only when the file cannot be opened; a read error is logged and what was read so far
     * is encoded.
     */
    public static String encodeFileToBase64(String path) throws FileNotFoundException {
        // Opened outside the try, so a missing file reaches the caller as FileNotFoundException
        // rather than encoding nothing.
        FileInputStream fis = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            // Only len bytes are copied, so a short last read adds no stale bytes. A 5000-byte
            // file arrives as 4096, then 904.
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // NO_WRAP: one line of text, as the JSON string needs
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
