// Stand-in (stubs/) for the skin loader library (solid.ren.skinlibrary, not served): downloads a skin file, keeps the current skin and font.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.zendavo.nulleLibrary.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import solid.ren.skinlibrary.SkinLoaderListener;

/**
 * loadSkinFromUrl downloads the skin file into the app's files (reporting start, progress and the
 * result on the main thread) and makes it the current skin; restoreDefaultTheme drops it.
 * loadFont takes a font from the assets (null: the default font). Screens deriving from
 * SkinBaseActivity are told of each change.
 */
public class SkinManager {

    public interface SkinObserver {
        void onThemeUpdate();
    }

    private static final SkinManager INSTANCE = new SkinManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SkinObserver> observers = new ArrayList<>();
    private String skinPath;
    private Typeface typeface = Typeface.DEFAULT;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void attach(SkinObserver observer) {
        observers.add(observer);
    }

    public void detach(SkinObserver observer) {
        observers.remove(observer);
    }

    /** The file of the skin in use, or null for the default theme. */
    public String getSkinPath() {
        return skinPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void loadSkinFromUrl(final String url, final SkinLoaderListener listener) {
        listener.onStart();
        final Context context = MyApplication.getContext();
        new Thread(() -> {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new java.io.IOException("HTTP " + response.code());
                }
                File dir = new File(context.getFilesDir(), "skin");
                dir.mkdirs();
                File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int progress = (int) (done * 100 / total);
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                main.post(() -> {
                    skinPath = file.getAbsolutePath();
                    notifyObservers();
                    listener.onSuccess();
                });
            } catch (Exception e) {
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> listener.onFailed(msg));
            }
        }).start();
    }

    public void restoreDefaultTheme() {
        skinPath = null;
        notifyObservers();
    }

    public void loadFont(String fontName) {
        if (fontName == null) {
            typeface = Typeface.DEFAULT;
        } else {
            try {
                typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/" + fontName);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        notifyObservers();
    }

    private void notifyObservers() {
        for (SkinObserver observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }
}
