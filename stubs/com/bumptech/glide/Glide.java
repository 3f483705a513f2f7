// Stand-in for Glide, whose AndroidX dependencies are not served here: it sets the resource on the view as it is.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public class Glide {

    private int resourceId;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide asGif() {
        return this;
    }

    public Glide load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        // The resource is set at once here, whereas Glide loads and decodes it asynchronously.
        view.setImageResource(resourceId);
    }
}
