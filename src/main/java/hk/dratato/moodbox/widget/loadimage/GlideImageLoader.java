/*
 * Adapts Glide to the image-loader interface: displayImage hands the given data to Glide bound to
 * the context and loads it into the view, and createImageView supplies a plain ImageView for it.
 */
package hk.dratato.moodbox.widget.loadimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hk.dratato.moodbox.mvplibrary.loadimage.ImageLoaderInterface;

/**
 * Loads images into ImageViews with Glide.
 */
public class GlideImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object data, ImageView imageView) {
        Glide.with(context).load(data).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
