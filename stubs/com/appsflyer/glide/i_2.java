// Stand-in for Glide (com.bumptech.glide.Glide) under the relocated, obfuscated name the code calls:
// hands on to the real Glide.
package com.appsflyer.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.appsflyer.glide.load.h_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

import pool.ByteArrayPool;

public final class i_2 {
    private final Glide glide;

    private i_2(Glide glide) {
        this.glide = glide;
    }

    /** Glide.get(context). */
    public static i_2 v(Context context) {
        return new i_2(Glide.get(context));
    }

    /** Glide.with(context). */
    public static Requests n(Context context) {
        return new Requests(Glide.with(context));
    }

    /** Glide.getArrayPool(). */
    public ByteArrayPool r() {
        return new ByteArrayPool(glide.getArrayPool());
    }

    /** Glide.getRegistry(). */
    public Registry p() {
        return new Registry(glide.getRegistry());
    }

    /** Stands for Glide's Registry. */
    public static final class Registry {
        private final com.bumptech.glide.Registry registry;

        Registry(com.bumptech.glide.Registry registry) {
            this.registry = registry;
        }

        /** Registry.getImageHeaderParsers(). */
        public List<h_2> k() {
            List<h_2> parsers = new ArrayList<>();
            for (ImageHeaderParser parser : registry.getImageHeaderParsers()) {
                parsers.add(new h_2(parser));
            }
            return parsers;
        }
    }

    /** Stands for Glide's RequestManager. */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** RequestManager.load(String). */
        public Load z(String url) {
            return new Load(manager.load(url));
        }
    }

    /** Stands for Glide's RequestBuilder. */
    public static final class Load {
        private final RequestBuilder<Drawable> builder;

        Load(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        /** RequestBuilder.into(ImageView). */
        public ViewTarget<ImageView, Drawable> n1(ImageView view) {
            return builder.into(view);
        }
    }
}
