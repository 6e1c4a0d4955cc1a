package com.obleto.prirarix.log.print.file.writer;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Writes the formatted records of the file printer into one open log file at a time, in the
 * cache folder that the log config gives it.
 */
public abstract class Writer {

    /**
     * Told each time the writer starts a new, empty log file, so a head can be written first.
     */
    public interface FileReady {
        void onReady(@NotNull Writer writer);
    }

    private String cacheDir;

    @Nullable
    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(@Nullable String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Opens the file for appending, closing the one open before; false when it can't be opened.
     */
    public abstract boolean open(File file);

    public abstract boolean isOpened();

    @Nullable
    public abstract File getOpenedFile();

    @Nullable
    public String getOpenedFileName() {
        File file = getOpenedFile();
        return file == null ? null : file.getName();
    }

    /**
     * The path of the log file written last in the folder, or null when it holds none.
     */
    @Nullable
    public String getLastLogFileName(@Nullable String dir) {
        if (dir == null) {
            return null;
        }
        File[] files = new File(dir).listFiles(File::isFile);
        File last = null;
        if (files != null) {
            for (File file : files) {
                if (last == null || file.lastModified() > last.lastModified()) {
                    last = file;
                }
            }
        }
        return last == null ? null : last.getPath();
    }

    public abstract void writeToFileHead(String content);

    public abstract void append(String content);

    public abstract void flush();

    public abstract void close();
}
