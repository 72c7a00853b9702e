package com.zendavo.wleducation.module.wlmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.wleducation.module.wlmain.adapter.NewsAdapter;
import com.zendavo.wleducation.ui.SimpleBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A3: a carousel picture opens its news; the fallback picture (no news) shows without a link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zendavo.nulleLibrary.MyApplication.class, shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class NewsCarouselTest {

    @Test
    public void picturesOpenTheirNewsAndTheFallbackHasNoLink() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        List<View> pages = new ArrayList<>();
        ImageView news = new ImageView(host);
        news.setTag("7");
        pages.add(news);
        pages.add(new ImageView(host)); // the fallback picture carries no news id
        NewsAdapter adapter = new NewsAdapter(pages);

        adapter.instantiateItem(pager, 1);
        assertNull(shadowOf(pages.get(1)).getOnClickListener());

        adapter.instantiateItem(pager, 0);
        news.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getBundleExtra("BUNDLE_KEY_ARGS").getString("id"));
    }
}
