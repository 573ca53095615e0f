/*
 * Shows the splash layout and creates the two database helper singletons and the font cache on the
 * main thread. It then stores "ur" as the language. A background thread opens Books_list after
 * roughly 1.5 seconds and finishes this activity. The first thread exists only to start the
 * second, which does the timed wait.
 */
package com.telnero.naat_e_kalam.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

public class SplashActivity extends Activity {


    Thread splashThread;
    /**
     * Milliseconds elapsed, counted in 100 ms steps.
     */
    int waited = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Only the side effect of creating each singleton is wanted here; the returned instances
        // are not kept.
        DatabaseHelper.getInstance(this);
        FavoriteDBHelper.getInstance(this);
        TypeFace.initializeFontCache(getApplicationContext());
        Utilities.saveLanguage(this, "ur");


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                initializeView();
            }
        });
        thread.start();

    }


    private void initializeView() {
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs 15 sleeps of 100 ms each (waited goes 0, 100, … 1500) before
                    // navigating.
                    while (waited < 1500) {
                        sleep(100);
                        waited += 100;
                    }
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this,
                            Books_list.class));
                    // Keeps the splash alive one more second after starting Books_list before it
                    // is finished.
                    sleep(1000);

                } catch (InterruptedException e) {
                } finally {
                    // Because finish sits in the finally block, an interruption during the wait
                    // skips startActivity but still closes the splash.
                    finish();

                }
            }
        };
        splashThread.start();
    }
}
