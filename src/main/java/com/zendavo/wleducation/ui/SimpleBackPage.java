/*
 * Lists the pages SimpleBackActivity can show, each with the int that travels in the intent, a
 * title and the fragment class to create; getPageByValue maps the int back to its page.
 */
package com.zendavo.wleducation.ui;

import com.zendavo.wleducation.module.my.fragment.FeedbackFragment;
import com.zendavo.wleducation.module.my.fragment.PayCostRecordFragment;
import com.zendavo.wleducation.module.wlmain.approve.fragment.ApproveRecordFragment;
import com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment;
import com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment;
import com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment;
import com.zendavo.wleducation.module.wlmain.dining.fragment.ReservePlanFragment;
import com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament;
import com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment;
import com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment;
import com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment;
import com.zendavo.wleducation.module.wlmain.fragment.NoticeRecordFragment;
import com.zendavo.wleducation.module.wlmain.officialDocument.fragment.OfficialDocumentFragment;

/**
 * SimpleBackActivity 可显示的页面（UIHelper.showSimpleBack）
 */
public enum SimpleBackPage {

    /**
     * Values must stay unique and stable, because callers send the int and getPageByValue returns
     * the first constant whose value matches, so a duplicate would hide the later one. Each class
     * must be a Fragment with a public no-argument constructor for SimpleBackActivity to create
     * it.
     */
    OFFICIAL_DOCUMENT(1, "公文", OfficialDocumentFragment.class),
    FEEDBACK(2, "意见反馈", FeedbackFragment.class),
    RECHARGE_RECORD(3, "充值记录", RechargeRecordFragment.class),
    NEWS_DEATILS(4, "资讯详情", NewsWebViewFragment.class),
    MY_INFO(5, "个人信息", MyInfoFragment.class),
    RESERVE_PLAN(6, "预约计划", ReservePlanFragment.class),
    APPROVE_RECORD(7, "审批记录", ApproveRecordFragment.class),
    PAYCOST_RECORD(8, "缴费记录", PayCostRecordFragment.class),
    NOTICE_RECORD(9, "通知", NoticeRecordFragment.class),
    LOGISTICS(10, "后勤服务", LogisticsServiceFrament.class),
    MORE_NEWS(11, "更多资讯", MoreNewsFragment.class),
    DINING(12, "食堂", DiningRoomExpenseFragment.class),
    EDIT_PASSWORD(13, "修改密码", EditPasswordFragment.class);

    private int value;
    private String title;
    /**
     * Kept as Class<?> and cast to Fragment only when SimpleBackActivity creates the instance.
     */
    private Class<?> clz;

    SimpleBackPage(int value, String title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * The page with the given value, or null if there is none.
     */
    public static SimpleBackPage getPageByValue(int val) {
        // Linear scan of all thirteen constants; for example 5 gives MY_INFO, while 0 or 14 match
        // nothing and give null.
        for (SimpleBackPage p : values()) {
            if (p.getValue() == val) {
                return p;
            }
        }
        return null;
    }
}
