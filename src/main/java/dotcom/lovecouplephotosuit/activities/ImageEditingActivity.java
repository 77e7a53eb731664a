/*
 * Lets the user place two photos inside a frame drawable chosen by the launching screen, add
 * picture stickers and text stickers over them, mirror either photo, and save a trimmed snapshot
 * as a JPEG. The gallery button opens two chained dialogs: the first picks camera or gallery, the
 * second picks a photo slot. Both choices are kept in boolean fields until the camera (request 1)
 * or gallery (request 2) returns, the picture passes through CropImageActivity (request 4), and
 * setPickedImage puts it into that slot. Once both slots hold a photo, imagesSelected unlocks
 * text, flip, sticker and save. Save snapshots mainFrame, crops away the fully transparent border,
 * writes the file and finishes with RESULT_OK. Bitmaps are exchanged with the other screens
 * through public static fields.
 */
package dotcom.lovecouplephotosuit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dotcom.lovecouplephotosuit.R;
import dotcom.lovecouplephotosuit.utility.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.EditCallback;
import unnamed.ImageTouchListener;
import unnamed.MyConstant;
import unnamed.StickerAdapter;
import unnamed.StickerView;
import unnamed.TextStickerView;

/**
 * Registered as the click listener for each tool button in initViews. Every case in onClick is
 * chosen by the clicked view's id.
 */
public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that other screens can reach them without passing them through an intent. The
     * current one survives only as long as the process does.
     */
    public static Bitmap originalBitmap;
    /**
     * Holds the last camera or gallery picture; case 4 of onActivityResult places this value into
     * the chosen slot after the crop screen returns.
     */
    public static Bitmap pickedBitmap;
    /**
     * Set by saveAndFinish only after the JPEG was written, so it always matches the saved file.
     */
    public static Bitmap trimmedBitmap;
    /**
     * Absolute path of the last JPEG written, or null when the last write failed; saveAndFinish
     * reads it to decide whether to finish.
     */
    public static String savedImagePath;

    Bundle extras;
    /**
     * Drawable resource id read from the "FrmID" extra; a missing key reads as 0.
     */
    private int frameId;
    /**
     * Becomes true once both photo slots have been filled and is never set back to false here;
     * text, flip, sticker and save all check it first.
     */
    private Boolean imagesSelected = false;
    /**
     * File the camera app is told to write into; case 1 of onActivityResult decodes the picture
     * from it.
     */
    File cameraFile = null;

    private HorizontalListView stickerListView;
    private StickerAdapter stickerAdapter;
    private int selectedStickerResId;
    private Boolean textToolReady = true;
    private Boolean effectEnabled = true;
    /**
     * Set together with the sticker list's visibility in onClick, but a sticker pick or a touch on
     * the frame hides the list without updating it.
     */
    private Boolean stickerPanelHidden = true;
    private Boolean flipEnabled = true;


    private RelativeLayout mainFrame;
    private ImageView image1View;
    private ImageView image2View;
    private FrameLayout stickerLayer;
    /**
     * Every picture sticker and text sticker in the order added; onTop moves one to the end of
     * this list.
     */
    private ArrayList<View> stickerViews;
    /**
     * The picture sticker in edit mode, or the one that was last; setActiveSticker keeps at most
     * one picture sticker in edit mode.
     */
    private StickerView activeSticker;
    /**
     * Same role as activeSticker, for text stickers made through request 7.
     */
    private TextStickerView activeTextSticker;
    ArrayList<Integer> stickerIds;

    ImageView galleryButton,effectButton,brightnessButton,stickerButton,textButton,saveButton;
    private ImageView flipButton;
    ImageView frameView;

    /**
     * Source picked in showAddPhotoDialog and read in showSetImageDialog; at most one of the two
     * is true.
     */
    boolean cameraSelected = false;
    boolean gallerySelected = false;
    /**
     * Slot picked in showSetImageDialog. These must keep their values through the camera or
     * gallery and the crop screen, because setPickedImage reads them only when request 4 returns.
     */
    boolean image1Selected = false;
    boolean image2Selected = false;
    /**
     * Set once a slot has received a picture; both true makes imagesSelected true.
     */
    boolean image1Loaded = false;
    boolean image2Loaded = false;

    /**
     * A 4x5 colour matrix in the row-major layout of android.graphics.ColorMatrix: each row keeps
     * its own channel at 1.0 with no offset, so every colour passes unchanged.
     */
    public float[] identityMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_editing);

        // The launching intent must carry extras with an int "FrmID", the drawable shown in
        // frameView. Without extras, getExtras returns null and this line throws.
        extras = getIntent().getExtras();
        frameId = extras.getInt("FrmID");

        // setContentView must come first, because every findViewById after it looks in that
        // layout.
        initBaseViews();
        initBaseFeatures();

        // frameId has to be read before this call, since initViews loads it into frameView.
        initViews();

    }

    /**
     * First of two chained dialogs. It only records the source and then opens showSetImageDialog,
     * which launches the camera or gallery.
     */
    private void showAddPhotoDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by label text, so each label here must stay identical to the
                // one in the options array.
                if (options[item].equals("Take Photo")) {
                    cameraSelected = true;
                    gallerySelected = false;
                    showSetImageDialog();

                } else if (options[item].equals("Choose from Gallery")) {
                    gallerySelected = true;
                    cameraSelected = false;
                    showSetImageDialog();

                } else if (options[item].equals("Cancel")) {
                    cameraSelected = false;
                    gallerySelected = false;
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Second dialog. It records the slot before launching anything, because the result arrives
     * only after the picture has been chosen and cropped.
     */
    void showSetImageDialog() {
        final CharSequence[] options = {"Set Image1", "Set Image2", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Set Image1")) {
                    image1Selected = true;
                    image2Selected = false;

                    if (cameraSelected) {
                        // Below Marshmallow, permissions are granted at install time, so the
                        // camera opens at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When permissions are missing, the request is made under code 4 and
                            // onRequestPermissionsResult calls openCamera after the grant.
                            if (checkCameraAndStoragePermissions()) {
                              openCamera();
                            }
                        } else {
                            openCamera();
                        }
                    } else if (gallerySelected) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The gallery needs only the read permission. Request code 5 leads
                            // onRequestPermissionsResult back to pickFromGallery.
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                pickFromGallery();
                            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            }

                        } else {
                            pickFromGallery();
                        }

                    }

                } else if (options[item].equals("Set Image2")) {
                    image2Selected = true;
                    image1Selected = false;

                    if (cameraSelected) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkCameraAndStoragePermissions()) {
                                openCamera();
                            }
                        } else {
                            openCamera();
                        }
                    } else if (gallerySelected) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                pickFromGallery();
                            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            }
                        } else {
                            pickFromGallery();
                        }
                    }

                } else if (options[item].equals("Cancel")) {
                    image1Selected = false;
                    image2Selected = false;
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }


        /**
         * Android delivers onActivityResult just before onResume, so any sticker left in edit
         * mode, including a text sticker just made active by request 7, leaves edit mode here.
         */
        @Override
    protected void onResume() {
        super.onResume();
        editStateCallback.exitEditMode();
    }

    /**
     * Shared by the touch listeners of both photos, the frame's touch listener and the tool
     * buttons. It switches off edit mode but keeps both references, so the onEdit handlers can
     * still call setInEdit(false) on them later.
     */
    EditCallback editStateCallback = new EditCallback() {
        @Override
        public void exitEditMode() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            if (activeTextSticker != null) {
                activeTextSticker.setInEdit(false);
            }
        }
    };

    /**
     * Finds the views and attaches listeners. stickerViews is created here, before any sticker can
     * be picked.
     */
    private void initViews() {
        stickerViews = new ArrayList<View>();
        stickerLayer = (FrameLayout) findViewById(R.id.fl_Sticker);

        galleryButton = (ImageView)findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);

        effectButton = (ImageView)findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);

        brightnessButton = (ImageView)findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);

        stickerButton = (ImageView)findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);

        textButton = (ImageView)findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);

        flipButton = (ImageView) findViewById(R.id.iv_flip);
        flipButton.setOnClickListener(this);

        mainFrame = (RelativeLayout) findViewById(R.id.main_frm);

        // Also builds stickerIds, which the adapter and the item click handler index by position.
        initStickerList();


        image1View = (ImageView) findViewById(R.id.iv_img1);
        image2View = (ImageView) findViewById(R.id.iv_img2);

        // Each photo gets its own listener instance, and both are given editStateCallback.
        image1View.setOnTouchListener(new ImageTouchListener(editStateCallback));
        image2View.setOnTouchListener(new ImageTouchListener(editStateCallback));

        frameView = (ImageView) findViewById(R.id.iv_frm);
        // An id of 0 from a missing "FrmID" matches no resource, so getDrawable throws
        // Resources.NotFoundException.
        frameView.setImageDrawable(getResources().getDrawable(frameId));

        // A touch on the frame closes sticker editing and hides the sticker list.
        frameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editStateCallback.exitEditMode();
                stickerListView.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so Android goes on to offer it to
                // the views beneath the frame.
                return false;
            }
        });

        saveButton = (ImageView)findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);


    }
    /**
     * Each click on a list item creates a new StickerView for that resource. It wires up the
     * view's delete, edit and to-front callbacks, adds the view to stickerLayer and stickerViews,
     * makes it the active sticker and hides the list.
     */
    private void initStickerList() {
        loadStickerIds();
        stickerListView = (HorizontalListView) findViewById(R.id.grid_Sticker);


        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final StickerView sticker = new StickerView(ImageEditingActivity.this);
                // The adapter was built from this same list, so position indexes it directly.
                selectedStickerResId = stickerIds.get(position);
                sticker.setImageResource(selectedStickerResId);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // The sticker is removed from both the bookkeeping list and the layer, so
                        // the two stay in step.
                        stickerViews.remove(sticker);
                        stickerLayer.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // activeSticker is not null here, because every sticker is made active by
                        // setActiveSticker when it is added.
                        activeSticker.setInEdit(false);
                        activeSticker = stickerView;
                        activeSticker.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Example: with [a, b, c] and onTop(a), index 0 is not the last index 2,
                        // so a is removed, which gives [b, c], and appended, which gives [b, c,
                        // a].
                        int position = stickerViews.indexOf(stickerView);
                        if (position == stickerViews.size() - 1) {
                            return;
                        }
                        StickerView sticker = (StickerView) stickerViews.remove(position);
                        stickerViews.add(stickerViews.size(), sticker);
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // addView applies layoutParams to the child, so the sticker fills the layer,
                // centred, in place of the 200x200 params set just before.
                stickerLayer.addView(sticker, layoutParams);
                stickerViews.add(sticker);
                // Makes the new sticker the only picture sticker in edit mode.
                setActiveSticker(sticker);
                stickerListView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Takes the previous sticker out of edit mode before handing edit mode to the new one, so that
     * only one picture sticker is in edit mode at a time.
     */
    private void setActiveSticker(StickerView sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        activeSticker.setInEdit(true);
    }
    /**
     * Same rule as setActiveSticker, kept separately for text stickers.
     */
    private void setActiveTextSticker(TextStickerView textSticker) {
        if (activeTextSticker != null) {
            activeTextSticker.setInEdit(false);
        }
        activeTextSticker = textSticker;
        activeTextSticker.setInEdit(true);
    }

    /**
     * The order here is the order the list shows, and onItemClick relies on it through position.
     */
    private void loadStickerIds() {
        stickerIds = new ArrayList<Integer>();
        stickerIds.add(R.mipmap.s1);
        stickerIds.add(R.mipmap.s2);
        stickerIds.add(R.mipmap.s3);
        stickerIds.add(R.mipmap.s4);
        stickerIds.add(R.mipmap.s5);
        stickerIds.add(R.mipmap.s6);
        stickerIds.add(R.mipmap.s7);
        stickerIds.add(R.mipmap.s8);
        stickerIds.add(R.mipmap.s9);
        stickerIds.add(R.mipmap.s10);
        stickerIds.add(R.mipmap.s11);
        stickerIds.add(R.mipmap.s12);
        stickerIds.add(R.mipmap.s13);
        stickerIds.add(R.mipmap.s14);
        stickerIds.add(R.mipmap.s15);

    }

    /**
     * The gallery button works at any time. Text, flip and sticker need both photos, and save
     * checks the same flag before writing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_gallery:
                showAddPhotoDialog();
                break;

            case R.id.iv_text:

                if (!imagesSelected) {
                    Toast.makeText(ImageEditingActivity.this, "Select Photo.......", Toast.LENGTH_SHORT).show();
                }
                else {

                     // Case 4 of onActivityResult dims the frame to half opacity; each tool sets
                     // it back to full opacity.
                     frameView.setAlpha(1.0f);
                     editStateCallback.exitEditMode();
                     stickerListView.setVisibility(View.GONE);
                     stickerPanelHidden = true;
                     textToolReady = true;
                     Intent addTextIntent = new Intent(ImageEditingActivity.this,AddTextActivity.class);
                     // Request 7 returns to case 7 of onActivityResult, which builds a text
                     // sticker from AddTextActivity.textBitmap.
                     startActivityForResult(addTextIntent,7);
                }
                break;

            case R.id.iv_flip:
                if (!imagesSelected) {
                    Toast.makeText(ImageEditingActivity.this, "Select Photo", Toast.LENGTH_SHORT).show();
                }
                else {
                    editStateCallback.exitEditMode();
                    frameView.setAlpha(1.0f);
                    // show does not block, so the lines after it run before the user picks an
                    // option.
                    showFlipDialog();


                    if (flipEnabled) {
                        stickerListView.setVisibility(View.GONE);

                    }
                    else {
                        stickerListView.setVisibility(View.GONE);
                        stickerPanelHidden = true;
                    }
                }
                break;

            case R.id.iv_sticker:
                if (!imagesSelected) {
                    Toast.makeText(ImageEditingActivity.this, "Select Photo.......", Toast.LENGTH_SHORT).show();
                }
                else {
                    editStateCallback.exitEditMode();
                    frameView.setAlpha(1.0f);

                    // Each press toggles the list's visibility, which a sticker pick or a touch on
                    // the frame also clears.
                    if (stickerListView.getVisibility() != View.VISIBLE) {
                        stickerListView.setVisibility(View.VISIBLE);
                        stickerPanelHidden = false;
                    }
                    else {
                        stickerListView.setVisibility(View.GONE);
                        stickerPanelHidden = true;
                        textToolReady = true;
                    }
                }
                break;

            // Edit mode is closed, the frame made opaque and the list hidden before the snapshot
            // is taken, so the saved picture shows the frame at full opacity.
            case R.id.ivSave:
                editStateCallback.exitEditMode();
                frameView.setAlpha(1.0f);
                stickerListView.setVisibility(View.GONE);
                if (imagesSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveAndFinish();
                        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Request 6 makes onRequestPermissionsResult call saveAndFinish once
                            // the permission is granted; a denial saves nothing.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                        }
                    } else {
                        saveAndFinish();
                    }
                }
                else {
                    Toast.makeText(ImageEditingActivity.this, "Image is not selected ", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

        /**
         * Mirrors one photo by toggling its Y rotation. Example: 0 becomes 180, 180 becomes 360,
         * and 360 becomes 180 again; 360 looks the same as 0.
         */
        void showFlipDialog() {
        final CharSequence[] options = {"Flip Image1", "Flip Image2", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Flip Image1")) {

                    float rotateYValue = image1View.getRotationY();
                    if (rotateYValue != 0 && rotateYValue != 360) {
                        image1View.setRotationY(360);

                    }
                    else {
                        image1View.setRotationY(180);
                    }

                } else if (options[item].equals("Flip Image2")) {
                    float rotateYValue = image2View.getRotationY();
                    if (rotateYValue != 0 && rotateYValue != 360) {
                        image2View.setRotationY(360);

                    }
                    else {
                        image2View.setRotationY(180);
                    }

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();


    }

    /**
     * The steps must run in this order: capture, write, check the path, then publish the bitmap
     * and finish. The check has to follow the write, because saveBitmapToStorage signals failure
     * only by nulling savedImagePath.
     */
    private void saveAndFinish() {
        Bitmap saveBitmap = captureTrimmedBitmap();
                    /*Now save the created image to storage */
        saveBitmapToStorage(saveBitmap);
        if (savedImagePath == null) {
            // Nothing was written: the editor stays open with the picture, and the user may retry.
            Toast.makeText(ImageEditingActivity.this, "Image is not saved", Toast.LENGTH_LONG).show();
            return;
        }
        trimmedBitmap = saveBitmap;
            /* Finish the Activity */
        setResult(RESULT_OK);
        finish();
        afterLeavingScreen();
    }

    /**
     * Snapshots mainFrame and crops it to the smallest rectangle that contains every pixel not
     * equal to Color.TRANSPARENT. It calls getPixel once for each pixel, on the calling thread.
     */
    private Bitmap captureTrimmedBitmap() {
        // The following method shall be used to create the bounding box to wrap the
        // outer drawn frame.
        int bottom = 0;
        int top = 0;
        int left = 0;
        int right = 0;

       // The cache exists only while enabled, so the copy must be taken before it is
       // disabled; without the copy the pixels would belong to a cache that is being
       // released.
       mainFrame.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }

        mainFrame.setDrawingCacheEnabled(false);

        // All four bounds start at the far edge, so the first opaque pixel lowers each of them.
        // Example: height 200 with opaque rows 15 to 179 gives top 15, bottom 200 - 179 = 21 and
        // newHeight 200 - 15 - 21 + 1 = 165.
        int height = bitmap.getHeight();
        top = height;
        bottom = height;
        int width = bitmap.getWidth();
        right = width;
        left = width;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Color.TRANSPARENT is 0, so only pixels whose colour and alpha bits are all zero
                // are skipped; a pixel with zero alpha but colour bits set still counts as
                // content.
                if (bitmap.getPixel(x, y) == Color.TRANSPARENT) {
                    continue;
                }
                // left ends as the smallest x of any opaque pixel, and top as the smallest
                // y.
                if ((x - left) < 0) {
                    left = x;
                }
                // right ends as width minus the largest opaque x, and bottom as height minus
                // the largest opaque y.
                if ((width - x - right) < 0) {
                    right = width - x;
                }
                if ((y - top) < 0) {
                    top = y;
                }
                if ((height - y - bottom) < 0) {
                    bottom = height - y;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        // Worked example: width 100 with opaque pixels only in columns 10 to 89 gives left 10,
        // right 100 - 89 = 11, newWidth 100 - 10 - 11 + 1 = 80. If every pixel is transparent, left
        // and right both stay at width, the size comes out negative and createBitmap throws.
        int newWidth = width - left - right + 1;
        int newHeight = height - top - bottom + 1;
        // left + newWidth equals the largest opaque x plus one, so the crop never runs past the
        // source edge.
        bitmap = Bitmap.createBitmap(bitmap, left, top, newWidth, newHeight);

        return bitmap;
    }
    /**
     * Returns true only when the camera and write permissions are both already granted. Otherwise
     * it requests the missing ones under code 4 and returns false, so the caller does not open the
     * camera; onRequestPermissionsResult opens it after the grant.
     */
    private boolean checkCameraAndStoragePermissions() {
        int cameraPermissionStatus = ContextCompat.checkSelfPermission(ImageEditingActivity.this, Manifest.permission.CAMERA);
        int storagePermissionStatus = ContextCompat.checkSelfPermission(ImageEditingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionStatus != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (cameraPermissionStatus != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(ImageEditingActivity.this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }

        return true;
    }
    /**
     * Writes a JPEG at quality 100 to the app folder under external storage. The name is only as
     * fine as the second, so two saves within the same second go to the same file. Write errors
     * are printed and leave savedImagePath null.
     */
    private void saveBitmapToStorage(Bitmap bitmap) {
        Log.v("TAG", "saveBitmapToStorage is called");
        File sd = Environment.getExternalStorageDirectory();
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws, and the catch sets savedImagePath back to null.
        File root = new File(sd.getAbsolutePath() + "/" + MyConstant.appFolder);
        root.mkdirs();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = simpleDateFormat.format(new Date());
        String fileName = date + ".jpg";
        File file = new File(root, fileName);
        // This URI form is only logged.
        String savedImageUri = "file://" + sd.getAbsolutePath() + "/" + MyConstant.appFolder + "/" + fileName;
        // savedImagePath is set before the write and goes back to null if the write fails.
        savedImagePath = sd.getAbsolutePath() + "/" + MyConstant.appFolder + "/" + fileName;
        Log.d("cache uri=", savedImageUri);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress answers false when a write fails, for instance on a full storage.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG not written: " + file);
            }
            out.flush();
            out.close();
            // The scan comes once the file is written, so that the gallery indexes the picture.
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{savedImagePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String newPath, Uri newUri) {
                            Log.i("ExternalStorage", "Scanned " + newPath + ":");

                            Log.i("ExternalStorage", "-> uri=" + newUri);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
        }
    }

    /**
     * Request 2 returns to case 2 of onActivityResult, which reads the picked URI from
     * data.getData().
     */
    private void pickFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 2);
    }
    /**
     * When no app can handle the capture intent, or the file cannot be created, nothing is
     * launched and the user gets no message.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = createImageFile();
            } catch (IOException ex) {
                Log.e("ImageEditingActivity", "opencamera: ",ex );

            }
            if (cameraFile != null) {
                // With EXTRA_OUTPUT the camera app writes the full-size picture into cameraFile,
                // which case 1 of onActivityResult then decodes.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 1);
            }

        }

    }
    /**
     * createTempFile adds a unique part between the prefix and ".jpg", so two captures in the same
     * second still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir;
        File sd = Environment.getExternalStorageDirectory();
        storageDir = new File(sd.getAbsolutePath() + "/" + MyConstant.appFolder + "/Camera");
        storageDir.mkdirs();

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraFileUri = "file:/" + image.getAbsolutePath();

        return image;
    }

    private String cameraFileUri;

    /**
     * Only RESULT_OK results are handled; a cancelled camera, gallery, crop or text screen leaves
     * everything as it was. Camera and gallery both lead to the crop screen under request 4, and
     * its return places pickedBitmap into the slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(cameraFile));

                    } catch (IOException e) {
                        e.printStackTrace();

                    }

                    // The crop screen is started under request 4, so its return runs case 4.
                    Intent i = new Intent(this, CropImageActivity.class);
                    startActivityForResult(i, 4);
                    break;
                case 2:
                    // The gallery's result carries the picked image's content URI.
                    Uri selectedImage = data.getData();
                    try {
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent iCrop = new Intent(this, CropImageActivity.class);
                    startActivityForResult(iCrop, 4);
                    afterLeavingScreen();

                    break;
                case 4:
                    // Uses the slot stored by showSetImageDialog, then dims the frame to half
                    // opacity until a tool button or save sets it back to full.
                    setPickedImage(pickedBitmap);
                    frameView.setAlpha(0.5f);
                    break;
                case 7:
                    // The text sticker is kept in the same stickerViews list as picture stickers,
                    // so delete and to-front work on one combined order.
                    final TextStickerView textSticker = new TextStickerView(this);
                    textSticker.setBitmap(AddTextActivity.textBitmap);
                    FrameLayout.LayoutParams layoutParamsText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    stickerLayer.addView(textSticker, layoutParamsText);
                    stickerViews.add(textSticker);
                    textSticker.setInEdit(true);
                    setActiveTextSticker(textSticker);
                    textSticker.setOperationListener(new TextStickerView.OperationListener() {
                        @Override
                        public void onDelete() {
                            stickerViews.remove(textSticker);
                            stickerLayer.removeView(textSticker);
                        }

                        @Override
                        public void onEdit(TextStickerView stickerView) {
                            // activeTextSticker is not null here, because setActiveTextSticker
                            // runs before this listener can fire.
                            activeTextSticker.setInEdit(false);
                            activeTextSticker = stickerView;
                            activeTextSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(TextStickerView stickerView) {
                            int position = stickerViews.indexOf(stickerView);
                            if (position == stickerViews.size() - 1) {
                                return;
                            }
                            // The element removed is stickerView itself, so this cast holds even
                            // though stickerViews mixes both kinds of view.
                            TextStickerView textSticker = (TextStickerView) stickerViews.remove(position);
                            stickerViews.add(stickerViews.size(), textSticker);
                        }
                    });
                    break;


                // When a screen started under code 101 returns OK, this screen also finishes with
                // RESULT_OK.
                case 101:
                    setResult(RESULT_OK);
                    finish();
            }
        }

    }
    


    /**
     * The parameter hides the static field of the same name. If neither slot flag is set, the
     * picture is dropped, but the last check still runs.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void setPickedImage(Bitmap pickedBitmap) {
        if (image1Selected){
            // After a crop, the view is sized to the bitmap's pixel size; for example, a 300x400
            // crop gives a 300x400 px view. Otherwise the size from the layout is kept.
            if (CropImageActivity.cropApplied){
                image1View.getLayoutParams().width = pickedBitmap.getWidth();
                image1View.getLayoutParams().height = pickedBitmap.getHeight();
            }
            image1View.setImageBitmap(pickedBitmap);
            // Each placement attaches a new listener instance in place of the one attached in
            // initViews.
            image1View.setOnTouchListener(new ImageTouchListener(editStateCallback));
            image1Loaded = true;
        }
        else if (image2Selected){
            if (CropImageActivity.cropApplied){
                image2View.getLayoutParams().width = pickedBitmap.getWidth();
                image2View.getLayoutParams().height = pickedBitmap.getHeight();
            }
            image2View.setImageBitmap(pickedBitmap);
            image2View.setOnTouchListener(new ImageTouchListener(editStateCallback));
            image2Loaded = true;
        }
        // Needs both slots, in either order; replacing a photo in a slot that is already filled
        // changes nothing here.
        if (image1Loaded && image2Loaded){
            imagesSelected = true;
        }


    }

    /**
     * Request code 4 is the camera plus storage request from checkCameraAndStoragePermissions;
     * code 5 is the single storage request of the gallery, code 6 that of Save.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        switch (requestCode) {

            // Both entries default to granted, so a permission missing from this request counts as
            // granted. Example: only CAMERA was requested and the user grants it; storage keeps
            // its default, both checks pass and openCamera runs. An empty grantResults array, from
            // an interrupted request, does nothing.
            case 4:
                //requestCode=4 for cameraAndStoragePermission
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("ImageEditingActivity", "sms & location services permission granted");
                        // process the normal flow
                        openCamera();

                        //else any one or both the permissions are not granted
                    } else {

                        Log.d("ImageEditingActivity", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        //shouldShowRequestPermissionRationale will return true
                        //show the dialog saying its necessary and try again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionRationale("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Cancel reaches this same listener with BUTTON_NEGATIVE,
                                    // which matches no case, so it only closes the dialog.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkCameraAndStoragePermissions();
                                            break;

                                    }
                                }
                            });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(ImageEditingActivity.this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }

                break;

            case 5:
                // An interrupted request has no results. A denial is asked again only while the
                // user can still answer; after "never ask again" the system would deny at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else if (grantResults.length > 0) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                break;

            // A denial of the write permission leaves the editor open without a message.
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveAndFinish();
                }
                break;
        }



    }

    /**
     * Both buttons share okListener, which tells them apart by the which argument.
     */
    private void showPermissionRationale(String msg,  DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    
}
