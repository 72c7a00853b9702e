/*
 * Adds page and page size to the header built by HttpHeaderAccess; both are stored plain, and each
 * getter returns its value encrypted with MyAES, so callers reading them get ciphertext.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class MessageHead extends HttpHeaderAccess {

    private String page;
    private String pagesize;

    public MessageHead(Context context, String page, String pagesize) {
        super(context);
        setPage(page);
        setPagesize(pagesize);
    }

    public String getPage() {
        return MyAES.encrypt(page);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return MyAES.encrypt(pagesize);
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
