package app.handlers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose overrides cast the parent's result back to this class. This keeps chained
 * calls typed as GlideRequestBuilder, and a parent that returned any other type would make the
 * cast throw.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public RequestBuilder A(i3.g_2 listener) {
        return (GlideRequestBuilder) super.A(listener);
    }

    @Override
    public RequestBuilder B_2(BaseRequestOptions baseRequestOptions) {
        return (GlideRequestBuilder) super.B_2(baseRequestOptions);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        // apply goes through B_2 rather than the parent's apply, so both entry points behave the
        // same here.
        return (GlideRequestBuilder) super.B_2(baseRequestOptions);
    }

    @Override
    public RequestBuilder H(Object obj) {
        return (GlideRequestBuilder) I(obj);
    }

    @Override
    public BaseRequestOptions decode(Class c) {
        return (GlideRequestBuilder) super.decode(c);
    }

    @Override
    public BaseRequestOptions e(s2.k_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public BaseRequestOptions g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public BaseRequestOptions h(z2.l_2 strategy) {
        return (GlideRequestBuilder) super.h(strategy);
    }

    @Override
    public BaseRequestOptions i(int value) {
        return (GlideRequestBuilder) super.i(value);
    }

    @Override
    public BaseRequestOptions k() {
        // Sets J and returns this builder directly, without calling the parent.
        J = true;
        return this;
    }

    @Override
    public BaseRequestOptions l(boolean flag) {
        return (GlideRequestBuilder) super.l(flag);
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions r(int value) {
        return (GlideRequestBuilder) super.r(value);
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
    public BaseRequestOptions v(q2.f_2 key) {
        return (GlideRequestBuilder) super.v(key);
    }

    @Override
    public BaseRequestOptions w(boolean flag) {
        return (GlideRequestBuilder) super.w(flag);
    }

    @Override
    public BaseRequestOptions z(boolean flag) {
        return (GlideRequestBuilder) super.z(flag);
    }

    /**
     * Narrowed return type, so copies made through c_4 stay GlideRequestBuilder and remain
     * chainable with the overrides above.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> c_4() {
        return (GlideRequestBuilder) super.c_4();
    }

    @Override
    public Object clone() {
        // clone goes through c_4 so that the copy keeps this type.
        return c_4();
    }
}
