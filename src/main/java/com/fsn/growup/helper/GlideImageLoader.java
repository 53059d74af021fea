/*
 * Wraps Glide request chains in static calls that load a URL string, a resource id or a path into
 * an ImageView, plus pass-throughs for pausing, resuming, memory trimming and one-time setup. Each
 * load starts with Glide.with on the given Activity, Fragment or Context, which ties the request
 * to that component's lifecycle. The chain then sets placeholder and error images and a scale
 * mode, and dontAnimate makes the result replace the placeholder without a cross-fade.
 * initGlideWithOkHttpClient registers OkHttp as the loader for GlideUrl, so network fetches
 * started after it runs go through an OkHttpClient.
 */
package com.fsn.growup.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fsn.growup.R;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

public class GlideImageLoader {
    public static void loadImageWithString(Activity context, String url, ImageView imageview) {
        Glide.with(context).load(url).placeholder(R.color.gray_bg).error(R.color.gray_bg).fitCenter().dontAnimate().into(imageview);
    }

    /**
     * Same request as the Activity loadImageWithString except centerCrop, which fills the whole
     * view and cuts off what overflows instead of fitting the image inside it.
     */
    public static void loadEditImageWithString(Activity context, String url, ImageView imageview) {
        Glide.with(context).load(url).placeholder(R.color.gray_bg).error(R.color.gray_bg).centerCrop().dontAnimate()
                .into(imageview);
    }

    /**
     * With an Activity context Glide follows that Activity's lifecycle, but with an application
     * context the request is not cancelled when a screen closes.
     */
    public static void loadImageWithString(Context context, String url, ImageView imageview) {
        Glide.with(context).load(url).placeholder(R.color.gray_bg).error(R.color.gray_bg).fitCenter().dontAnimate()
                .into(imageview);
    }

    /**
     * Only the error image is caller-supplied; the placeholder stays the gray background color.
     */
    public static void loadImageWithString(Context context, String url, ImageView imageview, Drawable error) {
        Glide.with(context).load(url).placeholder(R.color.gray_bg).error(error).fitCenter().dontAnimate()
                .into(imageview);
    }

    /**
     * Takes the support-library Fragment, so the request is paused and cleared with that fragment
     * rather than with its host Activity.
     */
    public static void loadImageWithString(Fragment fragment, String url, ImageView imageview) {
        Glide.with(fragment).load(url).placeholder(R.color.gray_bg).error(R.color.gray_bg).fitCenter().dontAnimate()
                .into(imageview);
    }

    /**
     * Avatar loaders use ic_launcher_background for both the placeholder and the error image
     * instead of the gray color.
     */
    public static void loadAvatarImageWithString(Activity context, String url, ImageView imageview) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background).fitCenter().dontAnimate().into(imageview);
    }

    public static void loadAvatarImageWithString(Context context, String url, ImageView imageview) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .fitCenter().dontAnimate().into(imageview);
    }

    public static void loadAvatarImageWithString(Fragment fragment, String url, ImageView imageview) {
        Glide.with(fragment).load(url).placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .fitCenter().dontAnimate().into(imageview);
    }

    public static void loadImageWithString(Activity context, String url, int loadingResId, int errorResId,
                                           ImageView imageview) {
        // The loading image is set on the view before the request starts, so it shows until Glide
        // delivers a result, or the error image when the load fails.
        imageview.setImageResource(loadingResId);
        Glide.with(context).load(url).placeholder(loadingResId).error(errorResId)
                .fitCenter().dontAnimate().into(imageview);
    }

    /**
     * Fragment version of the Activity overload above; setting the loading image first keeps the
     * view from showing a stale image before Glide applies its placeholder.
     */
    public static void loadImageWithString(Fragment fragment, String url, int loadingResId, int errorResId,
                                           ImageView imageview) {
        imageview.setImageResource(loadingResId);
        Glide.with(fragment).load(url).placeholder(loadingResId).error(errorResId)
                .fitCenter().dontAnimate().into(imageview);
    }

    public static void loadImageWithResid(Context context, int resId, ImageView imageview) {
        // A resource id is decoded from the APK, so disk caching is turned off; no placeholder or
        // error image is set.
        Glide.with(context).load(resId).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageview);
    }

    public static void loadImageWithResid(Fragment fragment, int resId, ImageView imageview) {
        Glide.with(fragment).load(resId).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageview);
    }

    public static void loadDrawable(Context context, int drawable, ImageView imageView) {
        imageView.setImageResource(drawable);
        // Unlike the other loaders there is no dontAnimate or explicit scale mode, so Glide's
        // defaults for animation and sizing apply.
        Glide.with(context).load(drawable).into(imageView);
    }

    public static void loadLocalImageWithTransform(Activity context, String url, ImageView imageView,
                                                   BitmapTransformation transformation) {
        Glide.with(context).load(url).dontAnimate()
                .transform(transformation, new CenterCrop(context))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void pauseRequestsRecursive(Activity context) {
        // Pauses this Activity's requests and those of its child fragments; images stay on their
        // placeholders until resumeRequestsRecursive is called.
        Glide.with(context).pauseRequestsRecursive();
    }

    public static void resumeRequestsRecursive(Activity context) {
        Glide.with(context).resumeRequestsRecursive();
    }

    public static void onLowMemory(Context context) {
        // Forwards system memory callbacks to Glide; onTrimMemory passes the platform trim level
        // through unchanged.
        Glide.with(context).onLowMemory();
    }

    public static void onTrimMemory(Context context, int level) {
        Glide.with(context).onTrimMemory(level);
    }

    public static void onDestory(Context context) {
        // Destroying the request manager clears its requests, so call it only when the component
        // will load no more images.
        Glide.with(context).onDestroy();
    }

    public static void initGlideWithOkHttpClient(Context context) {
        // Clearing memory first drops bitmaps cached under the old settings before the HIGH
        // category lets the memory cache and bitmap pool grow beyond their defaults.
        Glide.get(context).clearMemory();
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
        // Each call builds a new OkHttpClient and registers a new factory, so this belongs in
        // one-time startup code.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }
}
