// Stand-in for the maker's helper library: the end time and per-channel day counts that
// SevenUtils.init sets and SevenUtils reads.
package com.yyes;

public class CommonData {
    /** "yyyy-MM-dd-HH-mm-ss"; null until SevenUtils.init sets it. */
    public static String endTime;
    public static int day_oppo, day_vivo, day_xiaomi, day_huawei, day_360, day_qq, day_baidu;
}
