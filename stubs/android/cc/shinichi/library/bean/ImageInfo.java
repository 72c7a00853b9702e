// Stand-in (stubs/) for BigImageViewPager's ImageInfo (cc.shinichi.library, not served): only the members the project calls.
package cc.shinichi.library.bean;

import java.io.Serializable;

/**
 * One image of the preview: its full-size address.
 */
public class ImageInfo implements Serializable {
    private String originUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
