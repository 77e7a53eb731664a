/*
 * Drives the photo editor through EditorDriver under Robolectric's native graphics, checking how a
 * photo reaches one of the two slots: the source and slot dialogs, the permission request, the
 * gallery or camera intent, the crop screen and the result delivered back to the editor. Outcomes
 * are read from the slot image views, from the static pickedBitmap and cropApplied fields that the
 * crop screen and the editor share, and from the editor's imagesSelected flag read by reflection.
 * The last test moves and scales placed photos with touch events built by hand.
 */
package dotcom.lovecouplephotosuit.activities;

import static dotcom.lovecouplephotosuit.activities.EditorDriver.SLOT_1;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.SLOT_2;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.chooseInDialog;
import static dotcom.lovecouplephotosuit.activities.EditorDriver.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dotcom.lovecouplephotosuit.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MyConstant;

/** Jobs 2 to 5: photos from the gallery and the camera, through the crop screen, moved and zoomed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSlotsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and its
     * own editor activity.
     */
    private final EditorDriver driver = new EditorDriver();
    /**
     * Taken from the driver, so these helpers and every driver call act on one and the same
     * activity.
     */
    private final ImageEditingActivity editor = driver.editor;

    /**
     * On an empty slot getDrawable is null, so getBitmap would throw NullPointerException; that is
     * why the tests expecting an empty slot check getDrawable directly.
     */
    private Bitmap shownIn(int viewId) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(viewId)).getDrawable()).getBitmap();
    }

    private boolean imagesSelected() {
        // Read by field name through reflection, so renaming the field in the editor breaks this
        // helper only when it runs, not when it compiles.
        return ReflectionHelpers.<Boolean>getField(editor, "imagesSelected");
    }

    @Test
    public void galleryIntoSlotOneWithACropThenCameraIntoSlotTwo() throws Exception {
        IntentForResult pick = driver.openGallery(SLOT_1);
        // The gallery path first asks for storage permission under request code 5, then starts the
        // picker under code 2.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals(2, pick.requestCode);
        // A plain red 200 by 100 photo, so any pixel of any crop of it is red.
        IntentForResult crop = driver.pickInGallery(pick, photo(200, 100, Color.RED));
        CropImageActivity cropScreen = driver.openCrop(crop);

        // The user drags over the middle of the photo on the crop screen and presses Crop.
        EditorDriver.cropArea(cropScreen, new RectF(50, 25, 150, 75));
        // The area spans 50 to 150 across and 25 to 75 down, so the crop is 100 by 50; the delta
        // of 1 allows for rounding when the area is mapped onto the bitmap.
        assertTrue(CropImageActivity.cropApplied);
        Bitmap cropped = ImageEditingActivity.pickedBitmap;
        assertEquals(100, cropped.getWidth(), 1);
        assertEquals(50, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        // Done sets RESULT_OK and finishes the crop screen; returnFromCrop then hands that result
        // to the editor.
        cropScreen.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(cropScreen.isFinishing());
        driver.returnFromCrop(crop, cropScreen);

        // assertSame: the slot shows the very bitmap the crop screen left in pickedBitmap, and the
        // slot's layout width is set to that bitmap's width, here 100.
        assertSame(cropped, shownIn(R.id.iv_img1));
        assertEquals(cropped.getWidth(), editor.findViewById(R.id.iv_img1).getLayoutParams().width);
        // One filled slot makes the frame half transparent but does not yet set imagesSelected.
        assertEquals(0.5f, editor.findViewById(R.id.iv_frm).getAlpha(), 0);
        assertFalse(imagesSelected());

        // The camera: both permissions asked under 4, then the capture into the app's folder.
        driver.installCamera();
        driver.tap(R.id.iv_gallery);
        // Item 0 of the source dialog is the camera. Both permissions are then answered under
        // request code 4, and the capture starts under code 1.
        chooseInDialog(0);
        chooseInDialog(SLOT_2);
        driver.answerPermissions(4, PackageManager.PERMISSION_GRANTED);
        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        // The capture's EXTRA_OUTPUT Uri must point to a file directly inside appFolder/Camera
        // under external storage.
        File cameraFolder = new File(Environment.getExternalStorageDirectory(), MyConstant.appFolder + "/Camera");
        assertEquals(cameraFolder.getAbsolutePath(), new File(((android.net.Uri) capture.intent
                .getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()).getParent());
        crop = driver.takeWithCamera(capture, photo(30, 20, Color.GREEN));
        cropScreen = driver.openCrop(crop);
        // cropApplied was left true by the first crop; opening the crop screen clears it. With no
        // area chosen, Done keeps the whole 30 by 20 photo, hence width 30 and green at (10, 10).
        assertFalse(CropImageActivity.cropApplied);
        cropScreen.findViewById(R.id.btn_done).performClick();
        driver.returnFromCrop(crop, cropScreen);

        Bitmap second = shownIn(R.id.iv_img2);
        assertEquals(30, second.getWidth());
        assertEquals(Color.GREEN, second.getPixel(10, 10));
        // Filling slot 2 leaves slot 1 untouched, and with both slots filled imagesSelected
        // becomes true.
        assertSame(cropped, shownIn(R.id.iv_img1));
        assertTrue(imagesSelected());
    }

    @Test
    public void cropWithoutAnAreaAndBackChangeNothing() {
        IntentForResult crop = driver.pickInGallery(driver.openGallery(SLOT_2), photo(80, 80, Color.BLUE));
        CropImageActivity cropScreen = driver.openCrop(crop);
        Bitmap picked = ImageEditingActivity.pickedBitmap;
        cropScreen.findViewById(R.id.btn_crop).performClick();
        assertEquals("Drag over the photo to choose an area", ShadowToast.getTextOfLatestToast());
        assertSame(picked, ImageEditingActivity.pickedBitmap);
        assertFalse(CropImageActivity.cropApplied);

        cropScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropScreen).getResultCode());
        driver.returnFromCrop(crop, cropScreen);
        assertNull(((ImageView) editor.findViewById(R.id.iv_img2)).getDrawable());
    }

    @Test
    public void cancelInEitherDialogPlacesNothing() {
        driver.tap(R.id.iv_gallery);
        chooseInDialog(2);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        driver.tap(R.id.iv_gallery);
        chooseInDialog(1);
        chooseInDialog(2);
        assertNull(shadowOf(editor).getLastRequestedPermission());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNull(((ImageView) editor.findViewById(R.id.iv_img1)).getDrawable());
        assertNull(((ImageView) editor.findViewById(R.id.iv_img2)).getDrawable());
    }

    @Test
    public void cameraDenialShowsTheRationaleOrSendsToSettings() {
        driver.installCamera();
        driver.tap(R.id.iv_gallery);
        chooseInDialog(0);
        chooseInDialog(SLOT_1);
        PackageManager pm = editor.getPackageManager();
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        driver.answerPermissions(4, PackageManager.PERMISSION_DENIED);
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SMS and Location Services Permission required for this app", shadowOf(rationale).getMessage());
        // OK asks again for both.
        Object denied = shadowOf(editor).getLastRequestedPermission();
        rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(denied, shadowOf(editor).getLastRequestedPermission());
        assertEquals(2, shadowOf(editor).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        driver.answerPermissions(4, PackageManager.PERMISSION_DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void galleryDenialAsksAgainOnlyWhileTheUserCanStillAnswer() {
        PackageManager pm = editor.getPackageManager();
        driver.tap(R.id.iv_gallery);
        chooseInDialog(1);
        chooseInDialog(SLOT_1);
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        driver.answerPermissions(5, PackageManager.PERMISSION_DENIED);
        // Never ask again: the system denies at once, so asking again would never end.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        driver.answerPermissions(5, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // An interrupted request comes back with no results.
        driver.tap(R.id.iv_gallery);
        chooseInDialog(1);
        chooseInDialog(SLOT_2);
        IntentForResult shown = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(shown.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNull(((ImageView) editor.findViewById(R.id.iv_img2)).getDrawable());
    }

    @Test
    public void onePhotoDragsAndTwoFingersPinchIt() {
        driver.placeBothPhotos();
        View frameArea = editor.findViewById(R.id.main_frm);
        View first = editor.findViewById(R.id.iv_img1);
        View second = editor.findViewById(R.id.iv_img2);

        EditorDriver.drag(frameArea, 60, 100, 30, 20);
        assertEquals(30, first.getTranslationX(), 0.01);
        assertEquals(20, first.getTranslationY(), 0.01);
        assertEquals(0, second.getTranslationX(), 0);

        // Two fingers 40 apart on photo 2 move to 80 apart: twice the size.
        float y = 100;
        long now = SystemClock.uptimeMillis();
        frameArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 220, y, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second finger
        // as the one going down.
        frameArea.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 260, y));
        frameArea.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 200, 280, y));
        assertEquals(2, second.getScaleX(), 0.01);
        assertEquals(2, second.getScaleY(), 0.01);
        assertEquals(0, second.getRotationY(), 0);
        assertEquals(1, first.getScaleX(), 0);
    }

    /**
     * Builds an event with two pointers, ids 0 and 1, at x0 and x1 on one row y, timed 10 ms after
     * downTime; the later arguments are meta state 0, button state 0, precision 1 in both axes,
     * and device, edge flags, source and flags all 0.
     */
    private static MotionEvent twoFingers(long downTime, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        return MotionEvent.obtain(downTime, downTime + 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
