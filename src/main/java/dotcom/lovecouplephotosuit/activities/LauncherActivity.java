/*
 * Opens the editor with the default frame drawable under the "FrmID" extra, then finishes so this
 * screen does not stay on the back stack.
 */
package dotcom.lovecouplephotosuit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dotcom.lovecouplephotosuit.R;

/** The app's start: opens the editor on the frame. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ImageEditingActivity.class).putExtra("FrmID", R.drawable.frame));
        finish();
    }
}
