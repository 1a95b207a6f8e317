package com.galletec.nxt.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Base helpers of the tools: the work directory and the fonts kept with them. */
public final class BaseUtils {
    private BaseUtils() {
    }

    /** The default work directory of the tools: the directory they are started in. */
    public static File getWorkDir() {
        return new File(System.getProperty("user.dir")).getAbsoluteFile();
    }

    /** The path of the default work directory. */
    public static String getWorkDirS() {
        return getWorkDir().getAbsolutePath();
    }

    /**
     * A TrueType font of the given point size, read from the named file in the work directory
     * or, if there is none, from the class path.
     */
    public static Font customFont(String name, float size) throws IOException, FontFormatException {
        File file = new File(getWorkDir(), name);
        InputStream in = file.isFile() ? new FileInputStream(file) : BaseUtils.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        try {
            return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(size);
        } finally {
            in.close();
        }
    }
}
