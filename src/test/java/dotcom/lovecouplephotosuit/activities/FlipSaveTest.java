/*
 * Robolectric tests with native graphics that drive the editor through EditorDriver. They cover
 * flipping each photo, saving after a storage request, trimming the saved picture to what is
 * drawn, and closing when request 101 returns OK. Each test builds its own editor. The save checks
 * read the static savedImagePath and trimmedBitmap that the editor leaves behind, and decode the
 * written JPEG.
 */
package dotcom.lovecouplephotosuit.activities;

import static dotcom.lovecouplephotosuit.activities.EditorDriver.SLOT_1;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.SLOT_2;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.chooseInDialog;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import dotcom.lovecouplephotosuit.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MyConstant;

/** Jobs 6, 9 and 10: flip, save the trimmed picture, and close on request 101. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipSaveTest {

    /**
     * Checks that the file is in the app folder under external storage, named with eight digits,
     * an underscore, six digits and .jpg. It also checks that the decoded size equals
     * trimmedBitmap's and that the editor finished with RESULT_OK.
     */
    private static void assertSavedAndClosed(ImageEditingActivity editor) throws Exception {
        File saved = new File(ImageEditingActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), MyConstant.appFolder), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        assertEquals(ImageEditingActivity.trimmedBitmap.getWidth(), jpeg.getWidth());
        assertEquals(ImageEditingActivity.trimmedBitmap.getHeight(), jpeg.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    /** The smallest box holding every pixel that is not fully transparent. */
    private static Rect opaqueBox(Bitmap bitmap) {
        Rect box = new Rect();
        // Visits every pixel; union grows the box to cover each pixel that is not transparent, so
        // an all-transparent bitmap gives an empty box.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    @Test
    public void flipMirrorsEachPhotoInTurn() {
        EditorDriver driver = new EditorDriver();
        driver.placeBothPhotos();
        View first = driver.editor.findViewById(R.id.iv_img1);
        View second = driver.editor.findViewById(R.id.iv_img2);
        // Each row holds the expected rotationY of the first and second photo after the flip at
        // the same index of flips. Dialog item 0 picks the first photo and item 1 the second.
        float[][] expected = {{180, 0}, {180, 180}, {360, 180}, {180, 180}, {180, 360}};
        int[] flips = {0, 1, 0, 0, 1};
        for (int i = 0; i < flips.length; i++) {
            driver.tap(R.id.iv_flip);
            chooseInDialog(flips[i]);
            assertEquals(expected[i][0], first.getRotationY(), 0);
            assertEquals(expected[i][1], second.getRotationY(), 0);
        }
        // Flipping must leave the frame fully opaque.
        assertEquals(1.0f, driver.editor.findViewById(R.id.iv_frm).getAlpha(), 0);
    }

    @Test
    public void saveAsksForStorageAndSavesOnceGranted() throws Exception {
        EditorDriver driver = new EditorDriver();
        driver.placeBothPhotos();
        driver.tap(R.id.ivSave);
        // An interrupted request comes back with no results and leaves the editor open.
        IntentForResult shown = shadowOf(driver.editor).getNextStartedActivityForResult();
        shadowOf(driver.editor).receiveResult(shown.intent, Activity.RESULT_CANCELED, null);
        assertFalse(driver.editor.isFinishing());
        driver.tap(R.id.ivSave);
        // The second Save asks again under request code 6, and granting it lets the save run.
        driver.answerPermissions(6, PackageManager.PERMISSION_GRANTED);
        assertSavedAndClosed(driver.editor);
        // The frame's border is opaque all round, so nothing is trimmed.
        View frameArea = driver.editor.findViewById(R.id.main_frm);
        assertEquals(frameArea.getWidth(), ImageEditingActivity.trimmedBitmap.getWidth());
        assertEquals(frameArea.getHeight(), ImageEditingActivity.trimmedBitmap.getHeight());
    }

    @Test
    public void saveTrimsThePictureToWhatIsDrawn() throws Exception {
        // A clear frame, two cropped photos at the top corners and a sticker in the middle.
        EditorDriver driver = new EditorDriver(android.R.color.transparent);
        ImageEditingActivity editor = driver.editor;
        // Granted up front, so Save runs without showing a permission screen.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] slots = {SLOT_1, SLOT_2};
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            IntentForResult crop = driver.pickInGallery(driver.openGallery(slots[i]), photo(200, 100, colors[i]));
            CropImageActivity screen = driver.openCrop(crop);
            // Keeps the top-left 60x40 bitmap pixels of the first photo and the top-left 80x40 of
            // the second.
            EditorDriver.cropArea(screen, new RectF(0, 0, 60 + 20 * i, 40));
            screen.findViewById(R.id.btn_done).performClick();
            driver.returnFromCrop(crop, screen);
        }
        driver.tap(R.id.iv_sticker);
        ((AdapterView<?>) editor.findViewById(R.id.grid_Sticker)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        driver.tap(R.id.ivSave);
        assertSavedAndClosed(editor);

        // The picture as it stood for the capture, with the sticker out of edit.
        View frameArea = editor.findViewById(R.id.main_frm);
        Bitmap drawn = Bitmap.createBitmap(frameArea.getWidth(), frameArea.getHeight(), Bitmap.Config.ARGB_8888);
        frameArea.draw(new Canvas(drawn));
        // The box around all drawn pixels. It must be shorter than the frame area, otherwise the
        // check would not show any trimming.
        Rect box = opaqueBox(drawn);
        assertTrue(box.height() < frameArea.getHeight());
        Bitmap trimmed = ImageEditingActivity.trimmedBitmap;
        assertEquals(box.width(), trimmed.getWidth());
        assertEquals(box.height(), trimmed.getHeight());
        // The top corners of the trimmed picture come from the cropped photos: red on the left,
        // blue on the right.
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(Color.BLUE, trimmed.getPixel(trimmed.getWidth() - 1, 0));
    }

    @Test
    public void resultOkUnderRequest101ClosesTheEditor() {
        ImageEditingActivity editor = new EditorDriver().editor;
        Intent next = new Intent(editor, LauncherActivity.class);
        // Any activity started under request code 101 will do; only that code and RESULT_OK
        // matter.
        editor.startActivityForResult(next, 101);
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }
}
