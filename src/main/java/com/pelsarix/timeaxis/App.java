package com.pelsarix.timeaxis;

import android.app.Application;

import org.litepal.LitePal;

/**
 * The manifest's application. Opens the database and sets up SevenUtils before the first screen,
 * since every screen reads both.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        SevenUtils.init(this);
    }
}
