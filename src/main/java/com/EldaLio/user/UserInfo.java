/*
 * Saves and loads one account as a single name:pwd:uid line in a fixed file under external
 * storage; each save overwrites the previous one.
 */
package com.EldaLio.user;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The stored user file on external storage, beside the crash log: one line, name:pwd:uid.
 */
public class UserInfo {
    /**
     * The path is relative to the external storage root, so the file is Lgame/user_info.txt there.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "Lgame/user_info.txt");

    public void saveUserInfo(User user) {
        // Creates the Lgame directory if it is missing; the result is not checked, so a failure
        // surfaces as the IOException below.
        file.getParentFile().mkdirs();
        // A null field is written as the text "null".
        String text = user.getUserName() + ":" + user.getPwd() + ":" + user.getUid();
        // Truncates the file, so only the last saved user remains.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    public boolean isFile() {
        return file.isFile();
    }

    public String readUserInfo() {
        // Sized from the file length. A missing file gives length 0, and opening it then throws,
        // which returns "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream ends.
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
