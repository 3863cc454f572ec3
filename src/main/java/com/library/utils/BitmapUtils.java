/*
 * Gets a picture from the camera or the album and can scale a bitmap. selectImage first installs a
 * result callback on the activity, then returns a dialog builder that the caller must show.
 * Picking an item starts the camera or an ACTION_PICK intent under ALBUM_CODE. When the activity
 * later reports the result, the callback decodes the image, optionally saves it and passes it to
 * IBitmapResult.
 */
package com.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.provider.MediaStore;

import com.library.controller.BaseActivity;
import com.library.controller.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 相册返回标识
     */
    public static final int ALBUM_CODE = 2445;

    /**
     * 按比例缩放图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio: scale 0.5 on an 800x600 bitmap
        // gives 400x300. The trailing true turns on filtering to smooth the result.
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Offers the camera (OpenCamera) or the album. The picture comes back through the activity's
     * acticityResult and is handed to result; with saveFile it is first written as a JPEG into
     * BaseApplication.cacheDir, whose path and file name come with it (null otherwise).
     */
    public static AlertDialog.Builder selectImage(BaseActivity activity, IBitmapResult result, boolean saveFile) {
        // This assignment replaces any callback set earlier on the activity, so only the latest
        // selectImage call receives pictures.
        activity.acticityResult = (requestCode, resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            try {
                InputStream in;
                // The camera's photo is read from the fixed file OpenCamera.FILE_NAME in external
                // storage, not from data. The album's pick arrives as a content URI in data.
                if (requestCode == OpenCamera.CODE) {
                    in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), OpenCamera.FILE_NAME));
                } else if (requestCode == ALBUM_CODE && data != null && data.getData() != null) {
                    in = activity.getContentResolver().openInputStream(data.getData());
                } else {
                    // Any other request code, or an album result without a URI, is dropped and
                    // result is never called.
                    return;
                }
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even when decoding throws.
                    in.close();
                }
                // decodeStream returns null for bytes it cannot decode. In that case result is not
                // called.
                if (bitmap == null) {
                    return;
                }
                String path = null;
                String fileName = null;
                if (saveFile) {
                    // The name is the current time in milliseconds, so a clock value of 123456
                    // saves as "123456.jpg".
                    fileName = System.currentTimeMillis() + ".jpg";
                    path = new File(BaseApplication.cacheDir, fileName).getPath();
                    try (OutputStream out = new FileOutputStream(path)) {
                        // The JPEG is written at quality 90 out of 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                result.bitmapResult(bitmap, path, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        };
        // Item 0 opens the camera and any other item opens the album. The builder is returned
        // unshown.
        return new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册"}, (dialog, which) -> {
            if (which == 0) {
                new OpenCamera(activity).start();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, ALBUM_CODE);
            }
        });
    }
}
