/*
 * Shows a menu screen of up to seven buttons whose titles, count and enabled state come from
 * MenuControl.SetupMenu for the page number passed in the launching intent, and forwards each
 * enabled press to MenuControl.MenuButton. onCreate measures the screen through Native and wires
 * the buttons, and onStart rebuilds the page. onResume either jumps to play when
 * EnjoyApp.goto_play is set, or reloads the ad at most once a minute and refreshes the background.
 * RunDialog stores a title and message in static fields that onCreateDialog and onPrepareDialog
 * read, and each dialog button result goes to MenuControl.DialogButtonAction.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.MenuControl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Date;

public class MenuActivity extends Activity
{
	/**
	 * Slots 0 to 6 map to layout ids menu_button_0 to menu_button_6, and the slot index is the
	 * button number sent to MenuControl.MenuButton.
	 */
	private Button    menu_buttons[] = new Button[7];
	/**
	 * Parallel to menu_buttons; true makes the click listener ignore that slot. Entries stay null
	 * until SetupMenu fills all seven in onStart.
	 */
	private Boolean   menu_disable[] = new Boolean[7];
	private Dialog    current_dialog = null;
	/**
	 * Passed back to Native.SetupBackground on each normal resume together with background_land
	 * (null on the first call), then replaced by Native.background_sequence.
	 */
	private int       background_sequence = 0;
	private Boolean   background_land;
	private Date      last_ad_date;
	private int       menu_page;
	private Boolean   isLand;
	private Boolean   isTablet;

	/**
	 * Static so the text set by RunDialog is visible to the dialog callbacks; null means the
	 * per-dialog default text is used when the dialog is first built.
	 */
	private static String  dialog_title;
	private static String  dialog_mesg;
	private static int     which_dialog;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		Native.GetDisplayMetrics(this);
        isLand = getResources().getConfiguration().
						orientation == Configuration.ORIENTATION_LANDSCAPE;
	    // Tablet means at least 600 wide, over 960 tall and density at most 150; SetupMenu then
	    // uses a fixed top margin of 40.
	    isTablet = Native.screen_width >= 600
	    				&& Native.screen_height > 960
	    				&& Native.screen_density <= 150;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Native.MenuStarted(this);
		EnjoyApp.not_in_play = false;
		// Starting the clock here means the first onResume after creation loads no ad until a
		// minute has passed.
		last_ad_date = new Date();

		menu_buttons[0] = (Button) findViewById(R.id.menu_button_0);
		menu_buttons[1] = (Button) findViewById(R.id.menu_button_1);
		menu_buttons[2] = (Button) findViewById(R.id.menu_button_2);
		menu_buttons[3] = (Button) findViewById(R.id.menu_button_3);
		menu_buttons[4] = (Button) findViewById(R.id.menu_button_4);
		menu_buttons[5] = (Button) findViewById(R.id.menu_button_5);
		menu_buttons[6] = (Button) findViewById(R.id.menu_button_6);
		for (int indx=0; indx<7; ++indx) {
			menu_buttons[indx].setOnClickListener(menuButtonListener);
		}
		// The page arrives as a string extra; a missing extra means page 0, and the string must be
		// a decimal number for parseInt.
		String which = getIntent().getStringExtra("com.branotra.branotra.page");
		if (which == null)
			which = "0";
		menu_page = Integer.parseInt(which);
	}
	@Override
	public void onStart() {
		super.onStart();
    	// Rebuilt on every start so a return to this screen shows current titles and disabled
    	// states.
    	SetupMenu(menu_page);
    }
	@Override
	public void onStop() {
		super.onStop();
		// Only a finishing activity notifies Native here; a stop caused by another activity
		// covering this one does not.
		if (isFinishing())
			Native.MenuStopped(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before acting so a later resume does not jump to play again, and any
		// open dialog is dismissed first.
		if (EnjoyApp.goto_play) {
			EnjoyApp.goto_play = false;
			ClearDialog();
			Native.GotoPlay();
		}
		else {
			Native.LogPlayActivity(null);
			// 60*1000 ms is one minute; the ad reloads only when more than that has passed since
			// the last load or since creation.
			if ((new Date()).getTime() - last_ad_date.getTime() > 60*1000) {
				AdView adView = (AdView) findViewById(R.id.adView);
				adView.loadAd(new AdRequest());
				last_ad_date = new Date();
			}
			View page = findViewById(R.id.background);
			Native.SetupBackground(background_sequence, background_land, isLand, page);
			background_sequence = Native.background_sequence;
			background_land = isLand;
		}
	}
	@Override
	protected void onDestroy() {
		Native.MenuStopped(this);
		AdView adView = (AdView) findViewById(R.id.adView);
		if (adView != null)
			adView.destroy();
 	    super.onDestroy();
	}
 	
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	    // One listener serves every dialog button. Android passes BUTTON_POSITIVE (-1),
	    // BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), so -1-whichButton gives 0, 1 or 2: OK gives
	    // 0, Cancel gives 1, and Get More? gives 2.
	    DialogInterface.OnClickListener listen = new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	MenuControl.DialogButtonAction(which_dialog, -1-whichButton);
	        	current_dialog = null;
	        }
	    };
        // Id 0 is an OK-only message, 1 an indeterminate progress dialog with no buttons, 2 a
        // replay prompt with three buttons, and 3 and 4 share a discard prompt; any other id
        // returns null.
        switch (id) {
        case 0:
    		// Defaults are written into the static fields themselves, so they stay set and
    		// onPrepareDialog applies them again.
    		if (dialog_title == null)
    			dialog_title = "Sorry";
    		if (dialog_mesg == null)
    			dialog_mesg = "Unknown error!";
        	dialog = new AlertDialog.Builder(this)
               .setTitle(dialog_title)
               .setMessage(dialog_mesg)
               .setPositiveButton("OK", listen)
               .create();
        	break;
        case 1:
    		if (dialog_mesg == null)
    			dialog_mesg = "Working";
    		ProgressDialog pdialog = new ProgressDialog(this);
    		pdialog.setMessage(dialog_mesg);
    		pdialog.setIndeterminate(true);
    		dialog = pdialog;
        	break;
        case 2:
    		if (dialog_title == null)
    			dialog_title = "Play Again";
    		if (dialog_mesg == null)
    			dialog_mesg = "You have already played today's " +
    						MenuControl.difficulty_name[MenuControl.difficulty+6] +
    						" puzzle of the day. Would you like to play it again?";
        	dialog = new AlertDialog.Builder(this)
               .setTitle(dialog_title)
               .setMessage(dialog_mesg)
               .setPositiveButton("OK", listen)
               .setNeutralButton("Get More?", listen)
               .setNegativeButton("Cancel", listen)
               .create();
        	break;
        case 3:
        case 4:
    		if (dialog_title == null)
    			dialog_title = "Puzzle in Progress";
    		if (dialog_mesg == null)
    			dialog_mesg = "You have a puzzle in progress. Would you like to throw it away and start a new puzzle?";
        	dialog = new AlertDialog.Builder(this)
               .setTitle(dialog_title)
               .setMessage(dialog_mesg)
               .setPositiveButton("OK", listen)
               .setNegativeButton("Cancel", listen)
               .create();
        	break;
        }
        return dialog;
    }
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	// which_dialog tells the button listener which dialog answered, and current_dialog lets
    	// ClearDialog dismiss it.
    	which_dialog = id;
    	current_dialog = dialog;
		if (dialog_title != null)
			dialog.setTitle(dialog_title);
		if (dialog_mesg != null)
			((AlertDialog) dialog).setMessage(dialog_mesg);
    }
	/**
	 * onCreateDialog runs once per id; later calls go only through onPrepareDialog, which skips
	 * null title or message, so the dialog then keeps its previous text.
	 */
	public void RunDialog(int which, String title, String message)
	{
		dialog_title = title;
		dialog_mesg = message;
		showDialog(which);
	}
	/**
	 * Does nothing when no dialog is tracked, for example after a button press has already cleared
	 * current_dialog.
	 */
	public void ClearDialog()
	{
		if (current_dialog != null) {
			current_dialog.dismiss();
			current_dialog = null;
		}
	}
    
    private void SetupMenu(int for_page) {
    	LinearLayout.LayoutParams lparams;
    	String[] titles = new String[7];
    	int indx,count,lines,top_margin;
    	int height;

    	menu_page = for_page;
    	// Fills titles and returns how many of the seven buttons are used on this page.
    	count = MenuControl.SetupMenu(menu_page,titles);
    	// landscape shows the buttons in two columns
    	if (isLand)
    		lines = (count + 1)/2;
    	else
    		lines = count;

    	// Spare space is the screen height minus (lines*42 + 97), 19 and 50, each scaled by
    	// density/100, split into lines+1 gaps. Example: portrait, height 800, density 160, 5
    	// lines: 800-491=309, minus 30 is 279, minus 80 is 199, giving a margin of 199/6 = 33.
    	if (isLand)
    		height = Native.screen_width;
    	else
    		height = Native.screen_height;
   		height -= (lines*42 + 97)*Native.screen_density/100;
   		height -= Native.screen_density*19/100;
		height -= Native.screen_density*50/100;
    	top_margin = height / (lines+1);
    	if (top_margin < 0) top_margin = 0;
    	if (isTablet) top_margin = 40;

    	for (indx=0; indx < 7; ++indx) {
    		if (indx < count) {
    			// A "D*" prefix marks a disabled entry: the prefix is stripped and the button
    			// stays visible with grey text and the menu_down background, but its clicks are
    			// ignored.
    			if (titles[indx].charAt(0)=='D' && titles[indx].charAt(1)=='*'){
    				titles[indx] = titles[indx].substring(2);
    				menu_disable[indx] = true;
    				menu_buttons[indx].setBackgroundResource(R.drawable.menu_down);
    				menu_buttons[indx].setTextColor(0xff666666);
    			}
    			else {
    				menu_disable[indx] = false;
    				menu_buttons[indx].setBackgroundResource(R.drawable.menubutton);
    				menu_buttons[indx].setTextColor(0xff000000);
    			}
    			// Padding is picked by density band (below, at or above 100), and in landscape at
    			// lower densities also by screen height.
    			if (isLand) {
    				if (Native.screen_density > 100)
    					menu_buttons[indx].setPadding(18, 9, 0, 0);
    				else if (Native.screen_density < 100)
    					menu_buttons[indx].setPadding(9, Native.screen_height<360?5:4, 0, 0);
    				else
    					menu_buttons[indx].setPadding(12, Native.screen_height<480?6:5, 0, 0);
    			}
    			else {
    				if (Native.screen_density > 100)
    					menu_buttons[indx].setPadding(24, 4, 0, 0);
    				else if (Native.screen_density < 100)
    					menu_buttons[indx].setPadding(12, 2, 0, 0);
    				else
    					menu_buttons[indx].setPadding(16, 2, 0, 0);
    			}
    			menu_buttons[indx].setText(titles[indx]);
    			menu_buttons[indx].setVisibility(View.VISIBLE);
    			lparams = (LinearLayout.LayoutParams)menu_buttons[indx].getLayoutParams();
    			lparams.topMargin = top_margin;
    		}
    		else {
    			// Unused slots are hidden, disabled and given no margin, so a shorter page leaves
    			// no gaps.
    			menu_buttons[indx].setVisibility(View.GONE);
    			menu_disable[indx] = true;
    			lparams = (LinearLayout.LayoutParams)menu_buttons[indx].getLayoutParams();
    			lparams.topMargin = 0;
    		}
    	}
		// The margins were changed directly on the layout params, so a layout pass is requested to
		// apply them.
		menu_buttons[1].requestLayout();
    }

	View.OnClickListener menuButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
        	Button button = (Button) v;
        	// The pressed button is found by identity, and its slot index is sent with the current
        	// page and 0.
        	for (int indx=0; indx<7; ++indx) {
        		if (menu_buttons[indx] == button) {
    				if (!menu_disable[indx])
    					MenuControl.MenuButton(menu_page,indx,0);
        			break;
        		}
        	}
        }
    };
}
