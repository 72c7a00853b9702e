// Stand-in (stubs/) for BigImageViewPager's viewer screen (cc.shinichi.library, not served): a pager of full-screen images.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows the images of {@link #EXTRA_URLS} one per page on black, starting at {@link #EXTRA_INDEX},
 * with "n/total" at the top; a tap closes it when click-close is on. The pager has id
 * android.R.id.list, the counter android.R.id.title.
 */
public class ImagePreviewActivity extends Activity {

    public static final String EXTRA_URLS = "image_preview_urls";
    public static final String EXTRA_INDEX = "image_preview_index";
    public static final String EXTRA_CLICK_CLOSE = "image_preview_click_close";
    public static final String EXTRA_ERROR_RES = "image_preview_error_res";

    private ArrayList<String> mUrls;
    private TextView mCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        final boolean clickClose = getIntent().getBooleanExtra(EXTRA_CLICK_CLOSE, false);
        final int errorRes = getIntent().getIntExtra(EXTRA_ERROR_RES, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView fitted to the page, with no pinch zoom, unlike the library's
                // viewer, which lets each image be zoomed.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestOptions options = new RequestOptions();
                if (errorRes != 0) {
                    options = options.error(errorRes);
                }
                Glide.with(ImagePreviewActivity.this).load(mUrls.get(position)).apply(options).into(image);
                if (clickClose) {
                    image.setOnClickListener(v -> finish());
                }
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCounter = new TextView(this);
        mCounter.setId(android.R.id.title);
        mCounter.setTextColor(Color.WHITE);
        mCounter.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mCounter.setPadding(pad, pad, pad, pad);
        root.addView(mCounter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        showCounter(index);
    }

    private void showCounter(int position) {
        mCounter.setText((position + 1) + "/" + mUrls.size());
    }
}
