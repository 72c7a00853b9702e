// Stand-in (stubs/) for the skin loader library (solid.ren.skinlibrary, not served): the listener of a skin load.
package solid.ren.skinlibrary;

public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
