/*
 * Drives the add-text screen through its real views under Robolectric. Each test starts from a
 * freshly set-up activity. Helpers click views, pick gallery items and run queued main-looper work
 * before asserting. The tests also read the rendered paint, the shadow recorded by the media
 * scanner and the saved PNG. They reach into the activity's dialog and captureLayout fields to
 * check what the user would see.
 */
package com.mivevia.waterfallphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** What the user does on the add-text screen, each through its real views as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private AddTextActivity activity;
    private TextView caption;
    /**
     * Holds the text_colors array, which the tests index. The default fill is expected to be
     * colors[0] and the default stroke colors[1].
     */
    private String[] colors;

    @Before
    public void open() {
        // setup() runs the activity through create, start, resume and visible, so views are
        // attached and laid out. isShown and the gallery children depend on that.
        activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        caption = activity.findViewById(R.id.main_text);
        colors = activity.getResources().getStringArray(R.array.text_colors);
    }

    private void idle() {
        // Runs everything queued on the main looper, so the effects of a click, such as a dialog
        // appearing or closing, are in place before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void pick(int galleryId, int position) {
        Gallery gallery = activity.findViewById(galleryId);
        // getChildAt counts only the children on screen, so the adapter position is shifted by the
        // first visible one. For example, position 3 with first visible 1 is child 2. A position
        // off screen gives a null item.
        View item = gallery.getChildAt(position - gallery.getFirstVisiblePosition());
        // Fires the gallery's item-click listener the same way a tap would.
        gallery.performItemClick(item, position, gallery.getItemIdAtPosition(position));
        idle();
    }

    private Typeface font(int index) {
        String[] fonts = activity.getResources().getStringArray(R.array.text_fonts);
        // The tests compare this with assertSame, so they expect the same asset path to yield the
        // identical Typeface object that the activity set.
        return Typeface.createFromAsset(activity.getAssets(), fonts[index]);
    }

    private int resourceOf(int id) {
        // The shadow reports which drawable resource the ImageView's drawable was created from, so
        // tab and toggle images are compared by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertTint(int id, String color) {
        // Expects the tint to be applied as a colour filter in SRC_ATOP mode with exactly the
        // parsed colour.
        assertEquals(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(id)).getColorFilter());
    }

    /** Paints a 1 x 100 strip with the caption's paint: the colours its shader gives at y = 0 and y = 99. */
    private void assertDrawnIn(String top, String bottom) {
        Bitmap strip = Bitmap.createBitmap(1, 100, Bitmap.Config.ARGB_8888);
        // Copies the paint so that the caption itself is left unchanged.
        Paint paint = new Paint(caption.getPaint());
        // Forces full alpha so the opacity bar cannot change the sampled pixel colours.
        paint.setAlpha(255);
        // With no shader, the paint's own colour fills both rows, so equal top and bottom colours
        // mean a flat fill.
        new Canvas(strip).drawRect(0, 0, 1, 100, paint);
        assertEquals(Color.parseColor(top), strip.getPixel(0, 0));
        assertEquals(Color.parseColor(bottom), strip.getPixel(0, 99));
    }

    @Test
    public void openShowsCaptionToolsFontPanelAndActionBar() {
        for (int id : new int[]{R.id.main_text, R.id.edit_text_button, R.id.fonttab_button,
                R.id.colortab_button, R.id.shadowtab_button, R.id.style_button, R.id.font_panel}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.color_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shadow_panel).getVisibility());
        assertSame(font(0), caption.getTypeface());
        assertTint(R.id.fill_color_toggle, colors[0]);
        assertTint(R.id.stroke_color_toggle, colors[1]);
        assertDrawnIn(colors[0], colors[0]);
        // DISPLAY_HOME_AS_UP is one bit of the options mask, so it is tested with an AND.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.findViewById(R.id.action_check).isShown());
    }

    private EditText openEditDialog(int id) {
        // Either the caption or the edit button is expected to open the dialog, which is stored in
        // activity.dialog.
        click(id);
        assertEquals(activity.getString(R.string.title_edit_text),
                ((TextView) activity.dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ArrayList<View> found = new ArrayList<View>();
        // Finds the input by searching for the caption's current text, so the dialog must come
        // prefilled with it.
        activity.dialog.getWindow().getDecorView().findViewsWithText(found, caption.getText(), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("the dialog does not hold the caption's text");
    }

    @Test
    public void editDialogOkChangesCaptionAndCancelKeepsIt() {
        openEditDialog(R.id.main_text).setText("Sunrise");
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Sunrise", caption.getText().toString());

        // This second open also checks that the prefill now reads "Sunrise".
        openEditDialog(R.id.edit_text_button).setText("Dusk");
        // Cancel must leave the caption as it was.
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Sunrise", caption.getText().toString());
    }

    @Test
    public void eachTabShowsItsPanelAloneAndItsSelectedImage() {
        int[][] tabs = {
                {R.id.colortab_button, R.id.color_panel, R.drawable.text_colors_selected},
                {R.id.shadowtab_button, R.id.shadow_panel, R.drawable.text_shadows_selected},
                {R.id.fonttab_button, R.id.font_panel, R.drawable.text_fonts_selected}};
        for (int[] tab : tabs) {
            click(tab[0]);
            // Compares rows by reference, so only the clicked tab's panel may be visible. The font
            // tab comes last, so it is checked after the other tabs have closed it.
            for (int[] other : tabs) {
                assertEquals(other == tab, activity.findViewById(other[1]).getVisibility() == View.VISIBLE);
            }
            assertEquals(tab[2], resourceOf(tab[0]));
        }
    }

    @Test
    public void pickingAFontPutsItOnTheCaption() {
        pick(R.id.font_gallery, 1);
        assertSame(font(1), caption.getTypeface());
    }

    @Test
    public void pickedStyleIsAppliedAndPreselectedNextTime() {
        click(R.id.style_button);
        // Taps list row 3 with no view. Row 3 is expected to be bold italic and row 0 normal. The
        // dialog must close and its field be cleared to null.
        activity.dialog.getListView().performItemClick(null, 3, 3);
        idle();
        assertEquals(Typeface.BOLD_ITALIC, caption.getTypeface().getStyle());
        assertNull(activity.dialog);

        click(R.id.style_button);
        // The style list must preselect the last choice.
        assertEquals(3, activity.dialog.getListView().getCheckedItemPosition());
        activity.dialog.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(Typeface.NORMAL, caption.getTypeface().getStyle());
    }

    @Test
    public void fillAndStrokeColoursAndTheGradientBox() {
        click(R.id.colortab_button);
        // Switches the colour target to stroke. Picks then tint only the stroke toggle, and the
        // caption stays flat in the fill colour while the gradient is off.
        click(R.id.stroke_color_toggle);
        assertEquals(R.drawable.text_fill_not_selected, resourceOf(R.id.fill_color_toggle));
        assertEquals(R.drawable.text_stroke_selected, resourceOf(R.id.stroke_color_toggle));
        pick(R.id.color_gallery, 3);
        assertTint(R.id.stroke_color_toggle, colors[3]);
        assertTint(R.id.fill_color_toggle, colors[0]);
        assertDrawnIn(colors[0], colors[0]);

        // Turning the gradient on draws from the fill colour at the top to the stroke colour at
        // the bottom.
        click(R.id.gradient_checkbox);
        assertDrawnIn(colors[0], colors[3]);

        click(R.id.fill_color_toggle);
        assertEquals(R.drawable.text_fill_selected, resourceOf(R.id.fill_color_toggle));
        assertEquals(R.drawable.text_stroke_not_selected, resourceOf(R.id.stroke_color_toggle));
        pick(R.id.color_gallery, 5);
        assertTint(R.id.fill_color_toggle, colors[5]);
        // A new fill colour moves the top end of the gradient and keeps the bottom end.
        assertDrawnIn(colors[5], colors[3]);

        click(R.id.gradient_checkbox);
        // Unchecking the gradient returns the caption to a flat fill of colors[5].
        assertDrawnIn(colors[5], colors[5]);
    }

    @Test
    public void shadowTakesColourOffsetAndRadius() {
        click(R.id.shadowtab_button);
        pick(R.id.shadow_color_gallery, 4);
        assertEquals(Color.parseColor(colors[4]), caption.getShadowColor());
        // Picking a shadow colour must not touch the text, so there is no shader and the text
        // colour stays colors[0].
        assertNull(caption.getPaint().getShader());
        assertEquals(Color.parseColor(colors[0]), caption.getCurrentTextColor());

        ((SeekBar) activity.findViewById(R.id.shadow_offset_bar)).setProgress(75);
        // Progress 75 is expected to give an offset of 5 on both axes. The test states the result
        // and does not derive it.
        assertEquals(5f, caption.getShadowDx(), 0);
        assertEquals(5f, caption.getShadowDy(), 0);
        ((SeekBar) activity.findViewById(R.id.shadow_radius_bar)).setProgress(52);
        assertEquals(10f, caption.getShadowRadius(), 0);
        // The shadow colour must survive changes to the offset and the radius.
        assertEquals(Color.parseColor(colors[4]), caption.getShadowColor());
    }

    @Test
    public void sizeAndOpacityBars() {
        ((SeekBar) activity.findViewById(R.id.text_size_bar)).setProgress(40);
        // Expects progress 40 to set 40 sp, converted to pixels by the display metrics. The
        // tolerance absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                activity.getResources().getDisplayMetrics()), caption.getTextSize(), 0.01f);
        ((SeekBar) activity.findViewById(R.id.alpha_bar)).setProgress(50);
        // Progress 50 is expected to give half opacity.
        assertEquals(0.5f, caption.getAlpha(), 0);
    }

    @Test
    public void saveWritesTheCaptionAsPngAndReturnsItsPath() throws Exception {
        click(R.id.action_check);
        // Expects this file name in the app's internal files directory.
        File saved = new File(activity.getFilesDir(), "Nature_1.png");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("text_path"));
        // ShadowMediaScannerConnection records every path handed to the scanner, so this proves
        // the PNG was scanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Expects the whole capture layout to be rendered, not just the caption.
        assertEquals(activity.captureLayout.getWidth(), png.getWidth());
        assertEquals(activity.captureLayout.getHeight(), png.getHeight());
        int inked = 0;
        // Counts mostly opaque pixels over the caption's bounds. At least one is needed to show
        // that the text ink reached the image.
        for (int x = caption.getLeft(); x < caption.getRight(); x++) {
            for (int y = caption.getTop(); y < caption.getBottom(); y++) {
                inked += Color.alpha(png.getPixel(x, y)) > 128 ? 1 : 0;
            }
        }
        assertTrue(inked > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowCancelsAndWritesNothing() {
        ArrayList<View> up = new ArrayList<View>();
        // The up arrow has no id here, so it is found by its content description. get(0) throws if
        // it is missing.
        activity.getWindow().getDecorView().findViewsWithText(up,
                activity.getString(androidx.appcompat.R.string.abc_action_bar_up_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Cancelling must write no file.
        assertFalse(new File(activity.getFilesDir(), "Nature_1.png").exists());
    }
}
