/*
 * Shows the files of the PicEditor folder on external storage as pages of a pager, creating the
 * folder first if it is absent, and lets the user edit or share the page currently on screen. The
 * names listed in onCreate feed both the pages HorizontalScroll builds and the lookup in onClick,
 * so the page index must match the array index. Editing opens EditImage with the file path and
 * closes this screen; sharing checks the network first and then opens FacebookPost.
 */
package com.beldarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.beldarex.image.EditImage;
import com.beldarex.image.HorizontalScroll;
import com.beldarex.image.R;
import com.facebook.android.FacebookPost;

import java.io.File;

public class Paging extends Activity implements OnClickListener {

	LayoutInflater inf;
	/**
	 * Static, so it always refers to the pager of the most recently created instance.
	 */
	static HorizontalPager pager;
	File folder;
	String image_path[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		inf = LayoutInflater.from(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.horizontal_pager);

		folder = new File(Environment.getExternalStorageDirectory()
				+ "/PicEditor/");

		if (!folder.exists()) { // create folder if not exists
			folder.mkdirs();

			
		} 
		
		// HorizontalScroll adds pages in array order, so page i shows image_path[i].
		image_path = folder.list();

		pager = ((HorizontalPager) findViewById(R.id.horizontal_pager1));
		HorizontalScroll horizontal_obj = new HorizontalScroll(this, this,image_path,pager);
		
		horizontal_obj.populate();
		
		Button btn_editImage = (Button) findViewById(R.id.btn_EditImage);
		Button btn_Share = (Button) findViewById(R.id.btn_ShareImage);

		btn_Share.setOnClickListener(this);
		btn_editImage.setOnClickListener(this);
		
	}

	

	public void onClick(View v) {
		// Built before the switch, so both buttons act on the picture of the current page.
		String Imagepath = folder + File.separator
				+ image_path[pager.getCurrentScreen()];
		File imageUri = new File(Imagepath);

		switch (v.getId()) {
		case R.id.btn_EditImage:
			
			Intent intent = new Intent(Paging.this, EditImage.class);

			intent.putExtra("imagePath", imageUri.getAbsolutePath());

			intent.putExtra("Pass_flag", "Folder");

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
			// This screen finishes after starting the editor, so it is not left on the back stack
			// beneath it.
			finish();
			overridePendingTransition(R.anim.screen_out, R.anim.screen_in);

			break;
		case R.id.btn_ShareImage:
		
		boolean status = isOnline();
		System.out.println(status);
		if (!status) {
			Toast.makeText(
					Paging.this,
					"No Network Connection Available",
					2000).show();
		} else {

			Intent intent1 = new Intent(this,
					FacebookPost.class);
			intent1.putExtra("path", Uri.parse(imageUri.getAbsolutePath()));
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent1);
		}

		break;
		}
	}
	
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Online only when there is an active network that is both available and connected; no
		// active network counts as offline.
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
