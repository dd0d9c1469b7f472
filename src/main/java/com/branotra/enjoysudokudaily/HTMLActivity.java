/*
 * Fills a WebView with the page chosen by the intent. The stats page is built as HTML by
 * Stats.BuildPage and can be reset from a confirmation dialog. The manual and ad pages load from a
 * local content URL. Layout choices use orientation plus the screen size and density read from
 * Native's fields after Native.GetDisplayMetrics.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.Stats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows page 0 (manual), 1 (ad) or 2 (stats) from the "com.branotra.page" extra, which defaults
 * to "0".
 */
public class HTMLActivity extends Activity { 
  private WebView html_view;
  private int html_page;
  private boolean isLand, isTablet;
  
  View.OnClickListener doneButtonListener = new View.OnClickListener() {
    public void onClick(View v) {
      HTMLActivity.this.finish();
    }
  };
  
  View.OnClickListener resetButtonListener = new View.OnClickListener() {
    public void onClick(View v) {
      showDialog(0);
    }
  };
    
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    
    setContentView(R.layout.html);
    
    String which = getIntent().getStringExtra("com.branotra.page");
    if (which == null) which = "0";
    // A non-numeric extra makes parseInt throw, and any number other than 0 or 2 takes the ad
    // branch.
    html_page = Integer.parseInt(which);
    int ch;
    isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    Native.GetDisplayMetrics(this);
    // Tablet means at least 600 wide, over 960 high and density at most 150, so 800x1280 at 149
    // qualifies but 600x960 does not.
    isTablet = (Native.screen_width >= 600) && (Native.screen_height > 960) && (Native.screen_density <= 150);

    TextView title = (TextView)findViewById(R.id.html_title);
    Button done_button = (Button)findViewById(R.id.done_button);
    done_button.setOnClickListener(doneButtonListener);
    Button reset_button = (Button)findViewById(R.id.reset_button);
    html_view = (WebView)findViewById(R.id.html_view);
    
    if (html_page == 2) {
      StringBuffer temp_str = new StringBuffer();
      // ch starts at 1. Tablets with density at most 100 get 3 in landscape and 2 in portrait, and
      // denser tablets get 2 only in landscape, so 800x1280 at 100 in landscape gives 3.
      ch = 1;
      if (isTablet) {
        if (Native.screen_density <= 100)
          ch = isLand?3:2;
        else {
          if (isLand) ch = 2;
        }
      }
      Stats.BuildPage(temp_str,ch);
      html_view.loadDataWithBaseURL("http://www.puzzlesite.example/", temp_str.toString(), "text/html", "utf-8", null);
      reset_button.setOnClickListener(resetButtonListener);
    } else {
      reset_button.setVisibility(View.GONE);
      title.setText((html_page == 0)?"Manual":"");
      boolean isShort = false;
      // The short-screen height limit depends on width: below 720 from 480 wide, below 360 under
      // 320 wide, otherwise below 480. So 320x480 is not short, but 320x470 is.
      if (Native.screen_width >= 480) {
        isShort = Native.screen_height < 720;
      } else if (Native.screen_width < 320) {
        isShort = Native.screen_height < 360;
      } else {
        isShort = Native.screen_height < 480;
      }
      // Page 0 loads the manual; otherwise landscape picks the tablet or normal landscape ad, and
      // portrait picks the short or full ad.
      html_view.loadUrl("content://com.branotra.enjoysudokudaily.localresource/"+
                                               ((html_page == 0)?"manual.html":
                                                (isLand?(isTablet?"ad_land_tablet.html":
                                                         "ad_land.html"):
                                                 (isShort?"ad_short.html":"ad.html"))));
      if (html_page == 1)
        html_view.setVerticalScrollBarEnabled(false);
    }
  }
  
  protected Dialog onCreateDialog(int id) {
    DialogInterface.OnClickListener listen = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          // Cancel shares this listener and does nothing. OK resets stats, saves state, and
          // rebuilds the page in place with the same ch value onCreate would compute.
          if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            Stats.Reset();
            Native.SaveState(HTMLActivity.this);
            int ch;
            StringBuffer temp_str = new StringBuffer();
            ch = 1;
            if (isTablet) {
              if (Native.screen_density <= 100)
                ch = isLand?3:2;
              else {
                if (!isLand) ch = 1;
                else ch = 2;
              }
            }
            Stats.BuildPage(temp_str,ch);
            html_view.loadDataWithBaseURL("http://www.puzzlesite.example/", temp_str.toString(), "text/html", "utf-8", null);
          }
        }
    };
    return new AlertDialog.Builder(this).setTitle("Reset Stats").setMessage("Are you sure you want to reset all of your statistics?")
    .setPositiveButton("OK", listen).setNegativeButton("Cancel", listen).create();
  }
  
}
