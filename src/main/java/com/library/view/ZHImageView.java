/*
 * An ImageView that draws a bitmap as a circle inside a white ring, sized from its layout params.
 * setImageForUrl fetches the bitmap through Universal Image Loader's singleton and passes it to
 * setImage when loading completes. setImage composes the circle off-screen and installs the
 * result. imageRes and selectImageRes are plain fields, and only imageRes has accessors.
 */
package com.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.library.utils.BitmapUtils;
import com.library.utils.Dip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressLint("AppCompatCustomView")
public class ZHImageView extends ImageView {

    public int imageRes;
    public int selectImageRes;
    /**
     * The ring thickness is one dip in pixels. The field initialiser runs after the superclass
     * constructor, so getContext is already available.
     */
    int frameWidth = Dip.dip2px(getContext(), 1);

    public ZHImageView(Context context) {
        this(context, null);
    }

    public ZHImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Loading is asynchronous, and only a completed load updates this view.
     */
    public void setImageForUrl(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(url, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //这里就会回调图片，loadedImage就是我们需要的Bitmap对象啦;
                ZHImageView.this.setImage(loadedImage);
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        // A null bitmap is ignored. The layout params width and height are used directly as pixel
        // sizes, so they must be fixed values: the negative MATCH_PARENT and WRAP_CONTENT
        // constants would make createBitmap throw.
        if (bitmap != null) {
            //按布局尺寸创建图片;
            int width = getLayoutParams().width;
            int height = getLayoutParams().height;
            int radius;
            if (width > height)
                radius = height / 2;
            else
                radius = width / 2;
            // Example: a 100×80 layout with a 3 px ring gives a radius of 40 − 3 = 37, which
            // leaves the ring's outer edge at 40, half the smaller side.
            radius -= frameWidth;

            Bitmap roundConcerImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundConcerImage);
            Paint paint = new Paint();
            //设置一个画笔;
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            //画圆，分别是x,y,半径;
            canvas.drawCircle(frameWidth + radius, frameWidth + radius, radius, paint);
            //只保留圆形区域内的图片;
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Scales the source so its shorter side equals the ring's outer diameter. For example,
            // a diameter of 80 and a 400×200 bitmap give 80 / 200 = 0.4.
            float scale = (frameWidth + radius) * 2 * 1.0f / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth());
            // With SRC_IN, the scaled bitmap survives only where the white circle was drawn. The
            // bitmap is anchored at the top-left, not centred.
            canvas.drawBitmap(BitmapUtils.zoomBitmap(bitmap, scale), 0f, 0f, paint);
            // DST_OVER paints a larger white circle behind the pixels already drawn, so only the
            // frameWidth-wide band around the image shows as the white ring.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            canvas.drawCircle(radius + frameWidth, radius + frameWidth, radius + frameWidth, paint);
            paint.setXfermode(null);
            setImageBitmap(roundConcerImage);
        }
    }
}
