/*
 * Collects free-text feedback and sends it as the comments query parameter of a fixed URL through
 * Native.StartDownload, with request id 4 and no post body. The thank-you dialog appears right
 * after the request is started, not when it finishes. Its OK button closes the screen, and Cancel
 * closes it without sending anything.
 */
package com.branotra.enjoysudokudaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;

public class FeedbackActivity extends Activity { 
  private EditText text_field;
  private Button send_button,cancel_button;
  
  View.OnClickListener sendButtonListener = new View.OnClickListener() {
    public void onClick(View v) {
      String text = text_field.getText().toString();
      try {
        // UTF-8 URL encoding keeps spaces and ampersands from breaking the query string; if
        // encoding throws, the raw text is sent unchanged.
        text = URLEncoder.encode(text,"utf-8");
      } catch (Exception e) {}
      String url = "http://www.puzzlesite.example/iphone/thanks.txt?overall=AD2.4.1&comments="+text;
      Native.StartDownload(4, url, null);
      showDialog(0);
    }
  };

  View.OnClickListener cancelButtonListener = new View.OnClickListener() {
    public void onClick(View v) {
      FeedbackActivity.this.finish();
    }
  };

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.feedback);
    text_field = (EditText)findViewById(R.id.feedback);
    send_button = (Button)findViewById(R.id.send_feedback);
    send_button.setOnClickListener(sendButtonListener);
    cancel_button = (Button)findViewById(R.id.cancel_feedback);
    cancel_button.setOnClickListener(cancelButtonListener);
  }
  
  @Override
  public void onPause() {
    super.onPause();
  }
  
  @Override
  public void onResume() {
    super.onResume();
  }
  
  protected Dialog onCreateDialog(int id) {
    // The id is ignored, so every dialog request builds this same thank-you dialog.
    return new AlertDialog.Builder(this).setTitle("Thank You").setMessage("Thank you for your feedback!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          FeedbackActivity.this.finish();
        }
    }).create();
  }

}
