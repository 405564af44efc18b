package com.fenremex.habercepte;

import android.content.Context;

import com.bumptech.glide.e_2;

import g9.t_2;

import i3.h_2;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import s2.k_2;

import u2.f_2;
import u2.i_2;

import w2.g_2;

public class GlideConfig extends g3.a_2 {
    @Override
    public void a(Context context, com.bumptech.glide.d_2 glideBuilder) {
        // 52428800 is 50 * 1024 * 1024.
        glideBuilder.f = new i_2(52428800);
        h_2 options = new h_2()
                .e(k_2.b)
                .w(false)
                .f()
                .g();
        glideBuilder.m = new e_2(glideBuilder, options);
        // 157286400 is 150 * 1024 * 1024.
        glideBuilder.i = new f_2(context, "glide", 157286400);
    }

    @Override
    public void b(Context context, com.bumptech.glide.c_2 glideComponents, com.bumptech.glide.i_2 glideModuleContext) {
        t_2.b_2 builder = new t_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Image requests go through the okhttp3 integration, with both client timeouts at 15
        // seconds.
        builder.t = h9.c_2.c("timeout", 15L, unit);
        builder.s = h9.c_2.c("timeout", 15L, unit);
        com.bumptech.glide.integration.okhttp3.b_2.a_2 factory = new com.bumptech.glide.integration.okhttp3.b_2.a_2(new t_2(builder));
        glideComponents.t.j(g_2.class, InputStream.class, factory);
    }
}
