/*
 * Holds two wish lists as LiveData, so observers receive the latest list whenever they are active;
 * the not-completed page uses mWishList through setWishList and getWishList. Both setters use
 * setValue, which LiveData allows only on the main thread.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelsarix.timeaxis.db.WishEntity;

import java.util.List;

public class WishViewModel extends ViewModel {
  private MutableLiveData<List<WishEntity>> mWishList = new MutableLiveData<>();
  private MutableLiveData<List<WishEntity>> mWishedList = new MutableLiveData<>();

  public LiveData<List<WishEntity>> getWishList() {
    return mWishList;
  }

  public LiveData<List<WishEntity>> getWishedList() {
    return mWishedList;
  }

  public void setWishedList(List<WishEntity> wishedList){
    mWishedList.setValue(wishedList);
  }

  public void setWishList(List<WishEntity> wishList) {
    mWishList.setValue(wishList);
  }
}
