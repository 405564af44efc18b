/*
 * Checks that main-screen list thumbnails are fetched by Glide over the OkHttp client set up by
 * the app's Glide module, and that a thumbnail's image is dropped once its row is recycled. Each
 * test builds the main activity on a freshly reset app and server. It then waits in loadedThumb
 * until some visible thumbnail holds a bitmap. After that it reads the server's request log, or
 * Glide's private fields through reflection.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.fenremex.habercepte.ui.common.CachedThumbView;

import java.io.File;
import java.lang.reflect.Field;

import newsserver.NewsServer;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Images: GlideConfig is the module Glide uses, and the list thumbnails load and are released. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Static so the helpers can reach it; reset replaces it before every test.
     */
    private static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    @Test
    public void listThumbnailComesFromTheStandInThroughTheModulesOkHttp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CachedThumbView thumb = loadedThumb(activity);
        assertNotNull(thumb);
        // OkHttp sets its own User-Agent when the caller sets none, so this header shows that the
        // first image request went through the OkHttp loader.
        assertEquals("okhttp/3.12.13", server.requests("/image/").get(0).header("User-Agent"));
        // GlideConfig's settings: the 150 MB "glide" disk cache, 50 MB memory cache, 15 s OkHttp client
        assertTrue(new File(activity.getCacheDir(), "glide/journal").exists());
        Glide glide = Glide.get(activity);
        assertEquals(50 * 1024 * 1024, ((MemoryCache) field(glide, "memoryCache")).getMaxSize());
        // The first model loader registered for a GlideUrl is taken to be the module's OkHttp
        // loader; its private "client" field holds the configured client.
        Object loader = glide.getRegistry().getModelLoaders(new GlideUrl(server.baseUrl())).get(0);
        assertEquals(15000, ((OkHttpClient) field(loader, "client")).connectTimeoutMillis());
    }

    @Test
    public void recycledRowReleasesItsThumbnail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CachedThumbView thumb = loadedThumb(activity);
        ((RecyclerView) activity.findViewById(R.id.activityMain_haberLayout_listView)).setAdapter(null);
        assertNull(thumb.getDrawable());
    }

    /** Waits until a shown list row's thumbnail holds the image Glide loaded, and returns it. */
    private static CachedThumbView loadedThumb(MainActivity activity) {
        // A one-element array lets the lambda store the view it found, because a lambda may only
        // capture effectively final locals.
        CachedThumbView[] found = new CachedThumbView[1];
        View list = activity.findViewById(R.id.activityMain_haberLayout_listView);
        TestSupport.idleUntil(() -> (found[0] = find(list)) != null);
        return found[0];
    }

    private static CachedThumbView find(View v) {
        // The view must be shown and hold a BitmapDrawable, so hidden rows and views with a
        // non-bitmap drawable are not taken as loaded.
        if (v instanceof CachedThumbView && v.isShown() && ((CachedThumbView) v).getDrawable() instanceof BitmapDrawable)
            return (CachedThumbView) v;
        // Depth-first search through child views; the first match wins, and null comes back when
        // the tree has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CachedThumbView t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself and not its superclasses, so the
        // field must be declared on that exact class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
