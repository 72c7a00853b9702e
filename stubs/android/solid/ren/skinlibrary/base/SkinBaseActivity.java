// Stand-in (stubs/) for the skin loader library (solid.ren.skinlibrary, not served): the base of screens that follow the skin.
package solid.ren.skinlibrary.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Registers itself with the SkinManager while alive; a change of skin or font is applied to its
 * views (the font to every TextView).
 */
public class SkinBaseActivity extends AppCompatActivity implements SkinManager.SkinObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        applyFont(getWindow().getDecorView(), SkinManager.getInstance().getTypeface());
    }

    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}
