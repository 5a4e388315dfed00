package app.download.task;

public class DownloadException extends Exception {

    // The error id is not kept.
    public DownloadException(int errorId) {

    }

}
