/*
 * Tracks ad requests per AdSource. load starts a request unless the source is still cooling down
 * from its last result, records it as in flight, and routes the outcome through one shared
 * listener. That listener clears the in-flight entry, may start a cooldown, stamps the item with
 * the request's priority, reports to AdManager, and passes the result to every listener registered
 * for the source by position, then discards them.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import android.content.Context;
import android.util.SparseArray;

import com.app.social.messenger.plus.ads.external.adstats.AdLogger;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;

import java.util.HashMap;

public class AdRequestCache {
    private HashMap<AdSource, AdRequest2> adTasks = new HashMap<>();
    /**
     * Absolute time in milliseconds before which a new load for the source is refused.
     */
    private HashMap<AdSource, Long> expiryTimes = new HashMap<>();
    /**
     * For each source, the waiting listeners keyed by position; the set is cleared after each
     * result.
     */
    private HashMap<AdSource, SparseArray<AdRequestListener>> listeners = new HashMap<>();
    private Context context;
    public AdRequestCache(Context context) {
        this.context = context;
    }



    public boolean hasTask(AdSource source) {
        return adTasks.containsKey(source);
    }

    void load(AdRequest2 request) {
        // A refused load fails at once through the shared listener, which notifies the waiting
        // listeners; an expired cooldown is removed so the next check skips it.
        if (expiryTimes.containsKey(request.getSource()) && System.currentTimeMillis() < expiryTimes.get(request.getSource())) {
            AdLogger.logWarning("UmReport", " prepare " + AdStatistics.getPositionName(request.getPriority()) + " not cool");
            listener.onRequestFailed(request);
            return;
        } else {
            expiryTimes.remove(request.getSource());
        }

        // Recorded before the request starts, so hasTask reports the request as in flight.
        adTasks.put(request.getSource(), request);
        request.requestIfAllowed(context, listener);
        AdLogger.logWarning("UmReport", request.getClass().getSimpleName() + " , adid[" + request.getSource().toString() + "], contains it: " + adTasks.containsKey(request.getSource()));
    }


    void addListener(AdSource source, int position, AdRequestListener listener) {
        SparseArray<AdRequestListener> sparseArray = listeners.get(source);
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
            listeners.put(source, sparseArray);
        }

        // Holds one listener per position; registering again at the same position replaces the
        // earlier listener.
        sparseArray.put(position, listener);
    }

    AdRequestListener listener = new AdRequestListener() {
        @Override
        public void onRequestError(AdRequest2 request, AdItem adItem, String error) {
            updateExpiry(request);
            adItem.setType(request.getPriority());
            AdManager.reportLoadError(request.getPriority(), adItem, error);
            final SparseArray<AdRequestListener> listenerSet = getListeners(request);
            // The set is removed before dispatch, so listeners registered during a callback wait
            // for the next result.
            listeners.remove(request.getSource());
            for (int index = 0; index < listenerSet.size(); index++) {
                listenerSet.valueAt(index).onRequestError(request, adItem, error);
            }
        }

        @Override
        public void onRequestSuccess(AdRequest2 request, AdItem adItem) {
            updateExpiry(request);
            adItem.setType(request.getPriority());
            AdManager.reportLoaded(request.getPriority(), adItem);
            final SparseArray<AdRequestListener> listenerSet = getListeners(request);
            listeners.remove(request.getSource());
            for (int index = 0; index < listenerSet.size(); index++) {
                listenerSet.valueAt(index).onRequestSuccess(request, adItem);
            }
        }

        @Override
        public void onRequestFailed(AdRequest2 request) {
            // A failure clears the in-flight entry but starts no cooldown, unlike an error or a
            // success.
            adTasks.remove(request.getSource());
            final SparseArray<AdRequestListener> listenerSet = getListeners(request);
            listeners.remove(request.getSource());
            for (int index = 0; index < listenerSet.size(); index++) {
                listenerSet.valueAt(index).onRequestFailed(request);
            }
        }

        private void updateExpiry(AdRequest2 request) {
            adTasks.remove(request.getSource());
            // A zero delay leaves no cooldown; with a delay of 60000 and a finish time of 1000,
            // loads are refused until 61000.
            long delay = request.getRequestDelay();
            if (delay != 0) {
                expiryTimes.put(request.getSource(), delay + System.currentTimeMillis());
            }
        }

        // Never returns null: a missing set is created empty and stored, so a result with no
        // listeners notifies nobody.
        SparseArray<AdRequestListener> getListeners(AdRequest2 request) {
            SparseArray<AdRequestListener> sparseArray = listeners.get(request.getSource());
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                listeners.put(request.getSource(), sparseArray);
            }
            return sparseArray;
        }
    };
}
