/*
 * Static getters and setters for int, boolean and string values in the private "pintu"
 * SharedPreferences file, each pair sharing one key. Each call fetches the preferences by name
 * again, and each setter writes with commit(), which blocks until the value is stored and whose
 * boolean result is ignored here. Defaults differ per key: "first" and "getHuaweiNum" return 0,
 * "Level" and "open" return 1, the three "suo" flags return false and the "getHuaweiTime" string
 * returns null.
 */
package com.pelsarix.timeaxis;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static int getFirst(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getInt("first" ,0);
    }
    /**
     * Pairs with getFirst on the "first" key; the written value is what getFirst returns
     * afterwards.
     */
    public static void saveFist(Context context,int first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("first",first);
        editor.commit();
    }

    public static int getLevel(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getInt("Level" ,1);
    }
    /**
     * Pairs with getLevel; until first saved, the level reads as 1, not 0.
     */
    public static void saveLevel(Context context,int first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("Level",first);
        editor.commit();
    }
    public static int getOpen(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getInt("open" ,1);
    }
    /**
     * Pairs with getOpen on "open", which also reads as 1 before anything is saved.
     */
    public static void saveOpen(Context context,int first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("open",first);
        editor.commit();
    }

    public static boolean getSuoOpen(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getBoolean("suo" ,false);
    }
    /**
     * "suo", "suo2" and "suo3" are three separate flags, each false until saved.
     */
    public static void saveSuoOpen(Context context,boolean first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("suo",first);
        editor.commit();
    }

    public static boolean getSuoOpen2(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getBoolean("suo2" ,false);
    }
    public static void saveSuoOpen2(Context context,boolean first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("suo2",first);
        editor.commit();
    }

    public static boolean getSuoOpen3(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getBoolean("suo3" ,false);
    }
    public static void saveSuoOpen3(Context context,boolean first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("suo3",first);
        editor.commit();
    }

    /**
     * Returns null, not an empty string, before setHuaweiTime has been called.
     */
    public static String getHuaweiTime(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getString("getHuaweiTime" ,null);
    }
    public static void setHuaweiTime(Context context,String first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("getHuaweiTime",first);
        editor.commit();
    }

    /**
     * Stored as an int under the key "getHuaweiNum", default 0.
     */
    public static int getHuaweiNum(Context context){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return preference.getInt("getHuaweiNum" ,0);
    }
    public static void setHuaweiNum(Context context,int first){
        SharedPreferences preference = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("getHuaweiNum",first);
        editor.commit();
    }

}
