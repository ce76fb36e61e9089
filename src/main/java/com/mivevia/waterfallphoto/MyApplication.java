/*
 * Gives the whole application one helper that asks the system media scanner to index a file by its
 * absolute path.
 */
package com.mivevia.waterfallphoto;

import android.app.Application;
import android.media.MediaScannerConnection;

import java.io.File;

public class MyApplication extends Application {

    /** Hands a saved file to the media scanner, so that galleries see it. */
    public void scanFile(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }
}
