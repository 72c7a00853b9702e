// Stand-in (stubs/) for BigImageViewPager's ImagePreview (cc.shinichi.library, not served): only the members the project calls.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Builder of the full-screen image viewer ({@link ImagePreviewActivity}): a pager of the images,
 * starting at the given index. The images are taken from the ImageInfo list (origin URLs), or
 * from the plain URL list when no ImageInfo list was set. The download button, drag-to-close and
 * the zoom transition are kept as settings only (the project turns the download button off).
 */
public class ImagePreview {

    public enum LoadStrategy {
        /** Always load the thumbnail; without a thumbnail address, the origin. */
        AlwaysThumb
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.AlwaysThumb;
    private String folderName = "";
    private int zoomTransitionDuration = 200;
    private boolean enableClickClose = false;
    private boolean enableDragClose = false;
    private boolean showDownButton = true;
    private int downIconResId;
    private int errorPlaceHolder;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = new ArrayList<>(imageInfoList);
        return this;
    }

    /** Replaces the images with these URLs, unless an ImageInfo list already holds them. */
    public ImagePreview setImageList(List<String> imageList) {
        if (imageInfoList.isEmpty()) {
            for (String url : imageList) {
                ImageInfo info = new ImageInfo();
                info.setOriginUrl(url);
                imageInfoList.add(info);
            }
        }
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    /** Opens the viewer, then forgets the images so the next preview starts clean. */
    public void start() {
        if (context == null) {
            throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
        }
        if (imageInfoList.isEmpty()) {
            throw new IllegalArgumentException("Do you forget to call 'setImageInfoList(List<ImageInfo> imageInfoList)' ?");
        }
        ArrayList<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfoList) {
            urls.add(info.getOriginUrl());
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, urls);
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        intent.putExtra(ImagePreviewActivity.EXTRA_CLICK_CLOSE, enableClickClose);
        intent.putExtra(ImagePreviewActivity.EXTRA_ERROR_RES, errorPlaceHolder);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
        index = 0;
        imageInfoList = new ArrayList<>();
    }
}
