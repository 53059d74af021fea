/*
 * Relays screen-on and screen-off broadcasts to one listener. A caller sets the listener, then
 * calls startListen to register the receiver on the given context and stopListen to unregister it.
 * The calls must be paired, since unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.fsn.growup.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮屏、息屏
 */
public class ScreenStatusController {

    private Context mContext;
    private ScreenStatusListener mScreenStatusListener;

    /**
     * The receiver calls mScreenStatusListener directly, so setScreenStatusListener has to be
     * called before startListen.
     */
    private BroadcastReceiver mScreenStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No other action reaches this receiver, because the filter lists only these two.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mScreenStatusListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mScreenStatusListener.onScreenOff();
            }
        }
    };

    public ScreenStatusController(Context context) {
        mContext = context;
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        mScreenStatusListener = listener;
    }

    /**
     * 开始监听
     */
    public void startListen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts are delivered only to receivers registered in code, like
        // this one, and not to ones declared in the manifest.
        mContext.registerReceiver(mScreenStatusReceiver, filter);
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        mContext.unregisterReceiver(mScreenStatusReceiver);
    }

    public interface ScreenStatusListener {
        void onScreenOn();

        void onScreenOff();
    }
}
