package dotcom.lovecouplephotosuit.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dotcom.lovecouplephotosuit.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Plays the user, and the camera and gallery apps, around an editor opened on the frame. */
final class EditorDriver {
    static final int SLOT_1 = 0, SLOT_2 = 1;
    final ImageEditingActivity editor;

    EditorDriver() {
        this(R.drawable.frame);
    }

    EditorDriver(int frameId) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class)
                .putExtra("FrmID", frameId);
        editor = Robolectric.buildActivity(ImageEditingActivity.class, start).setup().get();
    }

    /** A tap, and the frame drawn after it. */
    void tap(int viewId) {
        editor.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void chooseInDialog(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The user's answer to the permission request the editor made last. */
    void answerPermissions(int expectedCode, int answer) {
        // The framework shows the request as a screen of its own.
        IntentForResult shown = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shown.intent.getAction());
        assertEquals(expectedCode, shown.requestCode);
        PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(editor.getApplication()).grantPermissions(request.requestedPermissions);
        }
        shadowOf(editor).receiveResult(shown.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Add Photo, Choose from Gallery, the slot; grants reading when asked; returns the pick. */
    IntentForResult openGallery(int slot) {
        tap(R.id.iv_gallery);
        chooseInDialog(1);
        chooseInDialog(slot);
        if (editor.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            answerPermissions(5, PackageManager.PERMISSION_GRANTED);
        }
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** The gallery app hands back a content:// image; returns the crop screen's start. */
    IntentForResult pickInGallery(IntentForResult pick, Bitmap image) {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(image)));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /**
     * A camera app that the capture intent resolves to. For a target below 30 the framework has
     * the media provider scan a file:// output first and puts the URI it answers in its place;
     * this provider answers with the file's own URI.
     */
    void installCamera() {
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String path, Bundle extras) {
                Bundle scanned = new Bundle();
                scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                return scanned;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(editor, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        PackageManager pm = editor.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(camera, filter);
    }

    /** The camera app writes the photo where EXTRA_OUTPUT says; returns the crop screen's start. */
    IntentForResult takeWithCamera(IntentForResult capture, Bitmap image) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(png(image));
        }
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    CropImageActivity openCrop(IntentForResult crop) {
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(4, crop.requestCode);
        return Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
    }

    /** Drags over the given pixels of the shown picture and presses Crop. */
    static void cropArea(CropImageActivity screen, RectF pixels) {
        ImageView cropView = screen.findViewById(R.id.iv_crop);
        RectF onScreen = new RectF();
        cropView.getImageMatrix().mapRect(onScreen, pixels);
        drag(cropView, onScreen.left, onScreen.top, onScreen.width(), onScreen.height());
        screen.findViewById(R.id.btn_crop).performClick();
    }

    /** Hands the crop screen's result, whatever it is, back to the editor. */
    void returnFromCrop(IntentForResult crop, CropImageActivity screen) {
        shadowOf(editor).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Gallery to the slot, Done on the crop screen without a crop. */
    void placeFromGallery(int slot, Bitmap image) {
        IntentForResult crop = pickInGallery(openGallery(slot), image);
        CropImageActivity screen = openCrop(crop);
        screen.findViewById(R.id.btn_done).performClick();
        returnFromCrop(crop, screen);
    }

    void placeBothPhotos() {
        placeFromGallery(SLOT_1, photo(40, 60, Color.RED));
        placeFromGallery(SLOT_2, photo(40, 60, Color.BLUE));
    }

    /** A finger goes down at (x, y) on the view's parent, moves by (dx, dy) and lifts. */
    static void drag(View target, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        for (MotionEvent event : new MotionEvent[]{
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0),
                MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0),
                MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0)}) {
            target.dispatchTouchEvent(event);
        }
    }
}
