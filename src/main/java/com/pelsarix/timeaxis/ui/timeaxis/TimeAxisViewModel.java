/*
 * Holds the list of time events and a separate top event as LiveData for observers. Both setters
 * use setValue, so LiveData requires them to be called on the main thread.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelsarix.timeaxis.db.TimeEventEntity;

import java.util.List;

public class TimeAxisViewModel extends ViewModel {
    private MutableLiveData<List<TimeEventEntity>> mTimeEvent = new MutableLiveData<>();
    private MutableLiveData<TimeEventEntity> mTopTimeEvent = new MutableLiveData<>();
    public LiveData<List<TimeEventEntity>> getTimeEvent() {
        return mTimeEvent;
    }

    public void setTimeEvent(List<TimeEventEntity> timeEventEntities) {
        mTimeEvent.setValue(timeEventEntities);
    }
    /**
     * Unlike getTimeEvent, this returns the mutable type, so callers can set the top event
     * directly.
     */
    public MutableLiveData<TimeEventEntity> getTopTimeEvent() {
        return mTopTimeEvent;
    }

    public void setTopTimeEvent(TimeEventEntity timeEventEntity) {
        mTopTimeEvent.setValue(timeEventEntity);
    }
}
