/*
 * Forwards each received broadcast to the listener set through setListenter, and drops it when no
 * listener is set.
 */
package com.pelsarix.timeaxis.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CountDownTimerBroadcastReceiver extends BroadcastReceiver {


    private OnReceiveListenter mListenter;

    public CountDownTimerBroadcastReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (mListenter != null) {
            mListenter.onReceive(context, intent);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the forwarding.
     */
    public void setListenter(OnReceiveListenter listenter) {
        this.mListenter = listenter;
    }

    //收到广播时转发给外部设置的回调
    public interface OnReceiveListenter {
        void onReceive(Context context, Intent intent);
    }
}
