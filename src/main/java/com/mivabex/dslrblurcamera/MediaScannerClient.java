/*
 * Scans one file into the media store. The caller must pass the connection to setConnection before
 * connecting; the scan then starts on connect, and the connection closes when that path's scan
 * completes.
 */
package com.mivabex.dslrblurcamera;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    String path ;
    MediaScannerConnection connection;
    public MediaScannerClient(String path) {
        this.path = path;
    }
    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }
    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Completions for any other path are ignored, so only the requested file disconnects.
        if (path.equals(this.path)) {
            connection.disconnect();
        }
    }
}
