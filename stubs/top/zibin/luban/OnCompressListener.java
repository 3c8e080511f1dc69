// Stand-in for the Luban image compression library (top.zibin.luban); covers only this app's calls.
package top.zibin.luban;

import java.io.File;

/** Callbacks of Luban.Builder.launch, all on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
