/*
 * Performs one HTTP request on whatever thread runs it and hands the body text back on the thread
 * of Native.myHandler. With a null post it sends a GET; otherwise it POSTs the post string. The
 * body is read as UTF-8 until end of stream. Native.DownloadComplete gets that text, or null if
 * the URL is malformed, I/O fails before the body is complete, or the thread is interrupted.
 */
package com.branotra.enjoysudokudaily;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {
  private static final String TAG = "BranoTra";
  private final String url, post;
  
  DownloadTask(String new_url, String new_post) {
    url = new_url;
    post = new_post;
  }
  
  public void run() {
    String response = null, final_response;
    HttpURLConnection con = null;
    
    try {
      URL theURL = new URL(url);
      // Interrupt checks sit between stages, so a cancelled task stops before connecting, before
      // reading, or after reading.
      if (Thread.interrupted()) {
        throw new InterruptedException();
      }
      con = (HttpURLConnection)theURL.openConnection();
      con.setReadTimeout(15000);
      con.setConnectTimeout(20000);
      con.setRequestMethod((post == null)?"GET":"POST");
      con.setDoInput(true);
      if (post != null) {
        con.setDoOutput(true);
      }
      if (post != null) {
        OutputStream os = con.getOutputStream();
        // getBytes() encodes with the platform default charset.
        os.write(post.getBytes());
        os.flush();
        os.close();
      } else {
        con.connect();
      }
      if (Thread.interrupted()) {
        throw new InterruptedException();
      }
      InputStreamReader reader = new InputStreamReader(con.getInputStream(), "utf-8");
      // read until end of stream; the content length may be unknown
      StringBuilder text = new StringBuilder();
      char[] buffer = new char[4096];
      int nchars;
      while ((nchars = reader.read(buffer)) > 0) {
        text.append(buffer, 0, nchars);
      }
      response = text.toString();
      reader.close();
      if (Thread.interrupted()) {
        throw new InterruptedException();
      }
    } catch (MalformedURLException e) {
      Log.e(TAG,"MalformedURLException",e);
    } catch(IOException e) {
      Log.e(TAG,"IOException",e);
    } catch (InterruptedException e) {
      Log.d(TAG,"InterruptedException",e);
      // An interrupt after a full read still discards the body.
      response = null;
    } finally {
      if (con != null)
        con.disconnect();
    }
    final_response = response;
    // final_response is the effectively final copy that the anonymous Runnable needs.
    Native.myHandler.post(new Runnable() {
        public void run() {
          Native.DownloadComplete(final_response);
        }
    });
  }
}
