/*
 * Drives the picture editor in Robolectric on a 40x30 PNG and checks what each overlay tool leaves
 * in the view tree and in editedImage. Each test clicks a tool button, picks a side-bar row
 * through EditImageTest.row, then applies, discards or confirms. After clicks it idles the main
 * looper so that posted work has run before the assertions. Overlays are counted as children of
 * the rlImage layout (one child without an overlay, two with one) or of rl_frames. editedImage is
 * compared by identity to tell an apply from a discard.
 */
package com.beldarex.image;

import static com.beldarex.image.EditImageTest.row;
import static com.beldarex.image.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorOverlayTest {

	/**
	 * Rebuilt by setUp for each test, so no test sees another's overlays.
	 */
	EditImage editor;
	/**
	 * The editor's rlImage layout, where stickers, attributes, emotions and text are added as
	 * children.
	 */
	RelativeLayout picture;

	@Before
	public void setUp() throws Exception {
		// The file goes under the mounted external storage, and its 40x30 size is what
		// assertPictureSize later expects editedImage to keep.
		File file = picture(new File(storage(), "pic.png"), 40, 30);
		editor = open(EditImage.class, new Intent().putExtra("imagePath", file.getPath()));
		picture = editor.findViewById(R.id.rlImage);
	}

	/**
	 * Runs what the click posted to the main looper too, so assertions see its effects rather than
	 * a half-finished state.
	 */
	void click(int id) {
		editor.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	int visibility(int id) {
		return editor.findViewById(id).getVisibility();
	}

	/**
	 * Apply and discard must not resize the edited bitmap, so every check compares against the
	 * 40x30 picture from setUp.
	 */
	void assertPictureSize(Bitmap bitmap) {
		assertEquals("40x30", bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void framesLieOverThePictureUntilDiscarded() {
		click(R.id.btnFrame);
		// The frame tool offers six rows.
		assertEquals(6, ((ListView) editor.findViewById(R.id.LvSideBar)).getCount());
		row(editor, R.id.LvSideBar, 0);
		RelativeLayout frames = editor.findViewById(R.id.rl_frames);
		assertEquals(1, frames.getChildCount());
		Bitmap frame = ((BitmapDrawable) ((ImageView) frames.getChildAt(0)).getDrawable()).getBitmap();
		// The frame bitmap is sized to the rlImage layout, not to the 40x30 bitmap beneath it.
		assertEquals(picture.getWidth() + "x" + picture.getHeight(),
				frame.getWidth() + "x" + frame.getHeight());
		assertEquals(View.VISIBLE, visibility(R.id.RemoveItem));
		// Apply hides the remove button but leaves the frame in rl_frames.
		click(R.id.ApplyChanges);
		assertEquals(View.GONE, visibility(R.id.RemoveItem));
		assertEquals(1, frames.getChildCount());
		assertPictureSize(editor.editedImage);
		// After apply, choosing another frame adds none, so the count stays one.
		row(editor, R.id.LvSideBar, 1);
		assertEquals(1, frames.getChildCount());
		// Discard clears every frame and enables the edit button again.
		click(R.id.DiscardChanges);
		assertEquals(0, frames.getChildCount());
		assertTrue(editor.findViewById(R.id.btnEdit).isEnabled());
	}

	/**
	 * Both down time and event time are zero, and x and y are in the view's own coordinates.
	 */
	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void attributesStickersAndEmotionsAreDraggedThenAppliedOrDiscarded() {
		// button, row of Others (-1: none), list, rows
		int[][] kinds = { { R.id.btnAttribute, -1, R.id.LvSideBarComponents, 14 },
				{ R.id.btnOthers, 2, R.id.LvSideBarStickers, 12 },
				{ R.id.btnOthers, 1, R.id.LvSideBarEmotions, 8 } };
		// For stickers and emotions the Others list is opened first, and its row picks the list
		// that the fourth column counts.
		for (int[] kind : kinds) {
			click(kind[0]);
			if (kind[1] >= 0) {
				row(editor, R.id.LvSideBarOthers, kind[1]);
			}
			assertEquals(kind[3], ((ListView) editor.findViewById(kind[2])).getCount());
			// Each kind is applied first and then discarded, so the discard pass starts from the
			// bitmap that the apply produced.
			for (boolean apply : new boolean[] { true, false }) {
				Bitmap before = editor.editedImage;
				// The last row is picked, and the idle lets the item's posted placement run.
				row(editor, kind[2], kind[3] - 1);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(2, picture.getChildCount());
				ImageView item = (ImageView) picture.getChildAt(1);
				// The drag goes down at (50,50), moves to (60,60) and then to (90,80). The
				// expected translation of (30,20) is the distance from the first move to the last,
				// not the (40,30) measured from the down point.
				touch(item, MotionEvent.ACTION_DOWN, 50, 50);
				touch(item, MotionEvent.ACTION_MOVE, 60, 60);
				touch(item, MotionEvent.ACTION_MOVE, 90, 80);
				touch(item, MotionEvent.ACTION_UP, 90, 80);
				float[] m = new float[9];
				item.getImageMatrix().getValues(m);
				assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
				assertEquals(20f, m[Matrix.MTRANS_Y], 0.01f);
				// Either button removes the item and hides the remove button. Only apply swaps
				// editedImage for a new bitmap, which the identity check on the next lines tells
				// apart.
				click(apply ? R.id.ApplyChanges : R.id.DiscardChanges);
				assertEquals(1, picture.getChildCount());
				assertEquals(View.GONE, visibility(R.id.RemoveItem));
				assertPictureSize(editor.editedImage);
				assertEquals(apply, before != editor.editedImage);
			}
		}
	}

	@Test
	public void resetEndsAPendingEffectSoApplyTakesTheNextItem() {
		click(R.id.btnStyle);
		row(editor, R.id.LvSideBarEffects, 3);
		// Reset after picking effect row 3 must end that pending effect, so that the apply below
		// acts on the attribute.
		click(R.id.btnReset);
		click(R.id.btnAttribute);
		row(editor, R.id.LvSideBarComponents, 0);
		click(R.id.ApplyChanges);
		assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.rlImage)).getChildCount());
		// (5,5) lies in the picture's left half, and this colour must not be found there after the
		// apply.
		assertNotEquals(Color.rgb(35, 75, 155), editor.editedImage.getPixel(5, 5));
	}

	ListView colours(Activity picker) {
		// The picker's content view holds a single ListView of colours as its first child.
		return (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void textTakesAFontASizeAndAColourThenOkWritesIt() throws Exception {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, visibility(R.id.llTextStyle));
		// While it is being styled, the text view sits inside rlImage.
		assertSame(picture, editor.text.getParent());
		editor.text.setText("Hello");
		// The third font sets font3 and gives its own button the font33 background, while the
		// first font's button keeps font1.
		click(R.id.textFont3);
		assertSame(editor.font3, editor.text.getTypeface());
		assertEquals(R.drawable.font33, shadowOf(editor.findViewById(R.id.textFont3).getBackground())
				.getCreatedFromResId());
		assertEquals(R.drawable.font1, shadowOf(editor.findViewById(R.id.TextFont1).getBackground())
				.getCreatedFromResId());
		((Spinner) editor.findViewById(R.id.textSize_Button)).setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(16f, editor.text.getTextSize(), 0.01f);
		click(R.id.SelectColour);
		// The editor starts the picker for a result. The test opens the picker itself with the
		// same intent and hands its result back.
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		Activity picker = open(net.margaritov.preference.colorpicker.Test.class, pick);
		ListView colours = colours(picker);
		// Clicking row 2 picks red and finishes the picker.
		colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2);
		assertTrue(picker.isFinishing());
		shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		assertEquals(Color.RED, editor.text.getCurrentTextColor());
		// OK takes the text out of the layout, hides the style bar and leaves editedImage as wide
		// as rlImage.
		click(R.id.btnOk_textStyle);
		assertNull(editor.text.getParent());
		assertEquals(View.GONE, visibility(R.id.llTextStyle));
		assertEquals(picture.getWidth(), editor.editedImage.getWidth());
	}

	@Test
	public void draggedTextFollowsTheFingerAndTheKeyboardOpensOnce() {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// New text starts at left 100.
		assertEquals(100, editor.text.getLeft());
		touch(editor.text, MotionEvent.ACTION_DOWN, 10, 10);
		touch(editor.text, MotionEvent.ACTION_MOVE, 20, 15);
		touch(editor.text, MotionEvent.ACTION_MOVE, 40, 30);
		touch(editor.text, MotionEvent.ACTION_UP, 40, 30);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) editor.text.getLayoutParams();
		// After a drag from (10,10) through (20,15) to (40,30), the margins must read 115,105, and
		// the soft keyboard must be showing.
		assertEquals("115,105", at.leftMargin + "," + at.topMargin);
		assertTrue(shadowOf(editor.getSystemService(InputMethodManager.class)).isSoftInputVisible());
	}

	@Test
	public void colourPickerCancelsOnBackAndTextCancelRemovesTheText() throws Exception {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 0);
		click(R.id.SelectColour);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		Activity picker = open(net.margaritov.preference.colorpicker.Test.class, pick);
		assertEquals(9, colours(picker).getCount());
		// Back cancels the picker, so the text keeps its default blue.
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertEquals(editor.getResources().getColor(R.color.blue), editor.text.getCurrentTextColor());
		Bitmap before = editor.editedImage;
		// Cancel drops the text without touching the edited bitmap.
		click(R.id.btnCancel_textStyle);
		assertNull(editor.text.getParent());
		assertSame(before, editor.editedImage);
	}
}
