/*
 * Forwards each received broadcast to the Context it was built with, as long as that Context
 * implements DownloadModuleObserver.
 */
package com.torridor.newcode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "ACTION_DOWNLOAD_CHANGE" (Utils.sendDownloadBroadcast, DownloadModuleService) and tells
 * the registering screen which module row finished downloading.
 */
public class DownloadModuleReceiver extends BroadcastReceiver {
    private Context mContext;

    public DownloadModuleReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The row index comes from the "mod_pos" extra and is -1 when the intent lacks it; any
        // other kind of context ignores the broadcast.
        if (mContext instanceof DownloadModuleObserver) {
            ((DownloadModuleObserver) mContext).onDownloadingSuccess(intent.getIntExtra("mod_pos", -1));
        }
    }

    public interface DownloadModuleObserver {
        void onDownloadingSuccess(int position);
    }
}
