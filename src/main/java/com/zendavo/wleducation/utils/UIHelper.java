/*
 * Opens screens by starting SimpleBackActivity with a SimpleBackPage value under
 * "BUNDLE_KEY_PAGE". Screens that need input also get a Bundle under "BUNDLE_KEY_ARGS".
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendavo.wleducation.ui.SimpleBackActivity;
import com.zendavo.wleducation.ui.SimpleBackPage;

public class UIHelper {
    public static void sendBroadCast(Context context) {
    }

    public static void showOfficialDocument(Context context){
        showSimpleBack(context, SimpleBackPage.OFFICIAL_DOCUMENT);
    }

    public static void showFeedback(Context context){
        showSimpleBack(context, SimpleBackPage.FEEDBACK);
    }

    public static void showRechargeRecord(Context context){
        showSimpleBack(context, SimpleBackPage.RECHARGE_RECORD);
    }


    public static void showNewsDetails(Context context, String newsId){

        Bundle args = new Bundle();
        // Stored under the key "id". The page that reads the args must look it up with that same
        // key.
        args.putSerializable("id", newsId);

        showSimpleBack(context, SimpleBackPage.NEWS_DEATILS, args);
    }

    public static void showMyInfo(Context context) {
        showSimpleBack(context, SimpleBackPage.MY_INFO);
    }


    public static void showReservePlan(Context context) {
        showSimpleBack(context, SimpleBackPage.RESERVE_PLAN);
    }

    public static void showApproveRecord(Context context) {
        showSimpleBack(context, SimpleBackPage.APPROVE_RECORD);
    }

    public static void showPayCostRecord(Context context) {
        showSimpleBack(context, SimpleBackPage.PAYCOST_RECORD);
    }

    public static void showNoticeRecord(Context context) {
        showSimpleBack(context, SimpleBackPage.NOTICE_RECORD);
    }

    public static void showLogistics(Context context, String mrId, String name) {
        Bundle args = new Bundle();
        // Both values go into the Bundle under the keys "mrId" and "name", which the LOGISTICS
        // page reads.
        args.putSerializable("mrId", mrId);
        args.putSerializable("name", name);
        showSimpleBack(context, SimpleBackPage.LOGISTICS, args);
    }

    public static void showMoreNews(Context context) {
        showSimpleBack(context, SimpleBackPage.MORE_NEWS);
    }

    public static void showDining(Context context, boolean isShowSysBack) {
        Bundle args = new Bundle();
        args.putSerializable("isShowSysBack", isShowSysBack);
        showSimpleBack(context, SimpleBackPage.DINING, args);
    }

    public static void showEditPassword(Context context) {
        showSimpleBack(context, SimpleBackPage.EDIT_PASSWORD);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // Only the page's value is sent, not the enum itself, so the activity has to map it back
        // to a page.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }
}
