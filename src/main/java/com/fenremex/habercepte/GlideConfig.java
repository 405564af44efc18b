/*
 * Sets up Glide for the app through an annotated AppGlideModule. It uses a 50 MiB memory cache and
 * a 150 MiB disk cache named "glide" in internal storage. Default request options use automatic
 * disk caching and no animation or transformation. Network loads of GlideUrl go through OkHttp
 * with 15-second connect and read timeouts.
 */
package com.fenremex.habercepte;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.OkHttpClient;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.load.model.GlideUrl;

@com.bumptech.glide.annotation.GlideModule
public class GlideConfig extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MiB of decoded images held in memory.
        glideBuilder.setMemoryCache(new LruResourceCache(52428800));
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .dontAnimate()
                .dontTransform();
        glideBuilder.setDefaultRequestOptions(options);
        // 157286400 bytes is 150 × 1024 × 1024, i.e. 150 MiB, in a "glide" folder under the app's
        // internal cache directory.
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 157286400));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(15L, unit);
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(builder.build());
        // replace removes the registered GlideUrl-to-InputStream loaders, so every URL image load
        // uses this OkHttp client and its timeouts.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, factory);
    }
}
