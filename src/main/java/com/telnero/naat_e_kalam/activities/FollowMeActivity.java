/*
 * Shows the organisation's social pages inside one embedded WebView, switched by a row of five
 * tab-like buttons. Each button sets its own icon to the on drawable and the other four to off,
 * then loads its page if the device is online, or shows a no-internet toast if not. A
 * WebViewClient shows a shared ProgressDialog when a page starts and dismisses it when the page
 * finishes, and onDestroy closes the dialog if it is still open. On launch the first button's page
 * is loaded and highlighted, again only when online.
 */
package com.telnero.naat_e_kalam.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.utils.Utilities;

public class FollowMeActivity extends AppCompatActivity {
    /**
     * The one WebView shared by all five buttons; each successful click replaces the page it
     * holds.
     */
    WebView web_page;
    /**
     * One dialog reused for every page load. It is created in onCreate before any load can start,
     * so the client callbacks and onDestroy can dereference it.
     */
    ProgressDialog progressDialog;
    LinearLayout facebook;
    LinearLayout insta;
    LinearLayout twitter;
    LinearLayout google;
    LinearLayout youtube;
    ImageView insta_img;
    ImageView twitter_img;
    ImageView fb_img;
    ImageView google_img;
    ImageView youtube_img;
    ImageView bookimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_me);
        headerInitialize();
        web_page=findViewById(R.id.web_page);

        bookimg=findViewById(R.id.bookimg);
        // Glide is bound to the application context, so this image request follows the
        // application's lifecycle, not this activity's.
        Glide.with(getApplicationContext()).load(R.drawable.headeconect).into(bookimg);
        progressDialog=new ProgressDialog(FollowMeActivity.this);
        progressDialog.setMessage("Please wait...");

        facebook=findViewById(R.id.facebook);
        insta=findViewById(R.id.insta);
        twitter=findViewById(R.id.twitter);
        google=findViewById(R.id.google);
        youtube=findViewById(R.id.youtube);
        insta_img=findViewById(R.id.insta_img);
        twitter_img=findViewById(R.id.twitter_img);
        fb_img=findViewById(R.id.fb_img);
        google_img=findViewById(R.id.google_img);
        youtube_img=findViewById(R.id.youtube_img);


        // These settings belong to the single reused WebView, so they hold for every page any
        // button loads later.
        web_page.getSettings().setJavaScriptEnabled(true);
        web_page.getSettings().setDomStorageEnabled(true);

        // The five listeners differ only in which icon gets its on drawable and which page they
        // load. Icons are switched before the online check, so when offline the highlight moves
        // while the WebView keeps its previous page.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_img.setBackgroundResource(R.drawable.fb_on);
                insta_img.setBackgroundResource(R.drawable.insta_off);
                twitter_img.setBackgroundResource(R.drawable.twitter_off);
                google_img.setBackgroundResource(R.drawable.google_off);
                youtube_img.setBackgroundResource(R.drawable.youtube_off);

                // Connectivity is checked on each click, not once, so if the connection comes back
                // the next click loads.
                if (Utilities.isOnline(getApplicationContext())) {
                    web_page.loadUrl("https://www.facebook.com/exampleorg");
                } else {
                    showToast(getString(R.string.no_internet));
                }

            }
        });
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_img.setBackgroundResource(R.drawable.fb_off);
                insta_img.setBackgroundResource(R.drawable.insta_on);
                twitter_img.setBackgroundResource(R.drawable.twitter_off);
                google_img.setBackgroundResource(R.drawable.google_off);
                youtube_img.setBackgroundResource(R.drawable.youtube_off);

                if (Utilities.isOnline(getApplicationContext())) {
                    web_page.loadUrl("https://www.instagram.com/exampleorg/");
                } else {
                    showToast(getString(R.string.no_internet));
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_img.setBackgroundResource(R.drawable.fb_off);
                insta_img.setBackgroundResource(R.drawable.insta_off);
                twitter_img.setBackgroundResource(R.drawable.twitter_on);
                google_img.setBackgroundResource(R.drawable.google_off);
                youtube_img.setBackgroundResource(R.drawable.youtube_off);

                if (Utilities.isOnline(getApplicationContext())) {
                    web_page.loadUrl("https://twitter.com/examplechannel");
                } else {
                    showToast(getString(R.string.no_internet));
                }

            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_img.setBackgroundResource(R.drawable.fb_off);
                insta_img.setBackgroundResource(R.drawable.insta_off);
                twitter_img.setBackgroundResource(R.drawable.twitter_off);
                google_img.setBackgroundResource(R.drawable.google_on);
                youtube_img.setBackgroundResource(R.drawable.youtube_off);

                if (Utilities.isOnline(getApplicationContext())) {
                    web_page.loadUrl("https://plus.google.com/+exampleorg");
                } else {
                    showToast(getString(R.string.no_internet));
                }

            }
        });
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_img.setBackgroundResource(R.drawable.fb_off);
                insta_img.setBackgroundResource(R.drawable.insta_off);
                twitter_img.setBackgroundResource(R.drawable.twitter_off);
                google_img.setBackgroundResource(R.drawable.google_off);
                youtube_img.setBackgroundResource(R.drawable.youtube_on);

                if (Utilities.isOnline(getApplicationContext())) {
                    web_page.loadUrl("https://youtube.com/examplechannel");
                } else {
                    showToast(getString(R.string.no_internet));
                }

            }
        });


          // Set after the listeners but before the launch loadUrl below, so the very first load
          // already drives the progress dialog.
          web_page.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    try{
                        // show runs on every page start; if the dialog is already visible it stays
                        // a single dialog, and any exception from show is caught so the load goes
                        // on.
                        progressDialog.show();
                    }catch (Exception s){
                    }
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The isShowing check makes a finish with no visible dialog do nothing.
                    if(progressDialog.isShowing())
                    {
                        try{
                            progressDialog.dismiss();
                        }
                        catch (Exception s){
                        }
                    }}
            });
        // Initial selection: the first button's page is loaded and its icon turned on. When
        // offline only the toast appears, and all five icons keep the backgrounds the layout gives
        // them.
        if (Utilities.isOnline(getApplicationContext())) {
            web_page.loadUrl("https://www.facebook.com/exampleorg");
            fb_img.setBackgroundResource(R.drawable.fb_on);
            insta_img.setBackgroundResource(R.drawable.insta_off);
            twitter_img.setBackgroundResource(R.drawable.twitter_off);
            google_img.setBackgroundResource(R.drawable.google_off);
            youtube_img.setBackgroundResource(R.drawable.youtube_off);
        } else {
            showToast(getString(R.string.no_internet));
        }
    }
    /**
     * Short toast on the activity context, used for the no-internet message from every button and
     * from the launch load.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window when back is pressed mid-load.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Here search and menu are set to GONE, where the search results screen uses INVISIBLE, so
     * they are taken out of the header layout and their space is freed.
     */
    private void headerInitialize() {
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.search).setClickable(false);
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setClickable(false);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }
}
