package com.aldaria.image.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip helpers; failures are only printed, and callers learn of them through a null return.
 */
public class FileUtil {
    private static final int BUFFER = 2048;

    /**
     * Gzips the file at sourcePath into targetPath.
     *
     * @return the source file on success, null on failure
     */
    public static File zip(String sourcePath,String targetPath){
        File file = null;
        FileOutputStream fos = null;
        GZIPOutputStream out = null;
        BufferedInputStream in = null;
        try {
            file =new File(sourcePath);
            fos = new FileOutputStream(targetPath);
            out = new GZIPOutputStream(new BufferedOutputStream(fos));
            byte[] data = new byte[BUFFER];
            FileInputStream fi = new FileInputStream(file);
            in = new BufferedInputStream(fi, BUFFER);
            int count = 0;
            while ((count = in.read(data, 0, BUFFER))!=-1) {
                out.write(data, 0, count);
            }
            out.close();
            // out is closed above, so the gzip is complete before this value reaches the caller.
            // The value is the source File, not the target.
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } finally {
            //必须先关掉这个对象后才真正写入压缩包,不然压缩包大小为0
            try {
                if (in != null) {
                    in.close();
                }
                // Closing out writes the gzip trailer and also closes the wrapped buffered stream
                // and fos.
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a caught exception; the target may be left partly written.
        return null;
    }
}
