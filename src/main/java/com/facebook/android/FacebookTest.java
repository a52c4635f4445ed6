/*
 * Lets the user pick a friend, then one of that friend's albums, and opens Facebookalbum with that
 * album's photo URLs. onCreate restores a saved session, or signs in and saves it, then load_image
 * fills the list with friends. The String flag decides what a list tap does: "friend" loads the
 * tapped friend's albums and switches the flag to "photo", and "photo" loads the tapped album's
 * photo sources and starts the next screen. Graph requests block on worker threads, while JSON
 * parsing and list updates run on the UI thread. The lists are static, so every instance shares
 * them; onCreate empties them first.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.adapter.Facebook_FriendListAdapter;
import com.beldarex.adapter.facebook_albumListAdapter;
import com.beldarex.entity.Facebook_albumListBean;
import com.beldarex.entity.Facebook_friendListBeans;
import com.beldarex.image.ImageUrl;
import com.beldarex.image.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookTest extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	/**
	 * One per instance. Its session comes from SessionStore in onCreate or from a new sign-in.
	 */
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	Intent intent=null;	
	/**
	 * Becomes "photo" only inside the album loop, so a friend with zero albums leaves it at
	 * "friend".
	 */
	String flag="friend";
    ListView frindlist;
    Bundle savedInstanceState;
    /**
     * Index i matches row i of the friend list, because entries are added at i after a clear.
     */
    static ArrayList<String> friendId=new ArrayList<String>();
    static ArrayList<String> frientlist=new ArrayList<String>();
    /**
     * Index matches the album row position and is read with Pos in the photo branch.
     */
    static ArrayList<String> albumId=new ArrayList<String>();
    static ArrayList<String> albumName=new ArrayList<String>();
    /**
     * Photo URLs of the chosen album, passed to Facebookalbum as the "source" extra.
     */
    static ArrayList<String> source=new ArrayList<String>();
    static ArrayList<Facebook_friendListBeans> frindlist_aray=new ArrayList<Facebook_friendListBeans>();
    static ArrayList<Facebook_albumListBean> albumlist_aray=new ArrayList<Facebook_albumListBean>();
    Facebook_friendListBeans friend_list;
    ListView list;
    TextView t;
    static Boolean check = true;
    Facebook_albumListBean album_list;
    /**
     * Copied from the tapped position so the worker can read it. A second tap before the worker
     * runs overwrites it.
     */
    int Pos;
    /**
     * Backed by albumName, so album.clear() empties that static list too.
     */
    ArrayAdapter<String> album=null;
    String []friends={"friend"};
 
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(check)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_home);
        Button logout=(Button)findViewById(R.id.facebook_logout);
        logout.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
        		final ProgressDialog dialog2 =	ProgressDialog.show(FacebookTest.this, "Easy Pic Editor", "Please wait...");
        	try {
        	new Thread(
        				new Runnable() {
        					public void run() {
        						try {
        							System.out.println(facebook.isSessionValid());
        						facebook.logout(FacebookTest.this);
        						System.out.println(facebook.isSessionValid());
        						} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} 
        						// Told and started again only once the logout has run.
        						runOnUiThread(new Runnable() {
        							public void run() {
        		check=false;
        		dialog2.dismiss();
        	Toast.makeText(FacebookTest.this, "You are successfully logout from facebook", Toast.LENGTH_LONG).show();
        	// Clearing the store means the restore in the re-run finds no saved session.
        	SessionStore.clear(FacebookTest.this);
        	FacebookTest.this.onCreate(savedInstanceState);
        	check=true;
        							}
        						});
        					}
        				
        	}).start();
        	}
        		catch(Exception e){}
        	}
        });
        
        list = (ListView)findViewById(R.id.listView1);
        list.setOnItemClickListener(this);
        
        // Rows from an earlier instance would otherwise show again, since the lists are static.
        friendId.clear();	
        frindlist_aray.clear();
        albumlist_aray.clear();
        frientlist.clear();
        albumId.clear();
        albumName.clear();
        source.clear();
       
        intent=new Intent(FacebookTest.this,Facebookalbum.class);
        album=new ArrayAdapter<String>(this, R.layout.facebook_friendlist_row,albumName);
        // Must come before the validity check so a saved token avoids a new sign-in.
        SessionStore.restore(facebook, this);
		if (!facebook.isSessionValid()) {
			friendId.clear();	
	        frindlist_aray.clear();
	        albumlist_aray.clear();
	        frientlist.clear();
	        albumId.clear();
	        albumName.clear();
	        source.clear();
			
			facebook.authorize(this,new String[] { "offline_access","user_interests","friends_interests","read_friendlists","friends_photos"},new Facebook.DialogListener() {
				@Override
				public void onCancel() {
				FacebookTest.this.finish();
				Toast.makeText(FacebookTest.this,"Something went wrong. Please try again.41", Toast.LENGTH_LONG).show();
				
				}
				@Override
				public void onError(DialogError e) {
				FacebookTest.this.finish();
				Toast.makeText(FacebookTest.this, "Something went wrong. Please try again.42", Toast.LENGTH_LONG).show();
				
				}
				@Override
				public void onFacebookError(FacebookError e) {
				FacebookTest.this.finish();
				Toast.makeText(FacebookTest.this, "Something went wrong. Please try again.43", Toast.LENGTH_LONG).show();
				
				}
				@Override
				public void onComplete(Bundle values) {
				// Saving lets the restore in a later onCreate skip sign-in.
				SessionStore.save(facebook, FacebookTest.this);
				load_image();
				}
			});
		}else{
			friendId.clear();	
	        frindlist_aray.clear();
	        albumlist_aray.clear();
	        frientlist.clear();
	        albumId.clear();
	        albumName.clear();
	        source.clear();
	        // The logout button is made visible only on this branch; after a fresh sign-in it
	        // keeps its layout visibility.
	        logout.setVisibility(View.VISIBLE);
	        load_image();
		}
    }
    
    
    /**
     * Forwards the result so a sign-in that finishes in another activity completes the authorize
     * call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    facebook.authorizeCallback(requestCode, resultCode, data);
    }
  
    /**
     * Empty body; calling it has no effect.
     */
    public static void setId(long id) {
    }



	/**
	 * Empty; list taps are handled in onItemClick instead.
	 */
	@Override
	public void onClick(View v) {
	}
	/**
	 * The worker thread asks the Graph, then posts the building of the list to the UI thread; its
	 * finally dismisses the dialog.
	 */
	public void load_image(){
    	final ProgressDialog dialog =	ProgressDialog.show(FacebookTest.this, "Friend List", "Loading...");
    	dialog.show();
    	new Thread(new Runnable(){
			@Override
			public void run() {
				try{
				Thread.sleep(1000);
				// Blocks on this worker thread; the raw string is parsed later on the UI thread.
				final String response = facebook.request("me/friends");
				FacebookTest.this.runOnUiThread(new Runnable(){
					public void run() {		
		try {
	    	friendId.clear();
	    	frientlist.clear();
	    	  		// Any parse or Graph error below is only printed, leaving the list as it was.
	    	  		JSONObject myFriends = Util.parseJson(response);
	    	  		    JSONArray jArray = myFriends.getJSONArray ("data");
	    	  		    
	    	  		    for(int i=0;i<jArray.length();i++)
	    	  		    {
	    	  		    	JSONObject json_data = jArray.getJSONObject(i);
		    	  		    	String name=json_data.getString("name");
		    	  		    String friendId=json_data.getString("id");
		    	  		    URL url=new URL("http://graph.facebook.com/"+friendId+"/picture");
		    	  		    friend_list=new Facebook_friendListBeans(url,name);
		    	  		    frindlist_aray.add(friend_list);
		    	  		  FacebookTest.friendId.add(i,friendId);
	    	  		    }
	    	  		 Log.i("++++++++++++++++","ere");
	    	  		 Facebook_FriendListAdapter Friend_adapter=new Facebook_FriendListAdapter(FacebookTest.this,FacebookTest.this,R.layout.facebook_friendlist_row,frindlist_aray);
	    	  		    // With zero friends an alert is shown instead, and its OK button finishes
	    	  		    // the screen.
	    	  		    if(frindlist_aray.size()==0){
	    	  		    	AlertDialog.Builder Alert=new AlertDialog.Builder(FacebookTest.this);
	    	  		    	Alert.setMessage("You Have No Friend");
	    	  		    	Alert.setCancelable(false);
	    	  		    	Alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
	    	                    public void onClick(DialogInterface Alert, int id) {
	    	                    	Alert.dismiss();
	    	                    	FacebookTest.this.finish();
	    	                    }
	    	                });
	    	  		    	Alert.create().show();
	    	  		    }else{
	    	  		    	list.setAdapter(Friend_adapter);
	    	  		    }
	    	  		    
		} catch (FacebookError e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
					}
				});
				}
				catch(Exception e){
				}
				finally{
					// Runs on the worker as soon as the UI work is posted, so it may close the
					// dialog before parsing ends.
					dialog.dismiss();
				}
			}
    	}).start();
	    	
    }
    @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back calls finish and then still passes the key to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Log.d(this.getClass().getName(), "back button pressed");
			    finish(); // finish activity
			}
	        return super.onKeyDown(keyCode, event);
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
		// The photo check comes before the friend check. Because flag changes only later in a UI
		// runnable, one tap runs only one branch.
		if(flag.equals("photo")){
			Pos=position;
			final ProgressDialog dialog =	ProgressDialog.show(FacebookTest.this, "Photos", "Loading...");
			dialog.show();
			new Thread(new Runnable(){
				@Override
				public void run() {
					try{
					// Pos is the album row, so albumId.get(Pos) gives that album's id.
					final String response = facebook.request(albumId.get(Pos)+"/photos");
					FacebookTest.this.runOnUiThread(new Runnable(){
						public void run() {
				try {
					
	    	  		JSONObject myAlbum = Util.parseJson(response);
	    	  		    JSONArray jArray = myAlbum.getJSONArray ("data");
	    	  		    album.clear();
	    	  		    for(int i=0;i<jArray.length();i++)
	    	  		    {
	    	  		    	JSONObject json_data = jArray.getJSONObject(i);
		    	  		    	String source1=json_data.getString("source");
		    	  		    	Log.v("Source....",source1);
		    	  		    	// source was emptied in onCreate, so add(i, ...) keeps photo i at
		    	  		    	// index i.
		    	  		    	source.add(i, source1);
		    	  		    	}
	    	  		    // source_copy refers to the same list as source, not to a copy.
	    	  		    ImageUrl.source_copy=source;
	    	  		    intent.putStringArrayListExtra("source", source);
	    	  		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				// Started with CLEAR_TOP, and this screen finishes right after.
        				startActivity(intent);
        				FacebookTest.this.finish();
				} catch (FacebookError e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
						}	
						});
					}
                	catch(Exception e){
                		
                	}
            finally{dialog.dismiss();}
				}
			}).start();
	}	
		if(flag.equals("friend")){
			Pos=position;
			System.out.println("userid="+friendId.get(position));
	    	final ProgressDialog dialog =	ProgressDialog.show(FacebookTest.this, "Album", "Loading...");
	    	dialog.show();
	    	new Thread(new Runnable(){
				@Override
				public void run() {
					try{
					// Pos here is the friend row, used to fetch that friend's albums.
					final String response = facebook.request(friendId.get(Pos)+"/albums");
					FacebookTest.this.runOnUiThread(new Runnable(){
			public void run() {
				try {					
	    	  		JSONObject myFriends = Util.parseJson(response);
	    	  		    JSONArray jArray = myFriends.getJSONArray ("data");
	    	  		    for(int i=0;i<jArray.length();i++)
	    	  		    {
	    	  		    	JSONObject json_data = jArray.getJSONObject(i);
	    	  		    	String name=json_data.getString("name");
	    	  		    	String coverId=json_data.getString("id");
		    	  		    // Built from the friend's id, so every album row shows the friend's
		    	  		    // picture.
		    	  		    URL url=new URL("http://graph.facebook.com/"+friendId.get(Pos)+"/picture");

		    	  		    album_list=new Facebook_albumListBean(url,name);
		    	  		    albumlist_aray.add(album_list);
		    	  		    FacebookTest.albumId.add(i,coverId);
		    	  		    flag="photo";
	    	  		    }
	    	  		    // No albums: the alert only closes, leaving the friend list in place with
	    	  		    // flag still "friend".
	    	  		    if(albumlist_aray.size()==0){
	    	  		    	AlertDialog.Builder Alert=new AlertDialog.Builder(FacebookTest.this);
	    	  		    	Alert.setMessage("There is no photos");
	    	  		    	Alert.setCancelable(false);
	    	  		    	Alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
	    	                    public void onClick(DialogInterface Alert, int id) {
	    	                    	Alert.dismiss();
	    	                    }
	    	                });
	    	  		    	Alert.create().show();
	    	  		    }else{
	    	  		    	FacebookTest.this.setTitle("Select Album");
	    	  		    	facebook_albumListAdapter Album_adapter=new facebook_albumListAdapter(FacebookTest.this,FacebookTest.this,R.layout.facebook_friendlist_row,albumlist_aray);
	    	  		    	list.setAdapter(Album_adapter);
	    	  		    }
				} catch (FacebookError e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
					});
					}
                		catch(Exception e){
                		}
                finally{dialog.dismiss();}
		}
	}).start();	
		}
		}catch (ArrayIndexOutOfBoundsException e) {
    		Toast.makeText(FacebookTest.this, "Error While Loading ...", 2000).show();
    	}
	}

}
