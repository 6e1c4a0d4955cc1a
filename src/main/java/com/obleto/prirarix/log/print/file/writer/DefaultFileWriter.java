/*
 * Writes log text to one file at a time through a buffered append stream, and passes each record's
 * bytes through the encryptor first when one is set. open closes the previous file, creates
 * missing parent folders, and lets FileReady write a head through this same writer when the file
 * is new or empty. append and writeToFileHead fill the buffer, flush pushes it to disk, and close
 * clears both the stream and openedFile, so isOpened turns false.
 */
package com.obleto.prirarix.log.print.file.writer;

import androidx.annotation.Nullable;

import com.obleto.prirarix.log.print.file.encrypt.Encryptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Appends records to the open log file through a buffer, encrypting each one when an encryptor
 * is given.
 */
public class DefaultFileWriter extends Writer {

    @Nullable
    private final FileReady fileReady;
    @Nullable
    private final Encryptor encryptor;
    private OutputStream out;
    private File openedFile;

    public DefaultFileWriter(@Nullable FileReady fileReady, @Nullable Encryptor encryptor) {
        this.fileReady = fileReady;
        this.encryptor = encryptor;
    }

    @Override
    public boolean open(File file) {
        close();
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Checked before the stream is opened, because opening creates the file; an existing
            // file of length 0 also counts as new and gets a head.
            boolean isNew = !file.exists() || file.length() == 0;
            // Append mode: reopening an existing log continues after its content.
            out = new BufferedOutputStream(new FileOutputStream(file, true));
            openedFile = file;
            // Called after out and openedFile are set, so the callback can write the head at once.
            if (isNew && fileReady != null) {
                fileReady.onReady(this);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the writer is left closed and open returns false.
            close();
            return false;
        }
    }

    @Override
    public boolean isOpened() {
        return out != null;
    }

    @Nullable
    @Override
    public File getOpenedFile() {
        return openedFile;
    }

    @Override
    public void writeToFileHead(String content) {
        append(content);
    }

    @Override
    public void append(String content) {
        // A closed writer or null content is ignored, not treated as an error.
        if (out == null || content == null) {
            return;
        }
        try {
            // The encryptor's charset turns the text into bytes and its output is written; without
            // one, the text goes out as UTF-8.
            if (encryptor != null) {
                out.write(encryptor.onEncrypted(content.getBytes(encryptor.getCharset())));
            } else {
                out.write(content.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            // A write error is only printed: that record is lost and later ones are still tried.
            e.printStackTrace();
        }
    }

    @Override
    public void flush() {
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        out = null;
        openedFile = null;
    }
}
