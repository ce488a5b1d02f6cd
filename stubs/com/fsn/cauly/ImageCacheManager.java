// Stand-in for the unserved Cauly ad SDK: no network, no real ads. Nothing is downloaded, so the
// image view is left as it is.
package com.fsn.cauly;

import android.content.Context;
import android.widget.ImageView;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) instance = new ImageCacheManager();
        return instance;
    }

    public void setImageBitmap(String url, ImageView imageView) {
        // No network here: no bitmap to set.
    }
}
