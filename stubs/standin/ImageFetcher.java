// Plain stand-in helper shared by the ad SDK stand-ins: reads an image url off the main thread.
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageFetcher {

    public interface Callback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Reads the url with java.net.URL and BitmapFactory on a worker thread and hands the bitmap,
     * or null on failure, back on the main thread. A null or empty url does nothing.
     */
    public static void fetch(final String url, final Callback callback) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmap(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the url into the view on the main thread; a null or empty url does nothing.
     */
    public static void loadImageView(String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        fetch(url, new Callback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
