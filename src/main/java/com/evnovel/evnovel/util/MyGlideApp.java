package com.evnovel.evnovel.util;

import android.content.Context;

/**
 * The parent's setup runs before anything in this override, so its changes to the builder come
 * first.
 */
public final class MyGlideApp extends g.b.a.q.a {

    @Override
    public void b(Context context, g.b.a.f_2 builder) {
        super.b(context, builder);
        // Default options are built here but not handed to the builder.
        new g.b.a.s.f_2()
                .n(com.bumptech.glide.load.n.j_2.a_4)
                .o0(new g.b.a.t.c((short) System.currentTimeMillis()));
    }

    @Override
    public boolean c() {
        return false;
    }
}
