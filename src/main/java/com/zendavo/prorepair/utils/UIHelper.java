/*
 * Starts SimpleBackActivity with the page to show and, optionally, a bundle of arguments.
 */
package com.zendavo.prorepair.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * @Description UI跳转帮助类
 */
public class UIHelper {
    public static void showRepairRecord(Context context, boolean isPUi) {
        Bundle bundle = new Bundle();
        // Stored under "isPUi", the key RepairRecordFragment reads to pick its title and adapter
        // mode.
        bundle.putSerializable("isPUi",isPUi);
        UIHelper.showSimpleBack(context, SimpleBackPage.REPAIRRECORD, bundle);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page,Bundle bundle) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The arguments bundle travels under BUNDLE_KEY_ARGS and the page's value under
        // BUNDLE_KEY_PAGE.
        intent.putExtra("BUNDLE_KEY_ARGS",bundle);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    public static void sendBroadCast(Context context) {
    }
}
