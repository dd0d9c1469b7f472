/*
 * Shows a titled list chosen by the "which" extra: tutorial or sudopedia topics, the glossary,
 * example or practice topics, or eighteen difficulty names. It preselects the row last chosen,
 * from MenuControl.prev_tutorial or prev_diff. A row tap finishes the activity and reports which,
 * 1 and the row position to MenuControl.MenuButton; Cancel finishes and calls Native.PopToMain.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.MenuControl;
import DorlaVio.Tutorial;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class MyListActivity extends ListActivity
{
	/**
	 * Read once in onCreate and sent back as the page argument of MenuControl.MenuButton.
	 */
	private short  which;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lists);

	    Button cancel_button = (Button) findViewById(R.id.cancel_button);
	    cancel_button.setOnClickListener(cancelButtonListener);

	    TextView title = (TextView) findViewById(R.id.list_title);
	    which = getIntent().getShortExtra("com.branotra.branotra.which", (short)0);
		String[] strings;

		switch (which) {

		case 8:		// tutorial
		case 9:		// sudopedia
			title.setText((which == 8)?"Tutorial":"Sudopedia");
			strings = Tutorial.topics;
			break;

		case 10:		// glossary
			title.setText("Glossary");
			strings = Tutorial.glossary;
			break;

		case 2:		// example
		case 3:		// practice
			int len;
			title.setText((which == 2)?"Example":"Practice");
			// Both lists skip topic 0, so row i shows topic i+1; practice lists three topics and
			// example lists all the rest.
			len = (which == 3)?3:Tutorial.topics.length - 1;
			strings = new String[len];
			for (int indx=0; indx<len; ++indx) {
				strings[indx] = Tutorial.topics[indx+1];
			}
			break;

		default:	// difficulty list
			title.setText("Difficulty");
			strings = new String[18];
			for (int indx=0; indx<strings.length; ++indx) {
				// Eighteen rows, where row index minus 6 is the difficulty. Only list 4 marks
				// played rows: " *" if finished, otherwise " -".
				if (which==4 && MenuControl.PlayedAlready(indx-6))
					strings[indx] = MenuControl.difficulty_name[indx] + (MenuControl.FinishedAlready(indx-6)?" *":" -");
				else
					strings[indx] = MenuControl.difficulty_name[indx];
			}
			break;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, strings);
		setListAdapter(adapter);
		if (which == 2 || which == 3) {
			if (MenuControl.prev_tutorial >= 1) {
				// The offset undoes the skipped first topic: prev_tutorial 2 selects row 1. Values
				// below 1 select nothing.
				setSelection(MenuControl.prev_tutorial-1);
			}
		}
		else if (which ==4 || which ==5) {
			if (MenuControl.prev_diff >= -6) {
				// Difficulties -6 to 11 map to rows 0 to 17; a prev_diff below -6 leaves no row
				// selected.
				setSelection(MenuControl.prev_diff+6);
			}
		}
		else if ((which == 8 || which == 9) && MenuControl.prev_tutorial >= 0) {
			setSelection(MenuControl.prev_tutorial);
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		finish();
		// Position is the raw row index: for example or practice it is one less than the topic
		// index, and for the difficulty list it is difficulty plus 6.
		MenuControl.MenuButton(which,1,position);
	}
	View.OnClickListener cancelButtonListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	MyListActivity.this.finish();
	    	Native.PopToMain();
	    }
	};
}
