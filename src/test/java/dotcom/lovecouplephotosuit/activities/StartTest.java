/*
 * Starts the launcher and checks that it finishes after opening the editor with the frame drawable
 * in the "FrmID" extra. Builds the editor from that same intent and checks the frame is drawn,
 * Save is visible and the sticker list is hidden. Saves a picture of the screen to
 * target/editor.png. Checks that the text, flip, sticker and save tools each show a toast while no
 * photo is placed, and that the sticker list stays hidden.
 */
package dotcom.lovecouplephotosuit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import dotcom.lovecouplephotosuit.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the launcher opens the editor on the frame; each tool asks for photos first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensEditorOnFrameAndToolsAskForPhotos() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.frame, next.getIntExtra("FrmID", 0));
        assertEquals(true, launcher.isFinishing());

        // Built from the launcher's own intent, so the editor receives exactly the FrmID extra the
        // launcher put in it.
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        ImageView frame = editor.findViewById(R.id.iv_frm);
        assertNotNull(frame.getDrawable());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivSave).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());

        // What a user sees, kept for the README's start command.
        View root = editor.getWindow().getDecorView();
        // The decor view has been laid out by setup, so its width and height are the screen size;
        // FileOutputStream does not create folders, so a target folder must already exist in the
        // working directory.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(new File("target/editor.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        editor.findViewById(R.id.iv_text).performClick();
        assertEquals("Select Photo.......", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.iv_flip).performClick();
        assertEquals("Select Photo", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next check can pass only on a toast shown by the
        // sticker tool.
        ShadowToast.reset();
        editor.findViewById(R.id.iv_sticker).performClick();
        assertEquals("Select Photo.......", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.ivSave).performClick();
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        // Save with no photo must not open the sticker list as a side effect.
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());
    }
}
