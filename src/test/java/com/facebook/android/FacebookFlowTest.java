/*
 * Drives the Facebook friend, album, photo, download and share screens. Graph replies are JSON
 * files in a temporary folder whose path is put in the facebook.graph system property, and photos
 * come from a local HTTP server. Each test writes the replies it needs, opens a screen and waits
 * with Screens.waitFor for results made on other threads. It then checks lists, started intents,
 * toasts or alerts. setUp starts the server on a free port before each test, and tearDown stops it
 * afterwards.
 */
package com.facebook.android;

import static com.beldarex.image.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.adapter.Paging;
import com.beldarex.adapter.facebook_albumListAdapter;
import com.beldarex.image.EditImage;
import com.beldarex.image.ImageUrl;
import com.beldarex.image.R;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookFlowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * graph is the folder of JSON replies and sd the mounted external storage. server is the base
	 * URL of the photo server.
	 */
	File graph, sd;
	HttpServer photos;
	String server;

	@Before
	public void setUp() throws Exception {
		sd = storage();
		graph = folder.newFolder("graph");
		System.setProperty("facebook.graph", graph.getPath());
		File served = folder.newFolder("served");
		// The two photos differ only in width (50 and 60), which later checks use to tell which
		// one was loaded.
		picture(new File(served, "p1.jpg"), 50, 40);
		picture(new File(served, "p2.jpg"), 60, 40);
		photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Serves files from the served folder by request path. A missing file gets a 404 with an
		// empty body, which the failed-download test uses for gone.jpg.
		photos.createContext("/", exchange -> {
			File file = new File(served, exchange.getRequestURI().getPath());
			byte[] body = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.exists() ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		photos.start();
		server = "http://127.0.0.1:" + photos.getAddress().getPort();
	}

	@After
	public void tearDown() {
		photos.stop(0);
	}

	void answer(String path, String json) throws Exception {
		// A graph path such as "me/friends" is stored as me/friends.json, with folders created as
		// needed.
		File file = new File(graph, path + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	static String title(ListView list, int row) {
		// Builds the row view from the adapter and reads its title. The list need not be laid out
		// for this.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txtTitle))
				.getText().toString();
	}

	static void tap(ListView list, int row) {
		// Passes a freshly built row view, position and id equal to the row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static void waitForAlert(String message) throws InterruptedException {
		// Matches on both an alert being shown and its exact message, since an earlier dialog may
		// still be the latest.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	@Test
	public void friendsThenAlbumsThenPhotosInFacebookalbum() throws Exception {
		answer("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Ann\"},{\"id\":\"2\",\"name\":\"Bob\"}]}");
		answer("2/albums", "{\"data\":[{\"id\":\"21\",\"name\":\"Trip\"},{\"id\":\"22\",\"name\":\"Home\"}]}");
		answer("22/photos", "{\"data\":[{\"source\":\"" + server + "/p1.jpg\"},{\"source\":\""
				+ server + "/p2.jpg\"}]}");
		FacebookTest facebook = open(FacebookTest.class, null);
		ListView list = facebook.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		// Friends are listed in reply order, so Bob is row 1.
		assertEquals("Bob", title(list, 1));
		tap(list, 1);
		// Tapping a friend swaps the same ListView's adapter for one listing albums.
		waitFor(() -> list.getAdapter() instanceof facebook_albumListAdapter);
		assertEquals("Home", title(list, 1));
		tap(list, 1);
		waitFor(() -> shadowOf(facebook).peekNextStartedActivity() != null);
		// Picking an album finishes the friend screen and starts the photo grid.
		assertTrue(facebook.isFinishing());
		Activity album = next(facebook);
		GridView grid = album.findViewById(R.id.gridView1);
		assertEquals(2, grid.getCount());
		// Waits until cell 1 shows p2, the only 60-pixel-wide photo, which proves the image came
		// from the server.
		waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap()
						.getWidth() == 60);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent download = shadowOf(album).getNextStartedActivity();
		assertEquals(DownloadImage.class.getName(), download.getComponent().getClassName());
		// Tapping a photo hands its URL to DownloadImage.
		assertEquals(server + "/p2.jpg", download.getStringExtra("imagePath"));
	}

	@Test
	public void graphRequestsRunOffTheMainThread() throws Exception {
		answer("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Ann\"}]}");
		answer("1/albums", "{\"data\":[{\"id\":\"11\",\"name\":\"Trip\"}]}");
		answer("11/photos", "{\"data\":[{\"source\":\"" + server + "/p1.jpg\"}]}");
		Set<Thread> threads = ConcurrentHashMap.newKeySet();
		ActivityController<FacebookTest> screen = Robolectric.buildActivity(FacebookTest.class);
		FacebookTest facebook = screen.get();
		// Replaced before setup runs, so the screen's onCreate already uses this instance, and
		// every graph request records the thread it ran on.
		facebook.facebook = new Facebook("app") {
			@Override
			public String request(String graphPath) throws IOException {
				threads.add(Thread.currentThread());
				return super.request(graphPath);
			}
		};
		screen.setup();
		ListView list = facebook.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		tap(list, 0);
		waitFor(() -> list.getAdapter() instanceof facebook_albumListAdapter);
		tap(list, 0);
		waitFor(() -> facebook.isFinishing());
		// Friends, albums and photos each ran on a different thread, and none of them on the main
		// thread.
		assertEquals(3, threads.size());
		assertFalse(threads.contains(Looper.getMainLooper().getThread()));
	}

	@Test
	public void aPhotoThatCannotBeHadIsSaidAndTheScreenCloses() throws Exception {
		Files.write(new File(folder.getRoot(), "served/note.txt").toPath(), "not a photo".getBytes());
		// With invalid image data refused, decoding the text file fails instead of giving a
		// placeholder bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The photo grid reads its URLs from this static list. One URL is not an image, and the
		// server answers the other with a 404.
		ImageUrl.source_copy = new ArrayList<>(Arrays.asList(server + "/note.txt", server + "/gone.jpg"));
		Activity album = open(Facebookalbum.class, null);
		GridView grid = album.findViewById(R.id.gridView1);
		for (int photo = 0; photo < 2; photo++) {
			ShadowToast.reset();
			// Both the unreadable photo and the missing one must end in the same toast, a finished
			// download screen and nothing started after it.
			grid.performItemClick(null, photo, photo);
			Activity download = next(album);
			waitFor(() -> download.isFinishing());
			assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(download).getNextStartedActivity());
		}
	}

	@Test
	public void aDownloadedPhotoOpensInTheEditor() throws Exception {
		Activity download = open(DownloadImage.class,
				new Intent().putExtra("imagePath", server + "/p2.jpg"));
		waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
		Activity editor = next(download);
		File saved = new File(editor.getIntent().getStringExtra("imagePath"));
		// The download is saved directly in the external storage folder and still decodes at 60
		// pixels wide.
		assertEquals(sd, saved.getParentFile());
		assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertEquals(EditImage.class, editor.getClass());
		assertEquals(60, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivSelectedImage))
				.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void emptyFriendsAndEmptyAlbumsAreSaid() throws Exception {
		answer("me/friends", "{\"data\":[]}");
		FacebookTest lonely = open(FacebookTest.class, null);
		// An empty friends list brings an alert, and its negative button closes the screen.
		waitForAlert("You Have No Friend");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lonely.isFinishing());
		answer("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Ann\"}]}");
		// A friend with no albums brings its own alert, while the friends list stays in place.
		answer("1/albums", "{\"data\":[]}");
		FacebookTest facebook = open(FacebookTest.class, null);
		ListView list = facebook.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		tap(list, 0);
		waitForAlert("There is no photos");
		assertEquals("Ann", title(list, 0));
	}

	@Test
	public void logoutEndsTheStoredSessionAndStartsAgain() throws Exception {
		answer("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Ann\"}]}");
		Facebook stored = new Facebook("app");
		// The token is saved before the screen opens, so FacebookTest starts logged in and shows
		// the logout button.
		stored.setAccessToken("stored");
		SessionStore.save(stored, RuntimeEnvironment.getApplication());
		FacebookTest facebook = open(FacebookTest.class, null);
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.facebook_logout).getVisibility());
		facebook.findViewById(R.id.facebook_logout).performClick();
		// Logout gives no toast right away. The toast comes later from posted work, which the next
		// line waits for.
		assertNull(ShadowToast.getLatestToast());
		waitFor(() -> "You are successfully logout from facebook".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, facebook.findViewById(R.id.facebook_logout).getVisibility());
		Facebook restored = new Facebook("app");
		SessionStore.restore(restored, facebook);
		// The stored session is cleared, and the friends list is loaded again.
		assertNotEquals("stored", restored.getAccessToken());
		waitFor(() -> ((ListView) facebook.findViewById(R.id.listView1)).getCount() == 1);
	}

	@Test
	public void sharingFromThePagerPostsThePicture() throws Exception {
		picture(new File(sd, "PicEditor/a.jpg"), 60, 40);
		Paging paging = open(Paging.class, null);
		paging.findViewById(R.id.btn_ShareImage).performClick();
		Activity post = next(paging);
		waitForAlert("Photo has been posted to your wall");
		// A successful post adds one entry to me/photos.json and stores the picture under
		// me/photos by the entry's id.
		JSONArray posted = new JSONObject(new String(Files.readAllBytes(
				new File(graph, "me/photos.json").toPath()), "UTF-8")).getJSONArray("data");
		assertEquals(1, posted.length());
		assertEquals("Uploaded via EasyPic Editor", posted.getJSONObject(0).getString("name"));
		File picture = new File(graph, "me/photos/" + posted.getJSONObject(0).getString("id") + ".jpg");
		assertEquals(60, BitmapFactory.decodeFile(picture.getPath()).getWidth());
		// Dismissing the success alert finishes the posting screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(post.isFinishing());
	}

	@Test
	public void aPostThatFailsIsSaidAndTheScreenCloses() throws Exception {
		new File(graph, "me").mkdirs();
		// An empty file takes the me/photos path under which a successful post stores pictures, so
		// the post fails.
		Files.write(new File(graph, "me/photos").toPath(), new byte[0]);
		File picture = picture(new File(sd, "PicEditor/a.jpg"), 60, 40);
		Paging paging = open(Paging.class, null);
		for (int share = 0; share < 2; share++) {
			ShadowToast.reset();
			paging.findViewById(R.id.btn_ShareImage).performClick();
			Activity post = next(paging);
			waitFor(() -> post.isFinishing());
			assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			// The second round shares after the picture is deleted, and it must end the same way:
			// toast, finished screen, no alert showing.
			picture.delete();
		}
	}
}
