/*
 * A RequestOptions subclass whose overrides call the parent and cast back, so option chains keep
 * returning ImageRequestOptions. GlideRequestManager.setRequestOptions uses applyCopy to copy
 * plain RequestOptions onto a new instance, which makes this the type of every default options
 * object it stores. The casts hold because the parent returns either this instance or, once
 * auto-clone is on, a clone, and clone keeps the runtime class.
 */
package app.handlers;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    public ImageRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public ImageRequestOptions autoClone() {
        // Locks these options and turns on auto-clone, so later changes go to a copy and leave
        // this instance as it is.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions dontAnimate() {
        // Sets the option to TRUE directly instead of calling the parent's dontAnimate.
        return (ImageRequestOptions) set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
    }

    @Override
    public ImageRequestOptions decode(Class c) {
        // c is the resource class to decode, for example Bitmap.class.
        return (ImageRequestOptions) super.decode(c);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions dontTransform() {
        // Removes any transformations set on these options so far.
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @Override
    public ImageRequestOptions error(int value) {
        return (ImageRequestOptions) super.error(value);
    }

    @Override
    public ImageRequestOptions lock() {
        // Sets isLocked and returns this same instance without delegating to the parent.
        super.lock();
        return this;
    }

    @Override
    public ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, loading fails unless the data is already cached.
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        // Width and height in pixels, used instead of the target's size.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions placeholder(int value) {
        return (ImageRequestOptions) super.placeholder(value);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public ImageRequestOptions set(Option option, Object obj) {
        // Stores the value under the option key, and a later set with the same key replaces it;
        // dontAnimate relies on this.
        return (ImageRequestOptions) super.set(option, obj);
    }

    @Override
    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        // With true, the request is kept out of the memory cache.
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    public ImageRequestOptions applyCopy(BaseRequestOptions<?> baseRequestOptions) {
        // Performs the same merge as apply but accepts BaseRequestOptions<?>, and is the entry
        // point GlideRequestManager uses to copy options onto a fresh instance. Values in the
        // argument override those already set here.
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }
}
