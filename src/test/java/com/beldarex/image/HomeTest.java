/*
 * Checks the ways that lead from the home screen into the editor (gallery, camera, saved pictures,
 * Facebook and the manual), plus the splash screen before it. The test plays the gallery and the
 * camera itself. It reads the request Home starts for a result, writes a picture to the file named
 * by EXTRA_OUTPUT, and answers with receiveResult. Home is then expected to start EditImage on
 * that same file, shrunk or turned upright. Work that Home finishes off the main thread is awaited
 * with Screens.waitFor, which keeps idling the main looper until its condition holds.
 */
package com.beldarex.image;

import static com.beldarex.image.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.beldarex.adapter.HorizontalPager;
import com.beldarex.adapter.Paging;
import com.facebook.android.FacebookTest;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	File sd;
	Home home;

	@Before
	public void setUp() {
		sd = storage();
		// Registers the MediaScanner provider under the "media" authority before Home opens, so
		// content calls made there get a file Uri back.
		Robolectric.buildContentProvider(MediaScanner.class).create("media");
		home = open(Home.class, null);
	}

	@Test
	public void splashOpensHomeAfterFiveSeconds() throws Exception {
		Splash splash = open(Splash.class, null);
		// One second in, Splash must not have started anything yet. Only once splash_thread has
		// ended is Home started.
		Thread.sleep(1000);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		splash.splash_thread.join();
		assertEquals(Home.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/** Plays the gallery or the camera: writes a picture into EXTRA_OUTPUT and answers OK. */
	File answer(int button, String action, int width, int height, String orientation)
			throws Exception {
		// The request may be started from work posted later, so ask waits for it rather than
		// reading it at once.
		Intent request = ask(button);
		assertEquals(action, request.getAction());
		File temp = output(request);
		// Requests must point into the PicEditor_temp folder and start empty, so the picture seen
		// afterwards is the one written here.
		assertEquals(new File(sd, "PicEditor_temp"), temp.getParentFile());
		assertEquals(0, temp.length());
		picture(temp, width, height);
		// The EXIF orientation written here is what the camera test relies on to make Home rotate
		// the picture.
		ExifInterface exif = new ExifInterface(temp.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
		exif.saveAttributes();
		// The result Intent is empty, so Home has to read the picture from the EXTRA_OUTPUT file.
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent());
		return temp;
	}

	Intent ask(int button) throws Exception {
		home.findViewById(button).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		return shadowOf(home).getNextStartedActivityForResult().intent;
	}

	static File output(Intent request) {
		// EXTRA_OUTPUT holds a file Uri, and its path is the temp file.
		return new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
	}

	/**
	 * Checks that EditImage was started on exactly the temp file and returns the intent for
	 * further checks.
	 */
	Intent editorOpened(File temp) {
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
		assertEquals(temp.getPath(), edit.getStringExtra("imagePath"));
		return edit;
	}

	@Test
	public void galleryPictureIsShrunkToTheScreenAndEdited() throws Exception {
		File temp = answer(R.id.gallery_button, Intent.ACTION_PICK, 1000, 800, "1");
		editorOpened(temp);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(temp.getPath(), size);
		// A 1000x800 picture is stored as 250x200, a quarter on each side.
		assertEquals(250, size.outWidth);
		assertEquals(200, size.outHeight);
	}

	@Test
	public void aGalleryThatAnswersWithThePicturesUriIsEditedToo() throws Exception {
		Intent request = ask(R.id.gallery_button);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// This gallery answers with a content Uri instead of writing the file, so Home has to copy
		// the stream into the output file. The check below expects it shrunk from 1000 to 250
		// wide.
		shadowOf(home.getContentResolver()).registerInputStream(picked,
				new FileInputStream(picture(new File(sd, "DCIM/a.jpg"), 1000, 800)));
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
		File temp = output(request);
		editorOpened(temp);
		assertEquals(250, BitmapFactory.decodeFile(temp.getPath()).getWidth());
	}

	@Test
	public void aCameraPhotoOutlivesTheAppBeingKilledMeanwhile() throws Exception {
		ActivityController<Home> before = Robolectric.buildActivity(Home.class).setup();
		home = before.get();
		Intent request = ask(R.id.camera_button);
		Bundle state = new Bundle();
		// The screen is torn down after saving its state, and the static muri is cleared. The
		// camera's output path can then only come back from the saved Bundle.
		before.pause().stop().saveInstanceState(state).destroy();
		Home.muri = null;
		home = Robolectric.buildActivity(Home.class).setup(state).get();
		// The photo is written only after the new Home exists, as a camera returning late would
		// do.
		File temp = picture(output(request), 400, 200);
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent());
		editorOpened(temp);
	}

	@Test
	public void cameraPhotoIsTurnedUprightShrunkByFourAndEdited() throws Exception {
		File temp = answer(R.id.camera_button, "android.media.action.IMAGE_CAPTURE", 400, 200,
				String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		assertEquals("camera", editorOpened(temp).getStringExtra("checktype"));
		Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
		// 400x200 rotated by 90 degrees is 200x400, and a quarter of that is 50x100.
		assertEquals("50x100", saved.getWidth() + "x" + saved.getHeight());
	}

	@Test
	public void backDeletesTheTempPicture() throws Exception {
		File temp = answer(R.id.gallery_button, Intent.ACTION_PICK, 100, 80, "1");
		// Back finishes Home and deletes the temp picture that answer left.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertFalse(temp.exists());
	}

	@Test
	public void savedPicturesAreSwipedAndEdited() throws Exception {
		picture(new File(sd, "PicEditor/a.jpg"), 60, 40);
		picture(new File(sd, "PicEditor/b.jpg"), 60, 40);
		home.findViewById(R.id.folder_button).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Activity paging = next(home);
		HorizontalPager pager = paging.findViewById(R.id.horizontal_pager1);
		assertEquals(2, pager.getChildCount());
		paging.findViewById(R.id.btn_EditImage).performClick();
		String first = shadowOf(paging).getNextStartedActivity().getStringExtra("imagePath");
		// Dragging left from x 250 to 50 must move the pager to screen 1, scrolled by exactly one
		// page width.
		swipe(pager, MotionEvent.ACTION_DOWN, 250);
		swipe(pager, MotionEvent.ACTION_MOVE, 150);
		swipe(pager, MotionEvent.ACTION_UP, 50);
		assertEquals(1, pager.getCurrentScreen());
		assertEquals(pager.getWidth(), pager.getScrollX());
		paging.findViewById(R.id.btn_EditImage).performClick();
		Intent edit = shadowOf(paging).getNextStartedActivity();
		assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
		// Which picture comes first is not fixed, so the two paths are compared as a set.
		assertEquals("Folder", edit.getStringExtra("Pass_flag"));
		assertEquals(new HashSet<>(Arrays.asList(sd + "/PicEditor/a.jpg", sd + "/PicEditor/b.jpg")),
				new HashSet<>(Arrays.asList(first, edit.getStringExtra("imagePath"))));
		// Dragging right from 50 to 250 returns to screen 0.
		swipe(pager, MotionEvent.ACTION_DOWN, 50);
		swipe(pager, MotionEvent.ACTION_UP, 250);
		assertEquals(0, pager.getCurrentScreen());
	}

	static void swipe(HorizontalPager pager, int action, float x) {
		// Every swipe event is at y 100 with zero times, so only the action and x vary.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@Test
	public void emptyFolderSaysNoImageSaved() {
		// Paging with no saved pictures shows a toast and finishes at once.
		Paging paging = open(Paging.class, null);
		assertEquals("No Image Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(paging.isFinishing());
	}

	@Test
	public void offlineShareAndFacebookOnlyToast() throws Exception {
		offline();
		picture(new File(sd, "PicEditor/a.jpg"), 60, 40);
		Paging paging = open(Paging.class, null);
		paging.findViewById(R.id.btn_ShareImage).performClick();
		assertEquals("No Network Connection Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(paging).getNextStartedActivity());
		// The toast is cleared so the next check sees only what the Facebook button shows.
		ShadowToast.reset();
		home.findViewById(R.id.facebook_button).performClick();
		// The Facebook button's toast may come from posted work, hence the wait.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No Network Connection Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void onlineFacebookOpensFacebookTest() throws Exception {
		// With Robolectric's default connected network, the button opens FacebookTest.
		home.findViewById(R.id.facebook_button).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(FacebookTest.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void manualShowsTheManual() throws Exception {
		home.findViewById(R.id.manual_button).performClick();
		Activity manual = next(home);
		assertTrue(((TextView) manual.findViewById(R.id.textView1)).getText().toString()
				.contains("Saved Images: swipe"));
	}
}
