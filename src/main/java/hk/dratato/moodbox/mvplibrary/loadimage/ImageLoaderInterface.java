/*
 * Pluggable image loader: createImageView builds a T view, and displayImage loads any data object
 * into it.
 */
package hk.dratato.moodbox.mvplibrary.loadimage;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{

    void displayImage(Context context, Object data, T imageView);

    T createImageView(Context context);

}
