/*
 * Base type for a loaded ad. It holds the network's ad object, the source it came from, the slot
 * type and two timestamps, and turns the ad object into views through an AdViewFactory that a
 * subclass supplies. showInGroup and inflateData both go through prepareViewFactory, which stores
 * the type before the subclass builds its factory. They then call createView followed by
 * createViewFromData on that factory. usedTime drives both isUnused and USED_TIME_ORDER, which
 * callers use to rank pooled ads. The title, description, icon and cover methods return app
 * fallbacks that subclasses override.
 */
package com.app.social.messenger.plus.ads.internal.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.common.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public abstract class AdItem {
    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Sorts by usedTime in ascending order, so unused ads (usedTime 0) come first and the most
     * recently used come last. For example, times 0, 500 and 200 sort as 0, 200, 500. The
     * comparison returns only -1, 0 or 1 and never subtracts the two longs.
     */
    public static final Comparator<AdItem> USED_TIME_ORDER = new Comparator<AdItem>() {
        @Override
        public int compare(AdItem o1, AdItem o2) {
            if (o1.getUsedTime() == o2.getUsedTime()) {
                return 0;
            }
            return o1.getUsedTime() > o2.getUsedTime() ? 1 : -1;
        }
    };

    protected Object data;
    protected long showTime;
    protected long usedTime;
    protected AdSource source;
    protected int type;
    /**
     * Weak references let the bitmaps be garbage collected. fillBitmap treats a cleared reference
     * the same as a missing one.
     */
    protected WeakReference<Bitmap> bigImage;
    protected WeakReference<Bitmap> smallImage;

    public AdItem(AdSource source) {
        this.source = source;
    }

    /**
     * An ad counts as unused until setUsedTime gives it a nonzero time, as AdManager.reportShow
     * does.
     */
    public boolean isUnused() {
        return usedTime == 0;
    }

    public AdSource getSource() {
        return source;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public Object getData() {
        return data;
    }

    public void setAd(Object data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Adds the newly built view on top of the group's existing children. When a different view was
     * already there, it fades the old view out and the new one in over 1000 ms, then removes every
     * child except the last. Returns the group, not the new view. If createViewFromData gives
     * null, the group is returned unchanged.
     */
    public View showInGroup(int type, final ViewGroup group) {
        final AdViewFactory factory = prepareViewFactory(group.getContext(), type);
        factory.createView(group);
        final View view = factory.createViewFromData(this.data);
        if (view != null) {
            group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int count = group.getChildCount();
            if (count > 1) {
                // The view just below the newly added child sits at index count - 2.
                final View previousView = group.getChildAt(count - 2);
                if (previousView == view) {
                    //上一个和这个一样，不需要处理
                } else {
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float progress = (float) animation.getAnimatedValue();
                            previousView.setAlpha(1f - progress);
                            view.setAlpha(progress);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removing from index 0 until one child is left keeps only the newest
                            // view. This also clears older views left over from earlier fades.
                            while (group.getChildCount() > 1) {
                                group.removeViewAt(0);
                            }
                        }
                    });
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }
        return group;
    }

    /**
     * Builds the ad's content with no parent container, because createView gets null. Returns
     * whatever the factory makes from data, which may be null.
     */
    public Object inflateData(int type, Context context) {
        AdViewFactory factory = prepareViewFactory(context, type);
        factory.createView(null);
        return factory.createViewFromData(this.data);
    }

    /**
     * Stores the type first so it is in place before the subclass builds its factory.
     */
    public AdViewFactory prepareViewFactory(Context context, int type) {
        setType(type);
        return createViewFactory(context);
    }

    protected abstract AdViewFactory createViewFactory(Context context);

    public boolean isCloseable() {
        return false;
    }

    public void release() {

    }

    /**
     * Default text used when a subclass supplies none.
     */
    public String getTitle() {
        return "ntf_ti";
    }

    public String getDesc() {
        return "ntf_te";
    }

    /**
     * The default icon and cover decode app resources synchronously and never call the callback.
     */
    public Bitmap getIcon(BitmapCallback bitmapCallback) {
        return BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), R.mipmap.ic_launcher);
    }

    public Bitmap getCover(BitmapCallback bitmapCallback) {
        return BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(), R.drawable.main_bg);
    }

    /**
     * Returns the cached bitmap while the weak reference still holds one, calling callback first.
     * Returns null without calling it when the reference is null or cleared, leaving the caller to
     * load the bitmap. callback must be non-null whenever a bitmap is present.
     */
    protected Bitmap fillBitmap(WeakReference<Bitmap> bitmapReference, BitmapCallback callback) {
        Bitmap bitmap = null;
        if (bitmapReference != null) {
            bitmap = bitmapReference.get();
            if (bitmap != null) {
                callback.onLoaded(bitmap);
            }
        }
        return bitmap;
    }
}
