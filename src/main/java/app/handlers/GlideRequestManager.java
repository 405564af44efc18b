/*
 * A Glide request manager that hands out GlideRequestBuilder instances and stores its default
 * options as ImageRequestOptions, so callers can chain on the narrower types. asDrawable and load
 * route through as directly, while asBitmap and downloadOnly reach it through the parent.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public RequestBuilder as(Class cls) {
        // Every builder from this manager is created here, including those from asBitmap, asDrawable and downloadOnly.
        return new GlideRequestBuilder<>(glide, this, cls, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public RequestBuilder downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @Override
    public RequestBuilder load(Object obj) {
        // Works like asDrawable().load(obj), so the model is loaded as a Drawable with the
        // manager's default options.
        return (GlideRequestBuilder) ((GlideRequestBuilder) asDrawable()).load(obj);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // Any other RequestOptions is first copied onto a fresh ImageRequestOptions with
        // applyCopy, and an instance that already is one is passed on as is, so the stored options
        // are always ImageRequestOptions.
        super.setRequestOptions(!(requestOptions instanceof ImageRequestOptions) ? new ImageRequestOptions().applyCopy(requestOptions) : requestOptions);
    }
}
