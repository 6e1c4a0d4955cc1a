/*
 * Holds the url, target directory, file name and multi-thread flag of one download.
 * DownloadManager builds one per added task and passes it to DownloadTask, and value equality
 * compares all four fields.
 */
package com.obleto.prirarix.ud.download;

public class DownloadInfo {
    public String url;
    public String fileName;
    public String directory;
    /**
     * Defaults to true; DownloadTask reads it once in its constructor to choose between one thread
     * and two or four.
     */
    public boolean multiThread = true;

    public String getFileName() {
        return fileName;
    }

    public String getDirectory() {
        return directory;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMultiThread() {
        return multiThread;
    }

    public void setMultiThread(boolean multiThread) {
        this.multiThread = multiThread;
    }

    public DownloadInfo(String url, String directory, String fileName) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadInfo info = (DownloadInfo) o;

        // Two null fields count as equal, so an info that differs only in directory or flag is
        // unequal to this one.
        if (isMultiThread() != info.isMultiThread()) return false;
        if (getUrl() != null ? !getUrl().equals(info.getUrl()) : info.getUrl() != null)
            return false;
        if (getFileName() != null ? !getFileName().equals(info.getFileName()) : info.getFileName() != null)
            return false;
        return getDirectory() != null ? getDirectory().equals(info.getDirectory()) : info.getDirectory() == null;

    }

    @Override
    public int hashCode() {
        int result = getUrl() != null ? getUrl().hashCode() : 0;
        result = 31 * result + (getFileName() != null ? getFileName().hashCode() : 0);
        result = 31 * result + (getDirectory() != null ? getDirectory().hashCode() : 0);
        result = 31 * result + (isMultiThread() ? 1 : 0);
        return result;
    }
}
