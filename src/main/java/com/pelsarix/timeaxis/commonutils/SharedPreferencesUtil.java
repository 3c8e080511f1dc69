/*
 * Wraps one SharedPreferences file behind a lazily created singleton. The first getInstance call
 * picks the file, named by name or by the package name, and stores it in a static field that every
 * read and write uses. Writes choose the putter by the value's runtime type and commit with apply,
 * which updates memory at once and writes to disk in the background. Reads return the stored
 * value, or the given default when the key is absent.
 */
package com.pelsarix.timeaxis.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class SharedPreferencesUtil {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Set by the constructor, so it refers to the file chosen by whichever getInstance overload
     * ran first.
     */
    private static SharedPreferences sSharedPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        WeakReference<Context> contextRef = new WeakReference<Context>(context);
        SharedPreferencesUtil.sSharedPreferences = contextRef.get()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferencesUtil(Context context) {
        WeakReference<Context> contextRef = new WeakReference<Context>(context);

        SharedPreferencesUtil.sSharedPreferences = contextRef.get()
                .getSharedPreferences(contextRef.get().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Both overloads share one instance. Once it exists, getInstance(ctx, "other") still returns
     * the instance bound to the first file, and its arguments are ignored.
     */
    public static SharedPreferencesUtil getInstance(Context context, String name) {
        if (mSharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSharedPreferencesUtil == null) {
                    mSharedPreferencesUtil = new SharedPreferencesUtil(context, name);
                }
            }

        }
        return mSharedPreferencesUtil;
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSharedPreferencesUtil == null) {
                    mSharedPreferencesUtil = new SharedPreferencesUtil(context);
                }
            }

        }
        return mSharedPreferencesUtil;
    }

    /**
     * 向SharedPreferences文件保存数据
     *
     * @param key
     * @param object 数据类型String、Boolean、Integer、Long
     */
    public synchronized void putData(String key, Object object) {

        // A null value or any other type, such as Float or Double, matches no branch and is
        // dropped without error.
        if (object instanceof String) {
            // Each call opens its own editor, so every put is applied separately.
            sSharedPreferences.edit().putString(key, (String) object).apply();

        } else if (object instanceof Boolean) {
            sSharedPreferences.edit().putBoolean(key, (Boolean) object).apply();

        } else if (object instanceof Integer) {
            sSharedPreferences.edit().putInt(key, (Integer) object).apply();

        } else if (object instanceof Long) {
            sSharedPreferences.edit().putLong(key, (Long) object).apply();

        }

    }

    /**
     * 移除SharedPreferences文件中指定key存储的数据
     *
     * @param key key
     */
    public synchronized void removeData(String key) {

        // Removing a key that is not stored changes nothing.
        sSharedPreferences.edit().remove(key).apply();

    }

    /**
     * 清空SharedPreferences文件中的所有数据
     */
    public synchronized void clearData() {

        sSharedPreferences.edit().clear().apply();

    }

    /**
     * 描述：获取SharedPreferences文件中key对应的存储值.
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return String类型的存储值
     */
    public String getString(String key, String defaultValue) {
        // Reading a key stored under another type throws ClassCastException. For example,
        // putData("n", 5) followed by getString("n", null) throws.
        return sSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 描述：获取SharedPreferences文件中key对应的存储值.
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return int类型的存储值
     */
    public int getInt(String key, int defaultValue) {
        return sSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 描述：获取SharedPreferences文件中key对应的存储值.
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return long类型的存储值
     */
    public long getLong(String key, long defaultValue) {
        return sSharedPreferences.getLong(key, defaultValue);
    }


    /**
     * 描述：获取SharedPreferences文件中key对应的存储值.
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return boolean类型的存储值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sSharedPreferences.getBoolean(key, defaultValue);
    }
}
