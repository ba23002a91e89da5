// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): the zoom state of an image view.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public Matrix getImageMatrix() {
        return new Matrix(imageView.getImageMatrix());
    }
}
