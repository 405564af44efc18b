package app.handlers;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options subclass. Each override calls the parent and casts the result back to this class, so
 * chained option calls keep this type. If the parent ever returned another type, the cast would
 * throw.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public BaseRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public BaseRequestOptions c_4() {
        return (ImageRequestOptions) super.c_4();
    }

    @Override
    public BaseRequestOptions f() {
        // Sets the option to TRUE directly instead of calling the parent's f.
        return (ImageRequestOptions) set(d3.h_2.b, Boolean.TRUE);
    }

    @Override
    public Object clone() {
        // clone uses the same parent call as c_4, so copies stay ImageRequestOptions.
        return (ImageRequestOptions) super.c_4();
    }

    @Override
    public BaseRequestOptions decode(Class c) {
        return (ImageRequestOptions) super.decode(c);
    }

    @Override
    public BaseRequestOptions e(s2.k_2 strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @Override
    public BaseRequestOptions g() {
        return (ImageRequestOptions) super.g();
    }

    @Override
    public BaseRequestOptions h(z2.l_2 strategy) {
        return (ImageRequestOptions) super.h(strategy);
    }

    @Override
    public BaseRequestOptions i(int value) {
        return (ImageRequestOptions) super.i(value);
    }

    @Override
    public BaseRequestOptions k() {
        // Sets J and returns this same instance without delegating to the parent.
        J = true;
        return this;
    }

    @Override
    public BaseRequestOptions l(boolean flag) {
        return (ImageRequestOptions) super.l(flag);
    }

    @Override
    public BaseRequestOptions m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public BaseRequestOptions o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions r(int value) {
        return (ImageRequestOptions) super.r(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object obj) {
        return (ImageRequestOptions) super.set(option, obj);
    }

    @Override
    public BaseRequestOptions v(q2.f_2 key) {
        return (ImageRequestOptions) super.v(key);
    }

    @Override
    public BaseRequestOptions w(boolean flag) {
        return (ImageRequestOptions) super.w(flag);
    }

    @Override
    public BaseRequestOptions z(boolean flag) {
        return (ImageRequestOptions) super.z(flag);
    }

    /**
     * Used to wrap plain RequestOptions. It applies the given options onto this instance and
     * returns the result as this type.
     */
    public ImageRequestOptions applyCopy(BaseRequestOptions<?> baseRequestOptions) {
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }
}
