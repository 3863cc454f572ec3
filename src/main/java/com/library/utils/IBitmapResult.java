/*
 * Callback that receives a bitmap together with its file path and file name.
 */
package com.library.utils;

import android.graphics.Bitmap;

public interface IBitmapResult {
    void bitmapResult(Bitmap bitmap, String path, String fileName);
}
