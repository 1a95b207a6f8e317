package com.galletec.nxt.settings;

import com.galletec.nxt.utils.BaseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings of the setup window: keys and values kept in the file settings.properties of
 * the work directory; read on first use, written on every change.
 */
public final class Settings {
    private static Properties values;

    private Settings() {
    }

    private static File file() {
        return new File(BaseUtils.getWorkDir(), "settings.properties");
    }

    private static synchronized Properties values() {
        if (values == null) {
            values = new Properties();
            File file = file();
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return values;
    }

    public static synchronized boolean contains(String key) {
        return values().containsKey(key);
    }

    public static boolean has(String key) {
        return contains(key);
    }

    /** The value kept under key, or null. */
    public static synchronized String get(String key) {
        return values().getProperty(key);
    }

    /** Keeps the value (as its text) under key and writes the settings file. */
    public static synchronized void set(String key, Object value) {
        values().setProperty(key, String.valueOf(value));
        try (OutputStream out = new FileOutputStream(file())) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void put(String key, Object value) {
        set(key, value);
    }
}
