/*
 * Runs the drawing board screen: toolbar buttons, seek bars and popup menus are wired to a
 * DrawingView, and each user choice is mirrored into this activity's private SharedPreferences so
 * that onCreate can restore it on the next launch. Background choices are kept as mutually
 * exclusive keys. Each menu branch sets one key and removes the others, and onCreate replays the
 * saved flags and then a saved color. Every color pick goes through the single callback D, which
 * uses the pickingTextColor and pickingBackColor flags set just before the dialog opens. Saving
 * and sharing render views into bitmaps and hand them to MediaStore or a share chooser.
 */
package com.velmetra.drawing.board;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import c.b.a.f;
import c.b.a.g;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.velmetra.drawing.board.exit.ExitActivity;
import com.velmetra.drawing.board.view.DrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MainActivity extends AppCompatActivity implements g {
    /**
     * Passed to the picker builder's b call by both places that open the color dialog.
     */
    public static final int DEFAULT_VALUE = 0;

    private ImageView penButton, eraserButton, colorPickerButton, undoButton, redoButton, backgroundMenuButton, popupMenuButton;

    private SeekBar penStrokeBar, eraserStrokeBar;

    private LinearLayout drawLayout;

    private DrawingView drawingView;

    /**
     * The board, pen and has* flags mirror saved preference keys. The two picking flags only route
     * the next color chosen in D.
     */
    boolean pickingTextColor, pickingBackColor, penRound, penSquare, hasBackColor, hasTextColor, blackBackground, whiteBackground, greenBackground, paperBackground, hasPenSize, hasEraserSize;

    /**
     * Stored 0 cannot be told apart from "never set", so these colors are applied only when the
     * matching has* flag is true.
     */
    int textColor, backColor;

    float penSize, eraserSize;

    SharedPreferences preferences;

    /**
     * One editor is shared for the activity's lifetime. Any put or remove stays pending until the
     * next apply call, made from any handler, writes it together with everything else queued.
     */
    SharedPreferences.Editor preferencesEditor;

    /**
     * Tags the gallery request so onActivityResult can recognise its result.
     */
    private int imageRequestCode = 1001;

    /**
     * When false, onDestroy clears every saved preference before the final apply.
     */
    boolean keepSettings = true;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "CommitPrefEdits"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startApp_id), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_main2);
        preferences = getPreferences(MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();

        preferences.getBoolean("isImageUriString", false);
        // Missing keys default to false or 0, so on a first launch none of the restores below take
        // effect.
        blackBackground = preferences.getBoolean("black_bc", false);

        whiteBackground = preferences.getBoolean("white_bc", false);

        greenBackground = preferences.getBoolean("green_bc", false);

        paperBackground = preferences.getBoolean("paper_bc", false);

        penRound = preferences.getBoolean("pen_round_bool", false);

        penSquare = preferences.getBoolean("pen_square_bool", false);

        hasBackColor = preferences.getBoolean("backColor_bool", false);

        hasTextColor = preferences.getBoolean("textColor_bool", false);

        hasEraserSize = preferences.getBoolean("isEraserSize", false);

        hasPenSize = preferences.getBoolean("isPenSize", false);

        textColor = preferences.getInt("textColor", 0);

        backColor = preferences.getInt("backColor", 0);

        eraserSize = preferences.getFloat("eraserSize", 0);

        penSize = preferences.getFloat("penSize", 0);

        penButton = findViewById(R.id.pen);
        eraserButton = findViewById(R.id.eraser);
        colorPickerButton = findViewById(R.id.color_picker);
        drawingView = findViewById(R.id.drawingview);
        penStrokeBar = findViewById(R.id.pen_stroke);
        eraserStrokeBar = findViewById(R.id.Eraser_stroke);
        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        backgroundMenuButton = findViewById(R.id.float_menu1);
        popupMenuButton = findViewById(R.id.float_menu2);
        drawLayout = findViewById(R.id.draw_layout_screen);

        // The board flags are replayed in order, so the last true one would win. Each board menu
        // branch removes the other three keys, so through the menu at most one stays set.
        if (blackBackground) {
            drawingView.setBackgroundResource(R.drawable.black_board);
        }

        if (whiteBackground) {
            drawingView.setBackgroundResource(R.drawable.white_board);
        }

        if (greenBackground) {
            drawingView.setBackgroundResource(R.drawable.green_board);
        }

        if (paperBackground) {
            drawingView.setBackgroundResource(R.drawable.paper_board);
        }

        // Cap code 0 means round and 1 means square, matching the popup menu handlers.
        if (penRound) {
            drawingView.setStrokeCap(0);
        }

        if (penSquare) {
            drawingView.setStrokeCap(1);
        }

        if (hasTextColor) {
            drawingView.setColor(textColor);
        }

        // Applied after the board drawable so that a saved color replaces it.
        if (hasBackColor) {
            drawingView.setBackgroundColor(backColor);
        }

        if (hasEraserSize) {
            drawingView.setEraserWidth(eraserSize);
        }

        if (hasPenSize) {
            drawingView.setStrokeWidth(penSize);
        }

        backgroundMenuButton.setOnClickListener(this::onBackgroundButtonClick);
        popupMenuButton.setOnClickListener(this::onPopupButtonClick);
        // Touching the board hides both stroke bars. See onDrawingTouch.
        drawingView.setOnTouchListener(new BoardTouchListener(this));
        // Shows only the pen bar, switches to drawing mode and swaps in the active pen icon.
        penButton.setOnClickListener(view -> {
            penStrokeBar.setVisibility(View.VISIBLE);
            eraserStrokeBar.setVisibility(View.GONE);

            drawingView.setMode(DrawingView.MODE_DRAWING);
            penButton.setImageResource(R.drawable.pen1);
            eraserButton.setImageResource(R.drawable.eraser);
        });

        // Mirror of the pen button: shows only the eraser bar, switches to erasing mode and
        // highlights the eraser icon.
        eraserButton.setOnClickListener(view -> {
            penStrokeBar.setVisibility(View.GONE);
            eraserButton.setImageResource(R.drawable.eraser1);
            penButton.setImageResource(R.drawable.pen);
            eraserStrokeBar.setVisibility(View.VISIBLE);
            drawingView.setMode(DrawingView.MODE_ERASING);
        });

        colorPickerButton.setOnClickListener(new ColorPickerClickListener(this));
        penStrokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Each progress step is applied at once and persisted. For example, progress 12 sets
            // stroke width 12 and stores penSize 12f together with isPenSize, so onCreate restores
            // it.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.drawingView.setStrokeWidth(progress);
                MainActivity.this.preferencesEditor.putFloat("penSize", progress);
                MainActivity.this.preferencesEditor.putBoolean("isPenSize", true);
                MainActivity.this.preferencesEditor.apply();

            }
        });
        eraserStrokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same as the pen bar, but for eraser width and the eraserSize and isEraserSize keys.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.drawingView.setEraserWidth(progress);
                MainActivity.this.preferencesEditor.putFloat("eraserSize", progress);
                MainActivity.this.preferencesEditor.putBoolean("isEraserSize", true);
                MainActivity.this.preferencesEditor.apply();


            }
        });

        // Undo and redo history is handled entirely by DrawingView.
        undoButton.setOnClickListener(view -> {
            drawingView.undo();
        });

        redoButton.setOnClickListener(view -> {
            drawingView.redo();
        });

    }


    /**
     * Opens ExitActivity instead of calling super, so back never closes this activity by itself.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing goes through the shared editor, so it also drops any changes still pending.
        if (!keepSettings) {
            preferencesEditor.clear();
        }

        // This final apply also writes pending edits that no handler applied, such as the gallery
        // branch's removes and onActivityResult's URI keys.
        preferencesEditor.apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Handles only successful results for the gallery request. The URI keys are queued but not
     * applied here, so they are written at the next apply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == imageRequestCode) {
            Uri uri = data.getData();
            preferencesEditor.putString("imageUriString", uri.toString());
            preferencesEditor.putBoolean("isImageUriString", true);
            Bitmap bitmap = null;
            try {
                // On IOException, bitmap stays null and the toast below is shown instead of a
                // background.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                drawingView.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                Toast.makeText(this, R.string.oops_image_could_not_be_saved, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A new popup is built on each click and anchored to the button. Its items go through
     * BackgroundMenuListener to applyBackgroundMenuItem.
     */
    public void onBackgroundButtonClick(View view) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this.getApplicationContext(), backgroundMenuButton);
        popupMenu.getMenuInflater().inflate(R.menu.background_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new BackgroundMenuListener(this));
        popupMenu.show();

    }

    /**
     * Same pattern for the tools menu, whose items go to handlePopupMenuItem.
     */
    public void onPopupButtonClick(View view) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this.getApplicationContext(), popupMenuButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::handlePopupMenuItem);
        popupMenu.show();

    }

    /**
     * Hides both stroke bars and resets both icons to their inactive state. Returning false leaves
     * the event unconsumed, so DrawingView still receives it and draws.
     */
    public boolean onDrawingTouch(View view, MotionEvent event) {
        penStrokeBar.setVisibility(View.GONE);
        eraserStrokeBar.setVisibility(View.GONE);
        eraserButton.setImageResource(R.drawable.eraser);
        penButton.setImageResource(R.drawable.pen);
        return false;

    }

    /**
     * Each board item sets its own key and removes the other boards, the background color flag and
     * the image flag, so the next onCreate restores only that board. Every branch returns false.
     */
    public boolean applyBackgroundMenuItem(MenuItem option) {
        switch (option.getItemId()) {

            case R.id.nav_black:

                preferencesEditor.putBoolean("black_bc", true);
                preferencesEditor.remove("white_bc");
                preferencesEditor.remove("green_bc");
                preferencesEditor.remove("paper_bc");
                preferencesEditor.remove("backColor_bool");
                preferencesEditor.remove("isImageUriString");
                preferencesEditor.apply();
                drawingView.setBackgroundResource(R.drawable.black_board);
                return false;

            case R.id.nav_white:
                preferencesEditor.putBoolean("white_bc", true);
                preferencesEditor.remove("black_bc");
                preferencesEditor.remove("green_bc");
                preferencesEditor.remove("paper_bc");
                preferencesEditor.remove("backColor_bool");
                preferencesEditor.remove("isImageUriString");
                preferencesEditor.apply();
                drawingView.setBackgroundResource(R.drawable.white_board);
                return false;

            case R.id.nav_green:
                preferencesEditor.putBoolean("green_bc", true);
                preferencesEditor.remove("black_bc");
                preferencesEditor.remove("white_bc");
                preferencesEditor.remove("paper_bc");
                preferencesEditor.remove("backColor_bool");
                preferencesEditor.remove("isImageUriString");
                preferencesEditor.apply();
                drawingView.setBackgroundResource(R.drawable.green_board);
                return false;

            case R.id.nav_paper:
                preferencesEditor.putBoolean("paper_bc", true);
                preferencesEditor.remove("black_bc");
                preferencesEditor.remove("white_bc");
                preferencesEditor.remove("green_bc");
                preferencesEditor.remove("backColor_bool");
                preferencesEditor.remove("isImageUriString");
                preferencesEditor.apply();
                drawingView.setBackgroundResource(R.drawable.paper_board);
                return false;

            // Board and color flags are cleared, but the removes are only queued. They are
            // written, together with the image URI, by a later apply. The picked image comes back
            // through onActivityResult with imageRequestCode.
            case R.id.nav_pic_from_gallery:
                preferencesEditor.remove("black_bc");
                preferencesEditor.remove("white_bc");
                preferencesEditor.remove("green_bc");
                preferencesEditor.remove("paper_bc");
                preferencesEditor.remove("backColor_bool");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra("scale", true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("return-data", true);
                // The aspect and crop extras are simply passed through. Whether the picking app
                // honours them depends on that app.
                startActivityForResult(Intent.createChooser(intent, "data"), this.imageRequestCode);
                return false;


            // Clears the board and image keys, then opens the picker in background mode. D sets
            // backColor_bool and applies these removes once a color is chosen. If the dialog is
            // cancelled, they stay pending.
            case R.id.nav_pic_color:
                preferencesEditor.remove("black_bc");
                preferencesEditor.remove("white_bc");
                preferencesEditor.remove("green_bc");
                preferencesEditor.remove("paper_bc");
                preferencesEditor.remove("isImageUriString");
                f.a_2 builder = new f.a_2(this, this);
                builder.b(DEFAULT_VALUE);
                builder.d(getResources().getString(R.string.select));
                builder.c(getResources().getString(R.string.cancel));
                builder.a().show();
                pickingTextColor = false;
                pickingBackColor = true;
                return false;
        }
        return false;
    }

    /**
     * The two cap items persist the choice the same way the board items do. Clean is not
     * persisted. Save and share return true, and the other cases return false.
     */
    public boolean handlePopupMenuItem(MenuItem option) {
        switch (option.getItemId()) {
            case R.id.nav_pen_square:
                preferencesEditor.putBoolean("pen_square_bool", true);
                preferencesEditor.remove("pen_round_bool");
                preferencesEditor.apply();
                drawingView.setStrokeCap(1);
                return false;

            case R.id.nav_pen_round:
                preferencesEditor.putBoolean("pen_round_bool", true);
                preferencesEditor.remove("pen_square_bool");
                preferencesEditor.apply();
                drawingView.setStrokeCap(0);
                return false;

            // Only the on-screen drawing is cleared. No saved preference changes.
            case R.id.nav_clean:
                drawingView.clear();
                return false;

            case R.id.nav_save_to_gallery:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getResources().getString(R.string.save_drawing));
                builder.setMessage(this.getResources().getString(R.string.save_drawing_to_device_gallery));
                // Only the DrawingView is captured here, from its drawing cache. Share instead
                // renders the whole layout.
                builder.setPositiveButton(this.getResources().getString(R.string.yes1), (dialog, id) -> {
                    drawingView.setDrawingCacheEnabled(true);
                    // insertImage returns null when the insert fails, which picks the failure
                    // toast. The random UUID makes every title unique.
                    if (MediaStore.Images.Media.insertImage(this.getContentResolver(), drawingView.getDrawingCache(), "BlackBoard-" + UUID.randomUUID() + ".png", "blackboard") != null) {
                        Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.drawing_saved_to_gallery), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.oops_image_could_not_be_saved), Toast.LENGTH_SHORT).show();
                    }
                    // The cache is released after each save whether or not the insert succeeded.
                    drawingView.destroyDrawingCache();
                });
                builder.setNegativeButton(this.getResources().getString(R.string.cancel), CancelClickListener.INSTANCE);
                builder.create().show();
                return true;

            case R.id.nav_share_as_image:
                // A width or height of 0, as happens before layout, makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(drawLayout.getWidth(), drawLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The canvas is pre-filled because JPEG cannot store transparency, so areas the
                // layout leaves empty get this color.
                canvas.drawColor(getResources().getColor(R.color.background));
                drawLayout.draw(canvas);
                if (bitmap != null) {
                    File directory = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vini");
                    // Logs only when mkdir itself created the folder. mkdirs below also covers
                    // missing parent folders.
                    if (!directory.exists() && directory.mkdir()) {
                        Log.e("Create Directory", "Main Directory Created : " + directory);
                    }
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The file name is fixed, so each share overwrites the previous screenshot.
                    File screenshot = new File(directory.getAbsolutePath(), "screenshot.jpg");

                    try {
                        // A failed write or compress returns early, so the share intent below only
                        // runs with a complete file.
                        FileOutputStream outputStream = new FileOutputStream(screenshot);
                        // compress reports a failed write by returning false.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                            throw new IOException("The screenshot was not written: " + screenshot);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception exception) {
                        // Nothing is shared without a complete file.
                        exception.printStackTrace();
                        Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The authority, package name plus ".provider", must match the FileProvider
                    // declared for the app, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", screenshot);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.screenshot_shared_text));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velmetra.drawing.board");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    this.startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.share_via)));
                } else {
                    Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return false;
    }

    // Receives the color chosen in the color picker dialog.
    public void D(int color) {
        // The two checks are independent, but each opener sets exactly one flag, so only one
        // branch runs. For example, after the background color item, the color is saved as
        // backColor and set on the view.
        if (pickingTextColor) {
            preferencesEditor.putBoolean("textColor_bool", true);
            preferencesEditor.putInt("textColor", color);
            preferencesEditor.apply();
            drawingView.setColor(color);
        }
        if (pickingBackColor) {
            preferencesEditor.putBoolean("backColor_bool", true);
            preferencesEditor.putInt("backColor", color);
            preferencesEditor.apply();
            drawingView.setBackgroundColor(color);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
