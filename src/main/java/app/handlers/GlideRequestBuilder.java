/*
 * A Glide request builder whose option and load methods call the parent and cast the result back,
 * so a chain started from GlideRequestManager keeps returning this type. GlideRequestManager.as
 * creates every instance and passes itself as the owning manager. The casts hold because Glide
 * returns either this builder or, once auto-clone is on, a clone of it, and clone keeps the
 * runtime class.
 */
package app.handlers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * The arguments go straight to the parent; cls is the resource class the request decodes to,
     * for example Drawable.class when the builder comes from asDrawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public RequestBuilder addListener(RequestListener listener) {
        // A listener added here is kept alongside earlier listeners rather than replacing them.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions baseRequestOptions) {
        // Merges the given options into this builder's options; values set in the argument
        // override matching ones already set.
        return (GlideRequestBuilder) super.apply(baseRequestOptions);
    }

    @Override
    public RequestBuilder load(Object obj) {
        // Only records the model to load; nothing is fetched until the builder is handed to into
        // or submit.
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    public BaseRequestOptions decode(Class c) {
        return (GlideRequestBuilder) super.decode(c);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions dontTransform() {
        // Drops any transformations set on this request so far.
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions error(int value) {
        return (GlideRequestBuilder) super.error(value);
    }

    @Override
    public BaseRequestOptions lock() {
        // Sets isLocked and returns this builder directly, without calling the parent.
        super.lock();
        return this;
    }

    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a request whose data is not already cached fails instead of fetching from the
        // source.
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // Width and height are in pixels and are used instead of the target's measured size.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(int value) {
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object obj) {
        return (GlideRequestBuilder) super.set(option, obj);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean flag) {
        // With true, this request bypasses the memory cache.
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    /**
     * Narrowed return type, so copies made through clone() stay GlideRequestBuilder and remain
     * chainable with the overrides above.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }
}
