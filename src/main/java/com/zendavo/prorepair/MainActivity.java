/*
 * Shows the main screen and opens ProRepairActivity when its repair image is tapped.
 */
package com.zendavo.prorepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.prorepair.ui.ProRepairActivity;

public class MainActivity extends Activity {

    private ImageView proRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout must contain iv_pro_repair; otherwise findViewById returns null and setting
        // the listener throws.
        proRepair = findViewById(R.id.iv_pro_repair);

        proRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras.
                Intent intent = new Intent(getBaseContext(), ProRepairActivity.class);
                startActivity(intent);
            }
        });
    }

}
