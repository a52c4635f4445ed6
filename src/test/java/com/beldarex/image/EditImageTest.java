/*
 * Robolectric tests that drive the picture editor as a user would, through button clicks, list
 * rows, the seek bar, the name dialog and Back. They check the pixels shown, editedImage's pixels
 * and size, the file saved and the activity started next. Each test opens a fresh editor on a
 * newly written picture file after setUp resets the editor's static state.
 */
package com.beldarex.image;

import static com.beldarex.image.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.beldarex.adapter.Paging;
import com.facebook.android.Facebookalbum;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

	File sd;
	EditImage editor;

	@Before
	public void setUp() throws Exception {
		sd = storage();
		// flag_pass and source_copy are static, so they are reset before each editor opens; with
		// source_copy null, Back leads Home.
		EditImage.flag_pass = "";
		ImageUrl.source_copy = null;
		editor = editor(new Intent());
	}

	EditImage editor(Intent intent) throws Exception {
		// Each editor opens on a fresh picture file, which the assertions below find to be 40 by
		// 30.
		File picture = picture(new File(sd, "pic.png"), 40, 30);
		return open(EditImage.class, intent.putExtra("imagePath", picture.getPath()));
	}

	Bitmap shown() {
		return ((BitmapDrawable) editor.ivEditImage.getDrawable()).getBitmap();
	}

	void click(int id) {
		editor.findViewById(id).performClick();
	}

	static void row(EditImage editor, int list, int position) {
		ListView rows = editor.findViewById(list);
		// A row built by the adapter itself is clicked, as the list would when tapped; position
		// also serves as the id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	int visibility(int id) {
		return editor.findViewById(id).getVisibility();
	}

	@Test
	public void showsThePictureAndEditShowsTheToolBar() {
		// x = 5 and x = 35 lie well inside the picture's left and right parts, whose border is
		// between x = 19 and x = 20.
		assertEquals(LEFT, shown().getPixel(5, 5));
		assertEquals(RIGHT, shown().getPixel(35, 5));
		click(R.id.btnEdit);
		assertEquals(View.VISIBLE, visibility(R.id.llOptions));
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void tallScreensShowThePictureToo() {
		assertEquals(1280, editor.getWindowManager().getDefaultDisplay().getHeight());
		assertEquals(LEFT, shown().getPixel(5, 5));
	}

	@Test
	public void effectsPreviewThenDiscardOrApply() {
		// Expected colour at (5, 5) after each of the six effect rows in order; the last two leave
		// that point as it was.
		int[] expected = { Color.WHITE, Color.rgb(182, 182, 182), Color.rgb(243, 217, 169),
				Color.rgb(35, 75, 155), LEFT, LEFT };
		click(R.id.btnStyle);
		assertEquals(6, ((ListView) editor.findViewById(R.id.LvSideBarEffects)).getCount());
		for (int i = 0; i < 6; i++) {
			row(editor, R.id.LvSideBarEffects, i);
			assertEquals(View.VISIBLE, visibility(R.id.RemoveItem));
			assertEquals(expected[i], shown().getPixel(5, 5));
			click(R.id.DiscardChanges);
			assertEquals(LEFT, shown().getPixel(5, 5));
		}
		assertEquals(Color.BLACK, PicEffectsRow0Right());
		row(editor, R.id.LvSideBarEffects, 5);
		// Row 5 mixes pixels across the border, so x = 19 beside it changes while x = 5 does not;
		// Apply must keep that result in editedImage.
		assertEquals(153, Color.red(shown().getPixel(19, 5)));
		click(R.id.ApplyChanges);
		assertEquals(153, Color.red(editor.editedImage.getPixel(19, 5)));
		assertEquals(View.GONE, visibility(R.id.RemoveItem));
	}

	int PicEffectsRow0Right() {
		row(editor, R.id.LvSideBarEffects, 0);
		int pixel = shown().getPixel(35, 5);
		click(R.id.DiscardChanges);
		return pixel;
	}

	void seek(int progress) {
		SeekBar bar = editor.findViewById(R.id.seekBar1);
		bar.setProgress(progress);
		// setProgress does not call onStopTrackingTouch, so the test calls it as lifting the
		// finger off the bar would.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void brightnessOkKeepsThePreviewAndCancelRestores() throws Exception {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 3);
		assertEquals(View.VISIBLE, visibility(R.id.PicBrigtness));
		seek(15);
		// Progress 15 is (15 - 10) × 12 = +60 per channel in adjustBrightness, with any channel
		// over 255 held at 255.
		waitFor(() -> shown().getPixel(5, 5) == Color.rgb(255, 240, 160));
		click(R.id.btnSeekOk);
		assertEquals(Color.rgb(255, 240, 160), editor.editedImage.getPixel(5, 5));
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 3);
		seek(5);
		// Progress 5 is -60 taken from the saved 255, 240, 160, giving 195, 180, 100; Cancel must
		// bring back the saved value.
		waitFor(() -> shown().getPixel(5, 5) == Color.rgb(195, 180, 100));
		click(R.id.btnSeekCancel);
		assertEquals(Color.rgb(255, 240, 160), shown().getPixel(5, 5));
		assertEquals(View.GONE, visibility(R.id.PicBrigtness));
	}

	@Test
	public void sharpnessSharpensTheBorder() throws Exception {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 4);
		seek(10);
		// Sharpening pushes the two sides of the border apart: red reaches 255 at x = 19 and 0 at
		// x = 20, while the inside stays as it was.
		waitFor(() -> Color.red(shown().getPixel(19, 5)) == 255);
		assertEquals(0, Color.red(shown().getPixel(20, 5)));
		assertEquals(LEFT, shown().getPixel(5, 5));
	}

	@Test
	public void okOnAnUntouchedBarKeepsThePictureBeingEdited() {
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 4);
		// Ok with the bar never moved must close it and re-enable editing without replacing the
		// picture.
		click(R.id.btnSeekOk);
		assertEquals(View.GONE, visibility(R.id.PicBrigtness));
		assertTrue(editor.findViewById(R.id.btnEdit).isEnabled());
		click(R.id.btnStyle);
		row(editor, R.id.LvSideBarEffects, 3);
		click(R.id.ApplyChanges);
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 3);
		click(R.id.btnSeekOk);
		// The effect applied before brightness was opened stays, since Ok had nothing new to
		// apply.
		assertEquals(Color.rgb(35, 75, 155), editor.editedImage.getPixel(5, 5));
	}

	void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void rotationsSwapTheSidesAndAddUp() {
		// Each quarter turn swaps width and height, so two clockwise turns bring back 40 by 30 and
		// one turn back gives 30 by 40 again.
		click(R.id.btnClockwisw);
		assertSize(30, 40, editor.editedImage);
		click(R.id.btnClockwisw);
		assertSize(40, 30, editor.editedImage);
		click(R.id.btnAntiClockwisw);
		assertSize(30, 40, shown());
	}

	@Test
	public void resetReadsThePictureAgain() {
		click(R.id.btnStyle);
		row(editor, R.id.LvSideBarEffects, 3);
		click(R.id.ApplyChanges);
		click(R.id.btnClockwisw);
		click(R.id.btnOthers);
		row(editor, R.id.LvSideBarOthers, 3);
		assertFalse(editor.findViewById(R.id.btnEdit).isEnabled());
		click(R.id.btnReset);
		assertSize(40, 30, shown());
		assertEquals(LEFT, editor.editedImage.getPixel(5, 5));
		assertTrue(editor.findViewById(R.id.btnEdit).isEnabled());
	}

	Dialog done(String name) {
		click(R.id.btnDone);
		Dialog names = ShadowDialog.getLatestDialog();
		((EditText) names.findViewById(R.id.et_ImageName)).setText(name);
		names.findViewById(R.id.btn_NameOk).performClick();
		return names;
	}

	@Test
	public void doneSavesThePictureAsShownAndOpensHome() {
		Dialog names = done("holiday");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sd + "/PicEditor/holiday.jpg", size);
		// The saved file has the picture's size, not the size of the layout it was captured from.
		assertEquals(40, size.outWidth);
		assertEquals(30, size.outHeight);
		assertFalse(names.isShowing());
		assertEquals(Home.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void doneRefusesEmptyBlankAndExistingNames() throws Exception {
		// An empty name and a name with a space are each refused with an alert.
		done("");
		assertEquals("Enter Image Name", message());
		done(" holiday");
		assertEquals("Blank Spaces Are Not Allowed", message());
		// A file already holding the name is left as it was: the toast shows, the name dialog
		// stays open and no screen starts.
		picture(new File(sd, "PicEditor/holiday.jpg"), 10, 10);
		Dialog names = done("holiday");
		assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
		assertTrue(names.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals(10, BitmapFactory.decodeFile(sd + "/PicEditor/holiday.jpg").getWidth());
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String back(EditImage editor, int button) {
		editor.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Do You Want To Exit?", message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs any work queued by the button before the next started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(editor).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void backAsksThenReturnsWhereThePictureCameFrom() throws Exception {
		// No stays in the editor; Yes goes to Home by default, to Facebookalbum once source_copy
		// is set, and to Paging, finishing the editor, when it was opened with Pass_flag Folder.
		assertNull(back(editor, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(editor.isFinishing());
		assertEquals(Home.class.getName(), back(editor, AlertDialog.BUTTON_POSITIVE));
		ImageUrl.source_copy = new ArrayList<String>();
		assertEquals(Facebookalbum.class.getName(), back(editor, AlertDialog.BUTTON_POSITIVE));
		EditImage fromFolder = editor(new Intent().putExtra("Pass_flag", "Folder"));
		assertEquals(Paging.class.getName(), back(fromFolder, AlertDialog.BUTTON_POSITIVE));
		assertTrue(fromFolder.isFinishing());
	}

	@Test
	public void anEditorOpenedAfterThePagerGoesBackHome() throws Exception {
		editor(new Intent().putExtra("Pass_flag", "Folder"));
		// A Folder editor's flag must not carry over: a plain editor opened after it still leads
		// Home.
		assertEquals(Home.class.getName(), back(editor(new Intent()), AlertDialog.BUTTON_POSITIVE));
	}
}
