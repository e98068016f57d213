/*
 * Final class with per-instance fields for a context, handler, executor service and two raw maps,
 * plus static fields shared by all instances.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.cf;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
    b f;

    cf g;

    Map h;

    Map i;

    Handler d;

    ExecutorService e;

    Context c;

    static final Object a = new Object();

    /**
     * Static, so one set is shared across every instance.
     */
    static HashSet b = new HashSet();

}
