/*
 * Looks up system ringtones through RingtoneManager and plays or stops sound and vibration on
 * players and vibrators that the caller passes in. One shared instance keeps the first Context
 * given to getInstance in a SoftReference, and the ringtone lookups and playMusic read it through
 * get(). getRingAudios builds the list of choices with the default label first. findPathByName
 * turns a chosen title back into a string that playMusic or AlarmService.playAudio can play.
 */
package com.pelsarix.timeaxis.commonutils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.pelsarix.timeaxis.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AudioUtils {
    private static AudioUtils mAudioUtils;
    private static SoftReference<Context> mContext;

    public AudioUtils(Context context) {
        mContext = new SoftReference<>(context);
    }

    public static AudioUtils getInstance(Context context) {
        // Only the first call's context is stored, and later calls return the same instance
        // whatever context they pass.
        if (mAudioUtils == null) {
            synchronized (AudioUtils.class) {
                if (mAudioUtils == null) {
                    mAudioUtils = new AudioUtils(context);
                }
            }
        }
        return mAudioUtils;
    }

    public ArrayList<String> getRingAudios() {
        ArrayList<String> list = new ArrayList<>();
        // The default label is always entry 0, and findPathByName maps it back to "sound.mp3".
        list.add(mContext.get().getApplicationContext().getResources().
                getString(R.string.default_ringtone));

        RingtoneManager manager = new RingtoneManager(mContext.get().getApplicationContext());
        Cursor cursor = manager.getCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                list.add(name);
                // The size is checked after adding, so the list holds at most the default label
                // plus 10 titles, which is 11 entries.
                if (list.size() > 10) {
                    break;
                }
            }
            cursor.close();
            return list;
        }
        return list;
    }

    public String findPathByName(String name) {
        RingtoneManager manager = new RingtoneManager(mContext.get().getApplicationContext());
        Cursor cursor = manager.getCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                if (TextUtils.equals(name, title)) {
                    String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/"
                            + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                    cursor.close();
                    return uri;
                }
            }
            cursor.close();
        }
        // Ringtone titles are checked first, so a system ringtone with the same title as the
        // default label wins. A name that matches nothing returns null.
        if(TextUtils.equals(name, mContext.get().getApplicationContext().getResources().getString(R.string.default_ringtone))) {
            return  "sound.mp3";
        }
        return null;
    }

    public synchronized void playVibrator(Vibrator vibrator) {
        // Uses the same repeating pattern as AlarmService.playAlarmRing, which runs until
        // stopVibrator cancels it.
        final long[] patter = {100, 10, 100, 600};
        vibrator.vibrate(patter, 0);
    }

    /**
     * Chooses the source the same way as AlarmService.playAudio. When the clip completes it either
     * replays from the start or stops mp, which the caller may reuse or release with stopMusic.
     */
    public synchronized void playMusic(String path, MediaPlayer mp, boolean isLoop) {
        try {
            AssetManager manager = mContext.get().getApplicationContext().getAssets();
            mp.reset();
            // path must not be null, because the NullPointerException from startsWith is not
            // caught here.
            if (TextUtils.equals("sound.mp3", path)) {
                AssetFileDescriptor afd = manager.openFd("sound.mp3");
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

            } else {
                if (path.startsWith("content://")) {
                    mp.setDataSource(mContext.get().getApplicationContext(), Uri.parse(path));
                } else {
                    File file = new File(path);
                    if (file.exists()) {
                        mp.setDataSource(path);

                    } else {
                        AssetFileDescriptor afd = manager.openFd("sound.mp3");
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
                }
            }
            mp.setOnPreparedListener((mp1) -> {
                        mp.start();
                    }
            );

            // When isLoop is false the player stops after one pass. A later playMusic call can
            // reuse it because playMusic resets it first.
            mp.setOnCompletionListener((mp1) -> {
                if (isLoop) {
                    mp.seekTo(0);
                    mp.start();
                } else {
                    mp.stop();
                }
            });

            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mp is released on return and must not be passed to playMusic again.
     */
    public synchronized void stopMusic(MediaPlayer mp) {
        // stop() throws while mp is still preparing; reset() and release() are valid in any state.
        if (mp.isPlaying()) {
            mp.stop();
        }
        mp.reset();
        mp.release();
    }

    public synchronized void stopVibrator(Vibrator vibrator) {
        vibrator.cancel();
    }
}
