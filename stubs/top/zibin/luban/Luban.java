// Stand-in for the Luban image compression library (top.zibin.luban); covers only this app's calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Compresses one image file to a JPEG in the cache dir with Bitmap.compress. */
public final class Luban {
    /** Longest side the decoded image is sampled down to (by powers of two). */
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Decides whether a path is compressed; a rejected path is handed back as it is. */
    public interface Filter {
        boolean apply(String path);
    }

    public static final class Builder {
        private final Context mContext;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private String mPath;
        private int mIgnoreByKb = 100;
        private Filter mFilter;
        private OnCompressListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPath = path;
            return this;
        }

        /** Files of this many KB or less are handed back uncompressed. */
        public Builder ignoreBy(int kb) {
            mIgnoreByKb = kb;
            return this;
        }

        public Builder filter(Filter filter) {
            mFilter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Compresses on a background thread; the listener is called on the main thread. */
        public void launch() {
            mMainHandler.post(mListener::onStart);
            new Thread(() -> {
                try {
                    File result = compress();
                    mMainHandler.post(() -> mListener.onSuccess(result));
                } catch (Throwable e) {
                    mMainHandler.post(() -> mListener.onError(e));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            File source = new File(mPath);
            if (!source.isFile()) {
                throw new FileNotFoundException(mPath);
            }
            if ((mFilter != null && !mFilter.apply(mPath)) || source.length() <= mIgnoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + mPath);
            }
            File target = File.createTempFile("luban_", ".jpg", mContext.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
