package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * The common base of the app's screens: full-screen, portrait, and a fade when a screen is left.
 */
public class BaseActivity extends Activity {

    protected void initBaseViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void initBaseFeatures() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void afterLeavingScreen() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
