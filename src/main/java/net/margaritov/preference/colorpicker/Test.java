/*
 * Builds its list in code with no layout file, colouring each row by the colour it names, and
 * returns the tapped name to the caller.
 */
package net.margaritov.preference.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The colour picker that the editor opens for its text: a list of colours. A choice finishes with
 * RESULT_OK and the colour's name in the extra "data"; Back cancels.
 */
public class Test extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Each name must be one Color.parseColor accepts; the array order is both the row order and
	 * the index used for the result.
	 */
	static final String[] COLOURS = { "black", "white", "red", "green", "blue",
			"yellow", "cyan", "magenta", "gray" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, COLOURS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				int colour = Color.parseColor(COLOURS[position]);
				row.setBackgroundColor(colour);
				// Text turns white when the weighted brightness red×299 + green×587 + blue×114
				// falls below 128000, about half of 255×1000: blue gives 29070, so white text;
				// yellow gives 225930, so black.
				row.setTextColor(Color.red(colour) * 299 + Color.green(colour) * 587
						+ Color.blue(colour) * 114 < 128000 ? Color.WHITE : Color.BLACK);
				return row;
			}
		});
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("data", COLOURS[position]));
		finish();
	}
}
