/*
 * Opens the device option sheet with a fixed code and row and checks what it hands back. Tapping
 * delete finishes the sheet with RESULT_OK and "where" set to "2"; tapping rename does the same
 * with "1". Either way the intent carries back the code and position the sheet was started with.
 * Started with "where" as "un", the sheet hides delete, and cancel finishes it with
 * RESULT_CANCELED.
 */
package com.zendavo.nulleLibrary.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A device's option sheet answers which option was chosen, for which device and row. */
@RunWith(RobolectricTestRunner.class)
public class SetUnClassificationDeviceActivityTest {

    @Test
    public void renameAndDeleteAreReturnedWithTheDeviceAndItsRow() {
        SetUnClassificationDeviceActivity sheet = open(null);
        assertEquals("修改名称", ((TextView) sheet.findViewById(R.id.tv_bj)).getText().toString());
        sheet.findViewById(R.id.rl_shanchu).performClick();
        Intent deleted = shadowOf(sheet).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals("2", deleted.getStringExtra("where"));
        assertEquals("D-17", deleted.getStringExtra("code"));
        assertEquals("3", deleted.getStringExtra("position"));

        // A fresh sheet, since the first one has already finished.
        SetUnClassificationDeviceActivity again = open(null);
        again.findViewById(R.id.rl_bianji).performClick();
        assertEquals("1", shadowOf(again).getResultIntent().getStringExtra("where"));
    }

    @Test
    public void unclassifiedDeviceOffersNoDeleteAndCancelReturnsNothing() {
        SetUnClassificationDeviceActivity sheet = open("un");
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_shanchu).getVisibility());
        sheet.findViewById(R.id.button_cancle).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    private static SetUnClassificationDeviceActivity open(String where) {
        // The code and position given here are what the result intent must echo back; "where" may
        // be null.
        Intent intent = new Intent().putExtra("code", "D-17").putExtra("where", where).putExtra("position", "3");
        return Robolectric.buildActivity(SetUnClassificationDeviceActivity.class, intent).setup().get();
    }
}
