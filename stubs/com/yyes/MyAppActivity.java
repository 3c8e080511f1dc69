// Stand-in for the maker's helper library: only the app type that SevenUtils.init2 records.
package com.yyes;

public class MyAppActivity {
    public static String typeApp;
}
