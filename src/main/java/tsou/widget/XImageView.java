/*
 * Loads a remote image into the view. Each load call starts its own thread, which reads and
 * decodes the URL's stream, then posts the bitmap to the main looper as the image or the
 * background. A failed read prints its stack trace and leaves the view as it was.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that loads its image, or its background, from a URL.
 */
public class XImageView extends ImageView {

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        load(url, false);
    }

    public void setBackgroundURL(String url) {
        load(url, true);
    }

    private void load(final String url, final boolean background) {
        new Thread(() -> {
            // A malformed URL throws MalformedURLException, which is an IOException, so it lands
            // in the same catch.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be changed on the main thread, hence the post.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (background) {
                        setBackground(new BitmapDrawable(getResources(), bitmap));
                    } else {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
