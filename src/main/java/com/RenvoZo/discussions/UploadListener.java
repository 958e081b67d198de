package com.RenvoZo.discussions;

/**
 * Told how an upload or download ended: complete with the media id, the file's url or local path and the
 * server's answer, or error with a message.
 */
public interface UploadListener {
    void error(String msg);

    void complete(int mediaId, String url, String response);
}
