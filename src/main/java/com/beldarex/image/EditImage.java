/*
 * Runs one editing session on a picture loaded from a file path in the launching intent: 90-degree
 * turns, colour-effect previews, brightness and sharpness previews, frames, stickers, face
 * accessories and a draggable text field, then a save under a typed name. Discard_flag tells
 * DiscardChanges what to undo. flagEffect marks an effect preview that ApplyChanges adopts.
 * flag_req marks a reset (101), a shown frame (420) or a text capture (500). Each side panel gets
 * a fresh bean array when its button is pressed, and its list click handler indexes that array by
 * position.
 */
package com.beldarex.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.beldarex.adapter.AdpterFrames;
import com.beldarex.adapter.ComponentsAdapter;
import com.beldarex.adapter.EmotionsAdapter;
import com.beldarex.adapter.ImageEffectsAdapter;
import com.beldarex.adapter.OtherOptionAdapter;
import com.beldarex.adapter.OtherOptions;
import com.beldarex.adapter.Paging;
import com.beldarex.adapter.Stickers;
import com.beldarex.adapter.StickersAdapter;
import com.beldarex.entity.ComponentsBeans;
import com.beldarex.entity.EmotionsBeans;
import com.beldarex.entity.FramesBeans;
import com.beldarex.entity.ImageEffectsBeans;
import com.beldarex.imageprocessing.ImageProcessing;
import com.beldarex.imageprocessing.ImageTouchAction;
import com.beldarex.imageprocessing.PicEffects;
import com.facebook.android.Facebookalbum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import net.margaritov.preference.colorpicker.Test;

/**
 * Editor screen. editedImage holds the working bitmap. Overlays such as effects, frames, stickers
 * and text stay pending until ApplyChanges or DiscardChanges.
 */
public class EditImage extends Activity implements OnClickListener,
		OnTouchListener, OnItemClickListener, OnItemSelectedListener {

	EditImage activity;
	public ProgressDialog dialog2;
	Button btnSelectColor, btnReset, btnApplyChanges, btnDiscardChanges,
			btnCancelSeek, btnOkSeekBar, btnOktext, btnCanceltext, btnFont1,
			btnFont2, btnFont3, btnFont4, btnFont5, btnFont6;
	RelativeLayout llOptions, llSidebarFrame, llSideBarEffects,
			llSideBarEmotions, llSideBarComponents, llTextStyle,
			llColorEffects, llItemOptions, llItemOptionsChild, llSideBarOthers,
			llSideBarStickers, llImage, llBackground;
	ViewGroup vg;
	ImageView ivEditImage, imMakeUp;
	HorizontalScrollView editOptionScroller;
	/**
	 * Mode codes compared against mode_Effect; only CONTRAST and SHARP select a computation in
	 * Convert_Image_Colour, and NONE is the starting value of mode_Effect and Discard_flag.
	 */
	static final int NONE = 0, DRAG = 1, ZOOM = 2, CONTRAST = 3, SHARP = 4;
	/**
	 * editedImage is the committed picture that each commit step replaces; beforeConversion is a
	 * copy taken when the brightness or sharpness bar opens and restored by btnSeekCancel;
	 * temp_effect holds the effect preview that ApplyChanges adopts.
	 */
	Bitmap editedImage, beforeConversion, temp_effect;
	/**
	 * Set to 100 when an effect preview is on screen and back to 0 after ApplyChanges,
	 * DiscardChanges or reset; ApplyChanges uses it to choose between adopting temp_effect and
	 * merging overlays.
	 */
	int flagEffect = 0;
	static Uri targeturi;
	String targetpath;
	ImageView imageViewMakeup[] = new ImageView[20];
	static Animation animation1, animation_screen_in, animation_screeen_out,
			animation_bottom, animationBlink;
	int k = 0;
	Context context;
	ListView lvSideBar, lvSideBarEffects, lvSideBarCoponents, lvSideBarOther,
			lvSideBarEmotions, lvSideBarStickers;
	String result = "failed";
	final AlertDialog dialog = null;
	/**
	 * flag_req starts at 100, so the first onCreate requests full screen; btnReset sets 101,
	 * fitFrame sets 420, and the text OK button sets 500 for updateImage, which clears it to 0
	 * again.
	 */
	int flag = 0, ImageViewId = 0, flag_req = 100;
	Button btnFreme, btnStyle, btnAttribute, btnClockwisw, btnAntiClock,
			btnOther, btnEdit, btnDone;
	public AlertDialog.Builder Alert;
	ImageView im;
	ProgressDialog dialog1;
	Intent intent;
	FramesBeans[] Frames_data = null;
	ImageEffectsBeans[] Effects_data = null;
	ComponentsBeans[] components = null;
	OtherOptions[] otheroption = null;
	EmotionsBeans[] emotions = null;
	Stickers[] stickers = null;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	static ArrayList<Bitmap> bitmap_updated = new ArrayList<Bitmap>();

	// remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	Bundle savedInstanceState;

	EditText text;
	public AlertDialog.Builder dialog_Final;
	int view_On_Layout = 0;
	RelativeLayout.LayoutParams layoutparams;
	/**
	 * Discard_flag keeps its last value after Apply or Discard; only an effect click, fitFrame and
	 * makeUp change it.
	 */
	int mode = NONE, mode_Effect = NONE, Discard_flag = NONE;
	Spinner textstyle_spinner;
	static ImageButton Close[] = new ImageButton[20];
	EditText imageName;
	static int wd, ht;
	ArrayAdapter<CharSequence> textSizeAdapter;
	/**
	 * Static, so it outlives this instance; onCreate clears it before reading Pass_flag, and
	 * showDialog compares it with "Folder" to pick where Back leads.
	 */
	static String flag_pass = "";
	SeekBar seekBarBrightness;
	Canvas convas;
	/**
	 * Static progress of the brightness or sharpness bar, written on every change and read by the
	 * worker in Convert_Image_Colour after the thumb is released.
	 */
	static int progress_Effect = 0;
	Button discard_button;
	/**
	 * preview_Image starts as the same object as editedImage when a bar opens and is replaced by
	 * each computed preview; btnSeekOk copies it into editedImage.
	 */
	Bitmap preview_Image, copyOriginal;
	Typeface font1, font2, font3, font4, font5, font6, font7;
	Spinner ddlTextSize;
	InputMethodManager inputMethodManager;
	boolean async_check;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, and btnReset reruns onCreate
		// after content exists, so flag_req 101 skips both window calls on that pass.
		if (flag_req != 101) {
			this.getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// On a reset this inflates a fresh layout, so every overlay view, panel and listener from
		// the previous pass gives way to new ones.
		setContentView(R.layout.selectedpictute); // loading view
		activity = new EditImage();
		im = new ImageView(this);
		textstyle_spinner = (Spinner) findViewById(R.id.textSize_Button);
		String[] textSize = { "8", "10", "12", "14", "16", "18", "20", "22", "24" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, textSize);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		textstyle_spinner.setAdapter(adapter);
		textstyle_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// pos indexes textSize, so pos 4 gives "16" and setTextSize(float) applies 16
				// scaled pixels to the current text field.
				text.setTextSize(Integer.parseInt(textSize[pos]));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Six typefaces are read from the app's assets here, one for each font button handled in
		// onClick.
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");

		font2 = Typeface.createFromAsset(getAssets(), "BASKVILL.TTF");
		font3 = Typeface.createFromAsset(getAssets(), "CHILLER.TTF");
		font4 = Typeface.createFromAsset(getAssets(), "cour.ttf");
		font5 = Typeface.createFromAsset(getAssets(), "PRISTINA.TTF");
		font6 = Typeface.createFromAsset(getAssets(), "ROCK.TTF");

		editOptionScroller = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		seekBarBrightness = (SeekBar) findViewById(R.id.seekBar1);

		animation_screen_in = AnimationUtils.loadAnimation(this,
				R.anim.sidebar_in);
		animation_screeen_out = AnimationUtils.loadAnimation(this,
				R.anim.screen_out);
		animation_bottom = AnimationUtils.loadAnimation(this, R.anim.bottombar);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.animatedbutton);
		
		try {
			
			animationBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
		} catch (Exception e) {
		}
		

		// Listviews
		lvSideBar = (ListView) findViewById(R.id.LvSideBar);
		// Only the frames list uses the activity itself as click listener; its onItemClick maps
		// the position into Frames_data, while the other lists get anonymous listeners below.
		lvSideBar.setOnItemClickListener(this);
		lvSideBarEffects = (ListView) findViewById(R.id.LvSideBarEffects);
		lvSideBarCoponents = (ListView) findViewById(R.id.LvSideBarComponents);
		lvSideBarOther = (ListView) findViewById(R.id.LvSideBarOthers);
		lvSideBarEmotions = (ListView) findViewById(R.id.LvSideBarEmotions);
		lvSideBarStickers = (ListView) findViewById(R.id.LvSideBarStickers);

		// RelativeLayouts
		llBackground = (RelativeLayout) findViewById(R.id.llBackground);
		llImage = (RelativeLayout) findViewById(R.id.rlImage);
		llSidebarFrame = (RelativeLayout) findViewById(R.id.llSidebarFrames);
		llSideBarEffects = (RelativeLayout) findViewById(R.id.llSidebarStyles);
		llSideBarComponents = (RelativeLayout) findViewById(R.id.llSidebarComponents);
		llSideBarOthers = (RelativeLayout) findViewById(R.id.llSidebarOthers);
		llSideBarEmotions = (RelativeLayout) findViewById(R.id.llSidebarEmotions);
		llSideBarStickers = (RelativeLayout) findViewById(R.id.llSidebarStickers);
		llTextStyle = (RelativeLayout) findViewById(R.id.llTextStyle);
		llColorEffects = (RelativeLayout) findViewById(R.id.PicBrigtness);
		llItemOptionsChild = (RelativeLayout) findViewById(R.id.RemoveItemChild);
		llItemOptions = (RelativeLayout) findViewById(R.id.RemoveItem);
		// llImage holds the picture and any text or sticker views and routes its touches to
		// onTouch, where neither the text branch nor the picture branch matches it, so its events
		// are only consumed.
		llImage.setOnTouchListener(this);
		view_On_Layout = llImage.getChildCount();

		// Color Change
		seekBarBrightness.setProgress(3);
		// Dragging only records the value; the conversion runs once per gesture, when the thumb is
		// released, using the progress at that moment.
		seekBarBrightness
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						// Each release starts a new ColorConversion, which shows a progress dialog
						// and hands the work to Convert_Image_Colour.
						new ColorConversion().execute();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						progress_Effect = progress;
					}
				});

		// imagePath supplies the file loaded below; Pass_flag is optional and only selects the
		// Back destination in showDialog.
		Bundle bundle = getIntent().getExtras();

		if (bundle.getString("imagePath") != null) {
			targetpath = bundle.getString("imagePath").toString();
		}
		flag_pass = "";
		if (bundle.getString("Pass_flag") != null) {
			flag_pass = bundle.getString("Pass_flag").toString();

		}

		// Decoding a large photo can raise OutOfMemoryError, which closes the screen with a toast;
		// I/O errors from onPhotoTaken are only printed, and editedImage then keeps the decodeFile
		// result without being shown.
		try {
			ivEditImage = (ImageView) findViewById(R.id.ivSelectedImage);
			File file = new File(targetpath);
			editedImage = BitmapFactory.decodeFile(targetpath);
			// method for taking the correct dimensions of pic.
			editedImage = ImageProcessing.onPhotoTaken(file, editedImage, 0);
			// copyOriginal refers to the same bitmap object as editedImage at this point.
			copyOriginal = editedImage;
			ivEditImage.setImageBitmap(editedImage); /*
													 * Loading initial image in
													 * EditImage.
													 */
		} catch (OutOfMemoryError e) {
			finish();
			Toast.makeText(this, "Low Internal Memory.", Toast.LENGTH_LONG)
					.show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			// Buttons from the main layout for eding options.
			btnEdit = (Button) findViewById(R.id.btnEdit);
			btnDone = (Button) findViewById(R.id.btnDone);
			btnFreme = (Button) findViewById(R.id.btnFrame);
			btnStyle = (Button) findViewById(R.id.btnStyle);
			// btnAttribute is wired inside its own try, so a ClassCastException for that view
			// leaves it null while the remaining buttons are still set up.
			try {
				btnAttribute = (Button) findViewById(R.id.btnAttribute);
				btnAttribute.setOnClickListener(this);
			} catch (ClassCastException e) {

			}

			btnClockwisw = (Button) findViewById(R.id.btnClockwisw);
			btnAntiClock = (Button) findViewById(R.id.btnAntiClockwisw);
			btnOther = (Button) findViewById(R.id.btnOthers);
			btnReset = (Button) findViewById(R.id.btnReset);
			btnSelectColor = (Button) findViewById(R.id.SelectColour);
			btnOkSeekBar = (Button) findViewById(R.id.btnSeekOk);
			btnCancelSeek = (Button) findViewById(R.id.btnSeekCancel);
			btnApplyChanges = (Button) findViewById(R.id.ApplyChanges);
			btnDiscardChanges = (Button) findViewById(R.id.DiscardChanges);
			btnDiscardChanges.setOnClickListener(this);
			btnFont1 = (Button) findViewById(R.id.TextFont1);
			btnFont2 = (Button) findViewById(R.id.textFont2);
			btnFont3 = (Button) findViewById(R.id.textFont3);
			btnFont4 = (Button) findViewById(R.id.textFont4);
			btnFont5 = (Button) findViewById(R.id.textFont5);
			btnFont6 = (Button) findViewById(R.id.textFont6);

			btnOktext = (Button) findViewById(R.id.btnOk_textStyle);
			btnCanceltext = (Button) findViewById(R.id.btnCancel_textStyle);

			// Click events
			btnEdit.setOnClickListener(this);
			btnDone.setOnClickListener(this);
			btnFreme.setOnClickListener(this);
			btnStyle.setOnClickListener(this);
			btnClockwisw.setOnClickListener(this);
			btnAntiClock.setOnClickListener(this);
			btnOther.setOnClickListener(this);
			btnReset.setOnClickListener(this);
			btnOktext.setOnClickListener(this);
			btnCanceltext.setOnClickListener(this);
			btnSelectColor.setOnClickListener(this);
			btnFont1.setOnClickListener(this);
			btnFont2.setOnClickListener(this);
			btnFont3.setOnClickListener(this);
			btnFont4.setOnClickListener(this);
			btnFont5.setOnClickListener(this);
			btnFont6.setOnClickListener(this);

			btnCancelSeek.setOnClickListener(this);
			btnOkSeekBar.setOnClickListener(this);
			btnApplyChanges.setOnClickListener(this);

			textSizeAdapter = ArrayAdapter.createFromResource(this,
					R.array.textSize, android.R.layout.simple_spinner_item);
			textSizeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// on Item Click events, to show the clicked item on selected image.
			intent = new Intent();
			intent.setClass(this, Home.class);

			// position indexes the components array that the btnAttribute branch of onClick handed
			// to this list's adapter.
			lvSideBarCoponents
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							ComponentsBeans c = components[position];
							int componentId = c.icon;
							makeUp(componentId);
						}
					});

			/*
			 * here this is for List View items for Image Effect.
			 */
			lvSideBarEffects.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Discard_flag 1 tells DiscardChanges that an effect preview is showing.
					// editedImage is left untouched until ApplyChanges.
					Discard_flag = 1;
					// Positions map to PicEffects codes: 0 to 1, 1 to 2, 2 to 3, 3 to 6, 4 to 4, 5
					// to 7, 6 to 6; any other position keeps 0. Each preview starts from
					// editedImage, so a second effect click replaces the first instead of
					// stacking.
					flag = 0;
					if (position == 0) {
						flag = 1;
					}
					if (position == 1) {
						flag = 2;
					}
					if (position == 2) {
						flag = 3;
					}
					if (position == 3) {
						flag = 6;
					}
					if (position == 4) {
						flag = 4;
					}
					if (position == 5) {
						flag = 7;
					}
					if (position == 6) {
						flag = 6;
					}
					temp_effect = PicEffects.convertPicture(editedImage, flag);
					flagEffect = 100;
					ivEditImage.setImageBitmap(temp_effect);
					// The Apply/Discard bar is shown and the toolbar locked until one of the two
					// is pressed.
					llItemOptions.setVisibility(View.VISIBLE);
					llItemOptions.bringToFront();
					disableButtons();
				}
			});
			/*
			 * click events for image styling ends here.
			 */

			/*
			 * here this is for List View items for Other options.
			 */
			lvSideBarOther.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The option's icon resource id decides the action, so the order of
					// otheroption in the btnOthers branch does not affect which branch runs here.
					llSideBarOthers.setVisibility(View.GONE);
					OtherOptions option = otheroption[position];
					int icon_Id = option.icon;

					if (icon_Id == R.drawable.button_text) {

						// A new text field is made for each pick; it sits 100 px from the top and
						// left of llImage, and its touch and click events come back to this
						// activity's onTouch and onClick.
						text = new EditText(EditImage.this);

						clearAnimation();
						llTextStyle.setVisibility(View.VISIBLE);
						llTextStyle.startAnimation(animation_screen_in);
						llTextStyle.bringToFront();

						LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						lp.topMargin = 100;
						lp.leftMargin = 100;
						text.setTextColor(getResources().getColor(R.color.blue));
						text.setBackgroundColor(getResources().getColor(
								android.R.color.holo_green_light));
						text.setOnTouchListener(EditImage.this);
						text.setOnClickListener(EditImage.this);

						text.setHint("Type Here");
						text.setTextSize(14);
						llImage.addView(text, lp);
						text.bringToFront();

						disableButtons();
					}

					if (icon_Id == R.drawable.emotion_button) {
						clearAnimation();
						llSideBarEffects.setVisibility(View.GONE);
						llSidebarFrame.setVisibility(View.GONE);
						llSideBarComponents.setVisibility(View.GONE);
						llSideBarEmotions.setVisibility(View.VISIBLE);
						llSideBarEmotions.startAnimation(animation_screen_in);
						llSideBarEmotions.bringToFront();

						// The emotions array is rebuilt whenever the panel opens and is indexed by
						// position in the emotions click handler.
						emotions = new EmotionsBeans[] {
								new EmotionsBeans(R.drawable.smilies_1, ""),
								new EmotionsBeans(R.drawable.smilies_2, ""),
								new EmotionsBeans(R.drawable.smilies_3, ""),
								new EmotionsBeans(R.drawable.smilies_4, ""),
								new EmotionsBeans(R.drawable.smilies_5, ""),
								new EmotionsBeans(R.drawable.smilies_6, ""),
								new EmotionsBeans(R.drawable.smilies_7, ""),
								new EmotionsBeans(R.drawable.smilies_8, ""), };
						EmotionsAdapter adapter = new EmotionsAdapter(
								EditImage.this, R.layout.listview_row, emotions);
						lvSideBarEmotions.setAdapter(adapter);

					}

					// Brightness bar and calling conversion class.
					if (icon_Id == R.drawable.brightness_button) {

						// beforeConversion keeps a separate copy for Cancel, while preview_Image
						// starts as editedImage itself, so pressing Ok without dragging commits an
						// unchanged copy.
						mode_Effect = CONTRAST;
						preview_Image = editedImage;

						beforeConversion = Bitmap.createBitmap(editedImage);
						llColorEffects.startAnimation(animation_bottom);
						llColorEffects.setVisibility(View.VISIBLE);
						llColorEffects.bringToFront();
						disableButtons();
						clearAnimation();
					}

					// Sharpness bar and calling conversion class.
					if (icon_Id == R.drawable.sharpness_button) {

						// Same setup as brightness, but mode_Effect SHARP makes the worker sharpen
						// instead of changing brightness.
						beforeConversion = Bitmap.createBitmap(editedImage);
						mode_Effect = SHARP;
						preview_Image = editedImage;

						llColorEffects.startAnimation(animation_bottom);
						llColorEffects.setVisibility(View.VISIBLE);
						llColorEffects.bringToFront();
						disableButtons();
						clearAnimation();
					}

					if (icon_Id == R.drawable.sticker_button) {
						llSideBarOthers.clearAnimation();
						llSideBarEffects.setVisibility(View.GONE);
						llSidebarFrame.setVisibility(View.GONE);
						llSideBarComponents.setVisibility(View.GONE);
						llSideBarStickers.setVisibility(View.VISIBLE);
						llSideBarStickers.startAnimation(animation_screen_in);
						llSideBarStickers.bringToFront();

						// The stickers array is rebuilt whenever the panel opens and is indexed by
						// position in the stickers click handler.
						stickers = new Stickers[] {
								new Stickers(R.drawable.stamp_a, ""),
								new Stickers(R.drawable.stamp_b, ""),
								new Stickers(R.drawable.stamp_c, ""),
								new Stickers(R.drawable.stamp_d, ""),
								new Stickers(R.drawable.stamp_g, ""),
								new Stickers(R.drawable.stamp_f, ""),

								new Stickers(R.drawable.sticker_a, ""),
								new Stickers(R.drawable.sticker_b, ""),
								new Stickers(R.drawable.sticker_d, ""),
								new Stickers(R.drawable.sticker_e, ""),

								new Stickers(R.drawable.sticker_g, ""),
								new Stickers(R.drawable.sticker_f, ""), };
						StickersAdapter adapter = new StickersAdapter(
								EditImage.this, R.layout.listview_row,
								stickers);
						lvSideBarStickers.setAdapter(adapter);
					}
				}
			});
			/*
			 * click events for other options ends here.
			 */

			// on Item Click events, to show the clicked item on selected image.
			lvSideBarEmotions.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking an emotion closes its panel and hands the drawable id to makeUp,
					// which places it as a movable overlay; the sticker list below works the same
					// way.
					llSideBarEmotions.setVisibility(View.GONE);
					lvSideBarEmotions.clearAnimation();
					EmotionsBeans emo = emotions[position];
					int id1 = emo.icon;
					makeUp(id1);
				}
			});

			// on Item Click events, to show the clicked item on selected image.
			lvSideBarStickers.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					llSideBarStickers.setVisibility(View.GONE);
					lvSideBarStickers.clearAnimation();
					Stickers sticker = stickers[position];
					int id1 = sticker.icon;
					makeUp(id1);
				}
			});

			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) llItemOptions
					.getLayoutParams();
			layout.rightMargin = llSideBarEffects.getWidth();

			// Marks font 1 as the selected style when the screen opens.
			btnFont1.setBackgroundResource(R.drawable.font11);
		} catch (ClassCastException e) {
			Log.e("Error", "class not found");
		} catch (OutOfMemoryError e) {
			finish();
			Toast.makeText(this, "Insufficient Memory", Toast.LENGTH_LONG)
					.show();

		} catch (NullPointerException e) {

		}
	}

	@Override
	public void onClick(View v) {

		try {
			// Every click first hides all side panels and the Apply/Discard bar and stops their
			// animations; the branches below then show only what they need, which is why a click
			// on the text field re-shows llTextStyle after the switch.
			hideSideBars();
			clearAnimation();
			switch (v.getId()) {
			case R.id.btnEdit:
				// llOptions is looked up here on first use, not in onCreate.
				llOptions = (RelativeLayout) findViewById(R.id.llOptions);
				llOptions.setVisibility(View.VISIBLE);
				llOptions.startAnimation(animation_bottom);
				llOptions.bringToFront();

				break;

			case R.id.btnDone: {
				llTextStyle.setVisibility(View.GONE);
				hideSideBars();

				// In this dialog, you can enter name of your customized
				// image..
				final Dialog dailog = new Dialog(EditImage.this);
				dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dailog.setContentView(R.layout.dialogimagename);
				imageName = (EditText) dailog.findViewById(R.id.et_ImageName);
				imageName.requestFocus();
				imageName.setHint("Enter Image Name");
				dailog.show();

				Button btn_NameOk = (Button) dailog
						.findViewById(R.id.btn_NameOk);
				btn_NameOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						{
							// Name checks: "" shows "Enter Image Name", " trip" shows the
							// blank-space message and clears the field, and "trip" goes on to the
							// save.
							String imageName = EditImage.this.imageName
									.getText().toString();
							Alert = new AlertDialog.Builder(EditImage.this);
							Alert.setCancelable(false);

							Alert.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface Alert, int which) {
											Alert.dismiss();
										}
									});
							if (imageName.length() == 0) {
								Alert.setMessage("Enter Image Name");
								Alert.create().show();
								v.requestFocus();
							} else {
								// true if the name starts with a blank space.
								if (isEmptyOrWhitespace(imageName)) {
									Alert.setMessage("Blank Spaces Are Not Allowed");
									Alert.create().show();
									EditImage.this.imageName.setText("");
									v.requestFocus();
								} else {
									RelativeLayout relative = (RelativeLayout) findViewById(R.id.rlImage1);
									// saveImageIntoSdcard receives both the rlImage1 layout and
									// editedImage and returns a status string; "exists" in any
									// letter case keeps the dialog open for another name, and any
									// other value counts as success.
									String status = ImageProcessing
											.saveImageIntoSdcard(
													EditImage.this, relative,
													imageName, EditImage.this,
													editedImage);

									if (status
											.equalsIgnoreCase("exists")) {
										Toast.makeText(
												getApplicationContext(),
												"File name already exists",
												5000).show();
									} else {
										Toast.makeText(
												getApplicationContext(),
												"Your image has been saved",
												5000).show();
										dailog.dismiss();

										// CLEAR_TOP clears the activities above Home in the task,
										// so this editor does not stay on the back stack.
										Intent intent = new Intent(
												EditImage.this, Home.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
								}
							}
						}
					}
				});

				Button btn_NameCancel = (Button) dailog
						.findViewById(R.id.btn_NameCancel);
				btn_NameCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dailog.dismiss();

					}
				});
			}

				break;

			case R.id.btnReset:
				// Re-decodes targetpath through onCreate, so turns and committed changes held in
				// editedImage give way to the file's picture.
				flag_req = 101;
				flagEffect = 0;
				onCreate(savedInstanceState);
				enableButtons();
				Toast.makeText(this, "Your pic has been reset successfully",
						Toast.LENGTH_LONG).show();
				break;

			case R.id.btnStyle:

				llSideBarComponents.setVisibility(View.GONE);
				llSidebarFrame.setVisibility(View.GONE);
				llSideBarOthers.setVisibility(View.GONE);
				llSideBarEffects.setVisibility(View.VISIBLE);
				llSideBarEffects.startAnimation(animation_screen_in);
				llSideBarEffects.bringToFront();

				// Six effect thumbnails; their positions 0 to 5 are turned into effect codes by
				// the effects list click handler.
				Effects_data = new ImageEffectsBeans[] {

						new ImageEffectsBeans(R.drawable.blachwhite_effect, ""),
						new ImageEffectsBeans(R.drawable.gray_scale, ""),
						new ImageEffectsBeans(R.drawable.sepia_effect, ""),
						new ImageEffectsBeans(R.drawable.inverted_effect, ""),
						new ImageEffectsBeans(R.drawable.normal_effect, ""),
						new ImageEffectsBeans(R.drawable.blur_effect, "") };
				ImageEffectsAdapter adapter_effect = new ImageEffectsAdapter(
						this, R.layout.listview_row, Effects_data);
				lvSideBarEffects.setAdapter(adapter_effect);
				break;

			case R.id.btnClockwisw:

				try {
					Matrix mat = new Matrix();
					// A 90° turn swaps the dimensions: 800×600 becomes 600×800. The result
					// replaces editedImage, so turns accumulate.
					mat.preRotate(90);
					Bitmap mBitmap = Bitmap.createBitmap(editedImage, 0, 0,
							editedImage.getWidth(), editedImage.getHeight(),
							mat, true);
					ivEditImage.setImageBitmap(mBitmap);
					editedImage = mBitmap;
				} catch (Exception e) {

				}
				break;

			case R.id.btnAntiClockwisw:
				try {
					Matrix mat = new Matrix();
					// -90 turns the other way; here only OutOfMemoryError is caught, which closes
					// the screen with a toast.
					mat.preRotate(-90);
					Bitmap mBitmap = Bitmap.createBitmap(editedImage, 0, 0,
							editedImage.getWidth(), editedImage.getHeight(),
							mat, true);
					ivEditImage.setImageBitmap(mBitmap);
					editedImage = mBitmap;

				} catch (OutOfMemoryError e) {
					finish();
					Toast.makeText(this, "Low Internal Memory.",
							Toast.LENGTH_LONG).show();
				}

				break;

			case R.id.btnOthers: {
				llSideBarEffects.setVisibility(View.GONE);
				llSidebarFrame.setVisibility(View.GONE);
				llSideBarComponents.setVisibility(View.GONE);
				llSideBarOthers.setVisibility(View.VISIBLE);
				llSideBarOthers.startAnimation(animation_screen_in);
				llSideBarOthers.bringToFront();

				otheroption = new OtherOptions[] {
						new OtherOptions(R.drawable.button_text, ""),
						new OtherOptions(R.drawable.emotion_button, ""),
						new OtherOptions(R.drawable.sticker_button, ""),
						new OtherOptions(R.drawable.brightness_button, ""),
						new OtherOptions(R.drawable.sharpness_button, "") };
				OtherOptionAdapter adapter = new OtherOptionAdapter(this,
						R.layout.listview_row, otheroption);
				lvSideBarOther.setAdapter(adapter);
			}
				break;

			case R.id.ApplyChanges: {
				// 420 is set by fitFrame; this detaches any touch handler from the picture view
				// and hides the bar before the commit below.
				if (flag_req == 420) {
					ivEditImage.setOnTouchListener(null);
					llItemOptions.setVisibility(View.GONE);
					flag_req = 0;
				}

				// An effect preview is adopted as is; otherwise llImage goes to
				// ImageProcessing.updateImage, a copy of its result becomes editedImage, and the
				// sticker view im is removed from llImage.
				if (flagEffect == 100) {
					llItemOptions.setVisibility(View.GONE);
					editedImage = temp_effect;
					ivEditImage.setImageBitmap(editedImage);

					flagEffect = 0;
				} else {
					try {
						llImage.requestFocus();
						editedImage = Bitmap
								.createBitmap(ImageProcessing.updateImage(
										llImage, EditImage.this));
						ivEditImage.setImageBitmap(editedImage);
						if (im != null) {
							llImage.removeView(im);
						}

					} catch (OutOfMemoryError e) {
						// On OutOfMemoryError the sticker view is dropped and editedImage keeps
						// its previous value.
						llImage.removeView(im);
						Toast.makeText(this, "Excedes the size", Toast.LENGTH_LONG).show();
					}

				}
				enableButtons();
				hideSideBars();
			}
				break;
			case R.id.DiscardChanges: {

				// Discard_flag records the last pending action: 1 for an effect preview (restore
				// editedImage), 2 for a frame (remove imMakeUp from rl_frames), 3 for a sticker or
				// make-up item (remove im).
				switch (Discard_flag) {
				case 1:
					ivEditImage.refreshDrawableState();
					ivEditImage.setImageBitmap(editedImage);
					llItemOptions.setVisibility(View.GONE);
					llSideBarEffects.setVisibility(View.GONE);
					enableButtons();
					flagEffect = 0;
					break;

				case 2: {
					RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_frames);
					relativeLayout.removeView(imMakeUp);
					llImage.bringToFront();
					ivEditImage.setImageBitmap(editedImage);
					llItemOptions.setVisibility(View.GONE);
					llSidebarFrame.setVisibility(View.GONE);
					flag_req = 0;
					enableButtons();
				}
					break;

				case 3:
					enableButtons();
					llImage.removeView(im);
					llItemOptions.setVisibility(View.GONE);
					break;
				}
			}

				break;
			case R.id.btnSeekOk:
				// Ok commits a copy of the last preview, which the view already shows, and puts
				// the bar back to 10 for the next use.
				seekBarBrightness.setProgress(10);
				editedImage = Bitmap.createBitmap(preview_Image);
				enableButtons();
				llColorEffects.setVisibility(View.GONE);
				llColorEffects.clearAnimation();
				break;
			case R.id.btnSeekCancel:
				enableButtons();
				seekBarBrightness.setProgress(10);
				// Cancel restores a copy of the snapshot taken when the bar opened, so the preview
				// from any number of drags is thrown away.
				editedImage = Bitmap.createBitmap(beforeConversion);
				ivEditImage.setImageBitmap(editedImage);
				llColorEffects.setVisibility(View.GONE);
				llColorEffects.clearAnimation();

				break;
			case R.id.SelectColour: {

				// Open color picker here
				Intent intent = new Intent(this, Test.class);
				onPause();
				startActivityForResult(intent, 101);

			}
				break;

			case R.id.TextFont1:
				// Each font button applies its typeface, resets all six buttons through ChangeFont
				// and then marks the pressed one; with no text field yet, text is null and the
				// NullPointerException is caught and logged at the end of onClick.
				text.setTypeface(font1);
				btnFont1.setBackgroundResource(R.drawable.font11);
				ChangeFont();
				v.setBackgroundResource(R.drawable.font11);
				break;

			case R.id.textFont2:
				text.setTypeface(font2);
				ChangeFont();
				v.setBackgroundResource(R.drawable.font22);
				break;
			case R.id.textFont3:
				ChangeFont();
				v.setBackgroundResource(R.drawable.font33);
				text.setTypeface(font3);
				break;
			case R.id.textFont4:
				text.setTypeface(font4);
				ChangeFont();
				v.setBackgroundResource(R.drawable.font44);
				break;
			case R.id.textFont5:
				text.setTypeface(font5);
				ChangeFont();
				v.setBackgroundResource(R.drawable.font55);
				break;
			case R.id.textFont6:
				text.setTypeface(font6);
				ChangeFont();
				v.setBackgroundResource(R.drawable.font66);
				break;
			case R.id.btnOk_textStyle:
				// The field is made transparent and disabled before capture so its green
				// background and cursor stay out of the bitmap; an empty field also loses its hint
				// so "Type Here" is not captured.
				text.setBackgroundColor(Color.TRANSPARENT);
				text.setEnabled(false);
				if (text.getText().length() == 0) {
					text.setHint("");
				}

				llTextStyle.setVisibility(View.GONE);
				llTextStyle.clearAnimation();
				// 500 makes updateImage snapshot the whole llImage drawing cache instead of
				// merging a sticker; the EditText is removed afterwards since its text is now part
				// of editedImage.
				flag_req = 500;
				editedImage = updateImage(llImage, editedImage);
				ivEditImage.setImageBitmap(editedImage);
				llImage.removeView(text);
				enableButtons();
				break;
			case R.id.btnCancel_textStyle:

				llTextStyle.setVisibility(View.GONE);
				// Cancel only removes the field; nothing was drawn into editedImage.
				llImage.removeView(text);
				enableButtons();
				break;

			}
			// Clicks on the text field, the frame button and the attribute button are matched by
			// reference after the switch instead of by id inside it.
			if (v == text) {
				llTextStyle.setVisibility(View.VISIBLE);
				text.requestFocus();
				text.bringToFront();
			}
			if (v == btnFreme) {
				llSideBarComponents.setVisibility(View.GONE);
				llSideBarEffects.setVisibility(View.GONE);
				llSideBarOthers.setVisibility(View.GONE);
				llSidebarFrame.setVisibility(View.VISIBLE);
				llSidebarFrame.startAnimation(animation_screen_in);
				llSidebarFrame.bringToFront();

				// Frame thumbnails; the activity's onItemClick indexes this array, and fitFrame
				// swaps each thumbnail id for its full-size frame.
				Frames_data = new FramesBeans[] {
						new FramesBeans(R.drawable.frame_b, ""),
						new FramesBeans(R.drawable.frame_d, ""),
						new FramesBeans(R.drawable.frame_e, ""),
						new FramesBeans(R.drawable.frame_f, ""),
						new FramesBeans(R.drawable.frame_h, ""),
						new FramesBeans(R.drawable.frame_c, ""), };
				AdpterFrames adapter = new AdpterFrames(this,
						R.layout.listview_row, Frames_data);
				lvSideBar.setAdapter(adapter);

			}

			if (v == btnAttribute) {
				llSideBarEffects.setVisibility(View.GONE);
				llSidebarFrame.setVisibility(View.GONE);
				llSideBarOthers.setVisibility(View.GONE);
				llSideBarComponents.setVisibility(View.VISIBLE);
				llSideBarComponents.startAnimation(animation_screen_in);
				llSideBarComponents.bringToFront();

				// Accessory thumbnails in the order shown; the components list click handler
				// passes the picked id to makeUp.
				components = new ComponentsBeans[] {
						new ComponentsBeans(R.drawable.goggle, ""),
						new ComponentsBeans(R.drawable.goggle_a, ""),
						new ComponentsBeans(R.drawable.goggle_b, ""),
						new ComponentsBeans(R.drawable.goggle_c, ""),

						new ComponentsBeans(R.drawable.cap, ""),
						new ComponentsBeans(R.drawable.cap_a, ""),
						new ComponentsBeans(R.drawable.cap_b, ""),
						new ComponentsBeans(R.drawable.cap_c, ""),
						new ComponentsBeans(R.drawable.cap_d, ""),

						new ComponentsBeans(R.drawable.mustache_a, ""),
						new ComponentsBeans(R.drawable.mustache_b, ""),
						new ComponentsBeans(R.drawable.mustache_c, ""),
						new ComponentsBeans(R.drawable.mustache_d, ""),
						new ComponentsBeans(R.drawable.mustache_e, "") };
				ComponentsAdapter adapter = new ComponentsAdapter(this,
						R.layout.listview_row, components);
				lvSideBarCoponents.setAdapter(adapter);

			}

		} catch (OutOfMemoryError e) {
			finish();
			Toast.makeText(this, "Low Internal Memory.", Toast.LENGTH_LONG)
					.show();

		} catch (NullPointerException e) {
			Log.d("Null-", "Pointer");
		}
	}

	/**
	 * Sets all six font buttons to their unselected drawables; callers then give the pressed one
	 * its selected look, so one button appears selected.
	 */
	private void ChangeFont() {
		btnFont1.setBackgroundResource(R.drawable.font1);
		btnFont2.setBackgroundResource(R.drawable.font2);
		btnFont3.setBackgroundResource(R.drawable.font3);
		btnFont4.setBackgroundResource(R.drawable.font4);
		btnFont5.setBackgroundResource(R.drawable.font5);
		btnFont6.setBackgroundResource(R.drawable.font6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent extras) {
		super.onActivityResult(requestCode, resultCode, extras);
		// Request codes: 220 returns a frame id for fitFrame, 101 a colour for the text field, and
		// 230 a sticker id for makeUp; other codes and non-OK results are ignored.
		switch (requestCode) {
		case 220:
			if (resultCode == RESULT_OK) {
				onResume();
				if (extras.getExtras() != null) {
					// The "data" extra carries a drawable id as text, which is parsed back into an
					// int with Integer.parseInt.
					int frameId = Integer.parseInt(extras.getExtras()
							.get("data").toString());
					fitFrame(frameId);
				}
			}
			break;

		case 101:
			if (resultCode == RESULT_OK) {
				onResume();
				if (extras.getExtras() != null) {
					String ColorCode = extras.getExtras().get
							("data").toString();

					// Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
					// IllegalArgumentException for text it cannot read.
					text.setTextColor(Color.parseColor(ColorCode));
				}

			}
			break;

		case 230:
			if (resultCode == RESULT_OK) {
				onResume();
				if (extras.getExtras() != null) {

					int frameId = Integer.parseInt(extras.getExtras()
							.get("data").toString());
					makeUp(frameId);
				}
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == text) {
			inputMethodManager = (InputMethodManager) this
					.getSystemService(EditImage.INPUT_METHOD_SERVICE);
			// Once a gesture, so that a drag does not flick the keyboard open and shut.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_NOT_ALWAYS);
			// The margins written on ACTION_MOVE go into the field's own LayoutParams, which
			// setLayoutParams then reapplies to trigger a new layout.
			layoutparams = (RelativeLayout.LayoutParams) text.getLayoutParams();
			text.requestFocus();

			int w = getWindowManager().getDefaultDisplay().getWidth();
			int h = getWindowManager().getDefaultDisplay().getHeight();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				start.set(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_MOVE:

				// The event is in the field's coordinates; the margins are in llImage's.
				int x_cord = text.getLeft() + (int) event.getX();
				int y_cord = text.getTop() + (int) event.getY();

				// The field's top-left corner is placed 25 px up and left of the touch point. A
				// touch at (140, 60) in llImage gives margins 115 and 35.
				layoutparams.leftMargin = x_cord - 25;
				layoutparams.topMargin = y_cord - 25;
				text.setLayoutParams(layoutparams);

				break;
			}
		}

		if (v == ivEditImage) {
			try {
				// Each event on the picture view constructs a new ImageTouchAction with this
				// activity and the view; a NullPointerException from it is ignored.
				new ImageTouchAction(this,
						ivEditImage, this);
			} catch (NullPointerException e) {
			}
		}

		// Returning true for every view consumes the whole gesture, so MOVE events keep arriving
		// after DOWN.
		return true;
	}

	// ======Frame Fit Start Here==========//
	public void fitFrame(int ItemId) {
		// 2 sends a later Discard to removing imMakeUp from rl_frames.
		Discard_flag = 2;
		llItemOptions.setVisibility(View.VISIBLE);
		llItemOptions.bringToFront();

		RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.rl_frames);
		// rl_frames takes llImage's layout parameters so the frame layer lines up with the picture
		// area.
		relativelayout.setLayoutParams(llImage.getLayoutParams());

		try {
			// Any earlier frame view is removed first, from rl_frames and from llImage, so one
			// frame shows at a time.
			if (imMakeUp != null) {
				relativelayout.removeView(imMakeUp);
			}
			relativelayout.bringToFront();
			llSidebarFrame.bringToFront();
			if (imMakeUp != null) {
				llImage.removeView(imMakeUp);
			}

			// Thumbnail ids map to full-size artwork, for example frame_b becomes frame_bb; an id
			// not listed is decoded as passed.
			switch (ItemId) {
			case R.drawable.frame_a:
				ItemId = R.drawable.frame_aa;
				break;

			case R.drawable.frame_b:
				ItemId = R.drawable.frame_bb;
				break;
			case R.drawable.frame_c:
				ItemId = R.drawable.frame_cc;
				break;
			case R.drawable.frame_d:
				ItemId = R.drawable.frame_dd;
				break;
			case R.drawable.frame_e:
				ItemId = R.drawable.frame_ee;
				break;
			case R.drawable.frame_f:
				ItemId = R.drawable.frame_ff;
				break;
			case R.drawable.frame_g:
				ItemId = R.drawable.frame_gg;
				break;
			case R.drawable.frame_h:
				ItemId = R.drawable.frame_hh;
				break;

			}

			Bitmap bitmap_frame = BitmapFactory.decodeResource(getResources(),
					ItemId);
			// The frame is stretched to llImage's current size, so a 720 by 960 picture area gets
			// a 720 by 960 frame whatever the artwork's own size, and the view uses the same size.
			bitmap_frame = Bitmap.createScaledBitmap(bitmap_frame,
					llImage.getWidth(), llImage.getHeight(), true);
			Bitmap bmOverlay = Bitmap.createBitmap(editedImage.getWidth(),
					editedImage.getHeight(), editedImage.getConfig());

			Canvas canvas = new Canvas();
			canvas.setBitmap(bmOverlay);
			imMakeUp = new ImageView(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					llImage.getWidth(), llImage.getHeight());
			imMakeUp.setLayoutParams(lp);
			canvas.drawBitmap(bitmap_frame, new Matrix(), null);

			imMakeUp.setImageBitmap(bitmap_frame);
			relativelayout.addView(imMakeUp);

			disableButtons();
			llItemOptions.setVisibility(View.VISIBLE);

			// 420 tells ApplyChanges to detach the picture's touch handler and hide the bar.
			flag_req = 420;

			llSidebarFrame.bringToFront();
			llItemOptions.bringToFront();
		} catch (OutOfMemoryError e) {

			finish();
			Toast.makeText(this, "Low Internal Memory.", Toast.LENGTH_LONG)
					.show();
		}
	}

	// ==========Frames Finish here==================//

	// ==========MakeUps/Stickers Start Here==================//
	public void makeUp(int ItemId) {
		// 3 sends a later Discard to removing im from llImage.
		Discard_flag = 3;
		llItemOptions.setVisibility(View.VISIBLE);
		llItemOptions.bringToFront();
		try {
			disableButtons();
			hideSideBars();
			// The resource is decoded with BitmapFactory's default handling and is not scaled to
			// the picture.
			Bitmap b1 = BitmapFactory.decodeResource(getResources(), ItemId);

			Bitmap bmOverlay = Bitmap.createBitmap(ivEditImage.getWidth(),
					ivEditImage.getHeight(), editedImage.getConfig());

			Canvas canvas = new Canvas();
			canvas.setBitmap(bmOverlay);
			canvas.drawBitmap(b1, new Matrix(), null);

			try {
				// Each call creates a new im; an earlier sticker view stays in llImage, while
				// Apply and Discard act only on the one now held in im.
				im = new ImageView(this);
				im.setImageBitmap(b1);
				im.setScaleType(ImageView.ScaleType.MATRIX);
				matrix = im.getImageMatrix();
				matrix.postTranslate(100, 100);
				// im fills llImage, so its drawing cache matches llImage's size and updateImage
				// can draw it at the origin over the picture.
				LayoutParams p = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				llImage.addView(im, p);
				im.bringToFront();
			} catch (NullPointerException e) {
				Log.e("ImageAdding", "Error while adding" + e.getMessage());
			} catch (OutOfMemoryError e) {
				finish();
				Toast.makeText(this, "Low Internal Memory.", Toast.LENGTH_LONG)
						.show();
			}

			im.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch on the sticker constructs a new ImageTouchAction with this
					// activity and im; returning true keeps the rest of the gesture coming.
					new ImageTouchAction(
							EditImage.this, im, EditImage.this);
					return true;
				}
			});
		} catch (OutOfMemoryError e) {

		}

		llItemOptions.setVisibility(View.VISIBLE);
		llItemOptions.bringToFront();
	}

	// ==========MakeUps/Stickers Finish Here==================//

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the Frames_data array set in the frame branch of onClick.
		FramesBeans id1 = Frames_data[position];
		fitFrame(id1.icon);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The picked item is parsed as a number and applied in points, so "12" gives 12 pt through
		// COMPLEX_UNIT_PT.
		int size = Integer.parseInt(parent.getItemAtPosition(position)
				.toString());
		text.setTextSize(TypedValue.COMPLEX_UNIT_PT, size);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// **=======OnBack.==========**//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog; false is returned and super.onKeyDown is not called for this
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(this.getClass().getName(), "back button pressed");
			showDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// =====**Cleraing the animations**======//
	public void clearAnimation() {
		// Stops any running animation on the side panels, the text bar and the item bar before
		// panels are swapped.
		llSideBarComponents.clearAnimation();
		llSideBarEffects.clearAnimation();
		llSideBarEmotions.clearAnimation();
		llSideBarOthers.clearAnimation();
		llSidebarFrame.clearAnimation();
		llSideBarStickers.clearAnimation();
		llTextStyle.clearAnimation();
		llItemOptions.clearAnimation();
	}

	// ##############hiding all side bars##############//
	private void hideSideBars() {
		// Hides the six list panels and the Apply/Discard bar; llTextStyle, llColorEffects and
		// llOptions keep their visibility.
		llSideBarEffects.setVisibility(View.GONE);
		llItemOptions.setVisibility(View.GONE);
		llSidebarFrame.setVisibility(View.GONE);
		llSideBarComponents.setVisibility(View.GONE);
		llSideBarOthers.setVisibility(View.GONE);
		llSideBarStickers.setVisibility(View.GONE);
		llSideBarEmotions.setVisibility(View.GONE);
	}

	// ##############disable buttons for Effects##############//
	public void disableButtons() {
		// Locks the main toolbar while an effect, frame, sticker or text awaits Apply or Discard.
		btnFreme.setEnabled(false);
		btnStyle.setEnabled(false);
		btnAttribute.setEnabled(false);
		btnClockwisw.setEnabled(false);
		btnAntiClock.setEnabled(false);
		btnOther.setEnabled(false);
		btnEdit.setEnabled(false);
		btnDone.setEnabled(false);

	}

	// ##############enable buttons for Effects##############//
	public void enableButtons() {
		// Re-enables the same eight toolbar buttons that disableButtons locks.
		btnFreme.setEnabled(true);
		btnStyle.setEnabled(true);
		btnAttribute.setEnabled(true);
		btnClockwisw.setEnabled(true);
		btnAntiClock.setEnabled(true);
		btnOther.setEnabled(true);
		btnEdit.setEnabled(true);
		btnDone.setEnabled(true);

	}

	// -------------------For Brightness and sharpness
	public String Convert_Image_Colour() {
		String result = "";

		Runnable run1 = new Runnable() {

			@Override
			public void run() {
				// Views may only be changed on the UI thread, so run1 just posts the display of
				// preview_Image there.
				EditImage.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("here", "for test====");
						ivEditImage.setImageBitmap(preview_Image);

					}
				});

			}
		};
		final Thread thread_task = new Thread(run1);

		// The worker builds preview_Image from editedImage and progress_Effect. mode_Effect
		// CONTRAST uses brightness and SHARP uses sharpening. Any other mode leaves the previous
		// preview unchanged.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (mode_Effect == CONTRAST) {
					preview_Image = ImageProcessing.adjustBrightness(
							progress_Effect, editedImage);
				} else if (mode_Effect == SHARP) {
					preview_Image = PicEffects.processingBitmap(editedImage,
							progress_Effect);
				}
				// thread_task starts only after preview_Image is assigned, so the UI update shows
				// the new preview; the progress dialog from ColorConversion is dismissed here.
				thread_task.start();
				dialog2.dismiss();
			}
		};

		Thread thread = new Thread(run);
		thread.start();

		return result;
	}

	// On Back Exit Dialog

	public void showDialog() {

		dialog_Final = new AlertDialog.Builder(this);

		// setup a dialog window
		dialog_Final.setMessage("Do You Want To Exit?");
		// Not cancelable, so the dialog can only be left through YES or NO.
		dialog_Final.setCancelable(false);

		dialog_Final.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// "Folder" in any case finishes this screen and opens Paging; otherwise a
						// non-null ImageUrl.source_copy leads to the album screen and anything
						// else leads to Home, each with CLEAR_TOP.
						if (flag_pass.equalsIgnoreCase("Folder")) {
							finish();
							Intent intent = new Intent(EditImage.this,
									Paging.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

						} else {
							if (ImageUrl.source_copy != null) {
								Intent intent = new Intent(EditImage.this,
										Facebookalbum.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else {
								Intent intent = new Intent(EditImage.this,
										Home.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

							}
						}

					}
				});
		dialog_Final.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// if this button is clicked, close
						// the dialog
						dialog.dismiss();
					}
				});
		dialog_Final.create().show();

	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @return An int value to represent px equivalent to dp depending on
	 *         device density
	 */

	public int dpToPx(int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Density 1.5 and dp 10 give 15 px; dp 3 gives 4.5, which Math.round turns into 5.
		return Math.round(dp * density);
	}

	public class ColorConversion extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the background step so that dialog2 exists when the
			// worker started by Convert_Image_Colour dismisses it.
			dialog2 = ProgressDialog.show(EditImage.this, "Easy Pic Editor",
					"Please wait...");
		}

		@Override
		protected Void doInBackground(String... params) {
			// Convert_Image_Colour starts its own thread and returns at once; the preview appears
			// when that thread finishes, not when doInBackground returns.
			Convert_Image_Colour();

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	// ========= Using this method we are very effectively capturing views in
	// it.
	public Bitmap updateImage(RelativeLayout llImage, Bitmap original) {
		// Starts as original, so a failed capture returns the input unchanged.
		Bitmap bmOverlay = original;
		try {
			if (flag_req == 500) // for text
			{
				// The drawing cache is rebuilt from llImage's current look after a layout pass at
				// its own size, then copied at llImage's width and height, so text and picture
				// come out as one bitmap.
				llImage.destroyDrawingCache();
				llImage.setDrawingCacheEnabled(true);
				llImage.layout(0, 0, llImage.getWidth(), llImage.getHeight());
				llImage.buildDrawingCache(true);
				llImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				bmOverlay = Bitmap.createScaledBitmap(
						llImage.getDrawingCache(), llImage.getWidth(),
						llImage.getHeight(), true);
				llImage.buildDrawingCache(false);
				// flag_req goes back to 0 so the next call takes the sticker branch.
				flag_req = 0;

			} else {
				llImage.destroyDrawingCache();
				im.destroyDrawingCache();
				// A new bitmap of llImage's size gets original at the origin and then the sticker
				// view's drawing cache on top; a 720 by 960 area gives a 720 by 960 result even if
				// original is smaller.
				bmOverlay = Bitmap.createBitmap(llImage.getWidth(),
						llImage.getHeight(), im.getDrawingCache().getConfig());

				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawBitmap(original, new Matrix(), null);
				canvas.drawBitmap(im.getDrawingCache(), new Matrix(), null);

			}
		} catch (NullPointerException e) {

			// On a null view or cache, or when memory runs out, the sticker is removed and original
			// is returned unchanged.
			if (im != null) {
				llImage.removeView(im);
			}
			Toast.makeText(this, "Excedes the size", Toast.LENGTH_LONG).show();
			Log.i("Exeption", "At...updateion...");
		} catch (OutOfMemoryError e) {

			if (im != null) {
				llImage.removeView(im);
			}
			Toast.makeText(this, "Excedes the size", Toast.LENGTH_LONG).show();
			Log.i("Exeption", "At...updateion...");
		}

		return bmOverlay;
	}
	
	
	
	/**
	 * The first character decides, since the loop breaks at index 0 either way: " ab" gives true,
	 * "ab " gives false, and "" gives false because the loop never runs.
	 */
	public static boolean isEmptyOrWhitespace(String s) {
	    boolean whiteSpace = false;
	    for (int i = 0; i < s.length(); i++) {
	        if (!Character.isWhitespace(s.charAt(i))) {
	            break;
	        }
	        if (Character.isWhitespace(s.charAt(i))) {
	            whiteSpace = true;
	            break;
	        }
	    }
	    return whiteSpace;
	}

}
