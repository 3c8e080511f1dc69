/*
 * Keeps calculation results in LiveData so fragments can observe them across view recreation.
 * Every stream starts with no value; the span setters turn a millisecond count into component
 * arrays through TimeUtil, while the other setters store what they are given.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.LiveEvententity;

import java.util.List;

public class CalculationViewModel extends ViewModel {

    /**
     * Each MutableLiveData is exposed only as read-only LiveData, so values change only through
     * the setters below.
     */
    private MutableLiveData<long[]> mDayHourMinuteSecond;
    private MutableLiveData<long[]> mYmwdHms;
    private MutableLiveData<long[]> mLOYmwdHms;
    private MutableLiveData<Long> mTheRestOfMyLife;
    private MutableLiveData<List<LiveEvententity>> mLiveEvententitys;

    public CalculationViewModel() {
        mDayHourMinuteSecond = new MutableLiveData<>();
        mYmwdHms = new MutableLiveData<>();
        mLOYmwdHms = new MutableLiveData<>();
        mTheRestOfMyLife = new MutableLiveData<>();
        mLiveEvententitys = new MutableLiveData<>();
    }

    public LiveData<long[]> getDayHourMinuteSecond() {
        return mDayHourMinuteSecond;
    }

    /**
     * setValue must run on the main thread and notifies active observers at once with the array
     * TimeUtil builds from the span.
     */
    public void setDayHourMinuteSecond(long timeStamp) {
        mDayHourMinuteSecond.setValue(TimeUtil.getInstance().getDayHourMinuteSecond(timeStamp));
    }

    public LiveData<long[]> getYmwdHms() {
        return mYmwdHms;
    }

    public void setYmwdHms(long timeStamp) {
        mYmwdHms.setValue(TimeUtil.getInstance().getYmwdHms(timeStamp));
    }

    public LiveData<long[]> getLOYmwdHms() {
        return mLOYmwdHms;
    }

    /**
     * Same conversion as setYmwdHms but kept in its own stream, so its observers are updated
     * independently of the date calculation page.
     */
    public void setLOYmwdHms(long timeStamp) {
        mLOYmwdHms.setValue(TimeUtil.getInstance().getYmwdHms(timeStamp));
    }

    public LiveData<Long> getTheRestOfMyLife() {
        return mTheRestOfMyLife;
    }

    /**
     * Stores the millisecond value as given, with no conversion.
     */
    public void setTheRestOfMyLife(long millisTime) {
        mTheRestOfMyLife.setValue(millisTime);
    }

    public LiveData<List<LiveEvententity>> getLiveEvententitys() {
        return mLiveEvententitys;
    }

    public void setLiveEvententitys(List<LiveEvententity> liveEvententityList) {
        mLiveEvententitys.setValue(liveEvententityList);
    }
}
