/*
 * A bound service that owns one MediaPlayer, plays audio files from local paths, and mirrors
 * progress onto a SeekBar and two TextViews that the client hands in. A client binds, gets the
 * instance through AudioBinder.getService, attaches views with the setters, then calls playAudio.
 * Preparation is asynchronous, so onPrepared starts playback, fills the total time and starts a
 * once-a-second ticker that moves the bar and the elapsed label. The url field holds the current
 * track's path and is cleared when playback finishes or fails, at which point the OnAudioComplete
 * callback is told. Unbinding stops the ticker and releases the player.
 */
package com.telnero.naat_e_kalam.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnero.naat_e_kalam.interfaces.OnAudioComplete;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioService extends  Service implements  MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {
    private static final String LOG_TAG = AudioService.class.getSimpleName() ;
    /**
     * Created in onCreate and released in onUnbind; the control methods below call it directly,
     * and only isPlaying checks it for null.
     */
    private MediaPlayer player;
    private final IBinder audioBind = new AudioBinder();
    /**
     * Path of the loaded track, returned by getAudioId; "" means no track.
     */
    private String url = "";
    private AudioManager mAudioManager;
    /**
     * The three views are optional: while one is null, the code that would update it is skipped.
     */
    private SeekBar seekBar;
    private TextView timeCompleted;
    private TextView totalTime;
    /**
     * Created in onCreate, which runs on the main thread, so runnables posted through
     * runOnUiThread run there and may touch the TextViews from the ticker thread.
     */
    Handler handler;
    /**
     * Single-thread scheduler that drives seek bar updates; replaced by every call to
     * updateSeekBar.
     */
    ScheduledExecutorService ticker;
    /**
     * Listener from the latest playAudio call, told when that track ends or fails.
     */
    OnAudioComplete onAudioComplete;

    @Override
    public void onCreate() {
        //create the service
        super.onCreate();
        //create player
        player = new MediaPlayer();
        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        handler = new Handler( ) ;
        initAudioPlayer() ;
    }
    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
    public void initAudioPlayer() {
        // Holds a partial wake lock while playing so audio continues with the screen off;
        // MediaPlayer needs the WAKE_LOCK permission for this.
        player.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }
    public IBinder onBind(Intent intent) {
        return audioBind;
    }

    //binder
    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // The seek bar ticker reads the player, so it stops before the player is released.
        if(null!=ticker) {
            ticker.shutdownNow();
        }
        player.stop() ;
        player.release();
        // Returning false means onRebind is not called when a client binds again.
        return false;
    }

    public void playAudio(String  audioUrl, OnAudioComplete  onAudioComplete) {
        // Puts the player back in the idle state, which setDataSource requires when a previous
        // track was loaded.
        player.reset();
        url = audioUrl;
        this.onAudioComplete = onAudioComplete ;
        // audioUrl is treated as a filesystem path and wrapped as a file Uri, not fetched over the
        // network.
        Uri trackUri = Uri.fromFile(new File(url));
        try{
            player.setDataSource(this, trackUri);
            // Returns at once; playback begins in onPrepared. If setDataSource throws, the error
            // is only logged, no callback fires, and url still holds the new path.
            player.prepareAsync();
        }
        catch(Exception e){
            Log.e("MUSIC SERVICE", "Error setting data source", e);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Calls the listener only when the position is past zero, so a completion reported at
        // position 0 does not notify it.
        if(player.getCurrentPosition()>0){
            mp.reset();
            url =  "" ;
            onAudioComplete.onFinish();
        }

    }
    public void clearAudioUrl(){
        url = "";

    }
    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion, which skips the listener after this reset; so the listener is told here.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.v("MUSIC PLAYER", "Playback Error");
        mp.reset();
        url =  "" ;
        onAudioComplete.onFinish();
        return false;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        //start playback
        mp.start();
        // Runs after start so getDuration has a value for the label and the bar's maximum.
        updateTotalTime();
        updateSeekBar( );
    }

    public int getPosition(){
        return player.getCurrentPosition();
    }
    public int getDuration(){
        return player.getDuration();
    }

    public boolean isPlaying(){
        if (player != null){
            return player.isPlaying();
        }
        else {
            return false ;
        }
    }

    public void pausePlayer(){
        player.pause();
    }
    /**
     * position is in milliseconds, the same unit as getPosition and getDuration.
     */
    public void seek(int position){
        player.seekTo(position);
    }

    public void playPlayer(){
        player.start();
    }
    public void onRelease(){
        player.release();
    }
    public void stopPlayer(){
        // Unlike onRelease, reset keeps the player reusable for the next playAudio; url is left
        // unchanged.
        player.reset();
    }

    public String getAudioId(){
        return url;
    }

    /**
     * Formats the duration as minutes and seconds, e.g. 245000 ms becomes {0, 4, 5} and shows
     * "04:05"; the hours slot is not displayed.
     */
    public void  updateTotalTime(){
        if (totalTime != null) {
            int total_time = player.getDuration();
            // getDuration returns -1 when no duration is available, and then the label is left as
            // it is.
            if(-1!=total_time) {
                final int[] timeArray = {0, 1, 2};
                convertMillisecondsToHoursAndMinutes(player.getDuration(),
                        timeArray);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        totalTime.setText(String.format("%02d:%02d",
                                Math.abs(timeArray[1]),
                                Math.abs(timeArray[2])));
                    }
                });
            }
        }

    }
    public void  updateSeekBar( ){
        // Stops the previous track's ticker so only one task writes to the bar.
        if(null!=ticker) {
            ticker.shutdownNow();

        }
        if (seekBar != null) {
            int total_time = player.getDuration();
            if(-1!=total_time) {
                final int total = player.getDuration();
                // The bar's range is in milliseconds, so its progress equals the player position
                // directly.
                seekBar.setMax(total);

                Runnable tick = new Runnable() {
                    @Override
                    public void run() {
                        final int currentPosition = player.getCurrentPosition();
                        if (player != null) {
                            // Positions at or beyond the duration are skipped, so the bar stops
                            // moving at the end of the track.
                            if (currentPosition < total) {
                                seekBar.setProgress(currentPosition);
                                if (timeCompleted != null) {
                                    if (-1 != currentPosition) {
                                        final int[] timeArray = {0, 1, 2};
                                        convertMillisecondsToHoursAndMinutes(currentPosition,
                                                timeArray);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The else branch shows minutes and seconds, e.g.
                                                // 65000 ms shows "01:05".
                                                if (currentPosition < 0) {
                                                    timeCompleted.setText("00:00");

                                                } else {
                                                    timeCompleted.setText(String.format("%02d:%02d",
                                                            Math.abs(timeArray[1]),
                                                            Math.abs(timeArray[2])));
                                                }

                                            }
                                        });

                                    }
                                }


                            }
                        }
                    }
                };
                 ticker =
                        Executors.newScheduledThreadPool(1);
                // First tick runs immediately, then every second on the scheduler's thread.
                ticker.scheduleAtFixedRate(tick, 0,
                        1, TimeUnit.SECONDS);
                seekBar.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                // Only drags by the user seek; the ticker's own setProgress calls
                                // report fromUser as false and so do not seek back into the
                                // player.
                                if (fromUser) {
                                    if (player != null) {
                                        int total = player.getDuration();
                                        // A drag to a value at or beyond the duration is ignored.
                                        if (progress < total) {
                                            player.seekTo(progress);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
            }
        }

    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setSeekBar(SeekBar seekBar) {
        if (this.seekBar != null) {
            // Detaches the old bar's listener so a replaced bar can no longer seek the player.
            this.seekBar.setOnSeekBarChangeListener(null);
        }
        this.seekBar = seekBar;

    }

    public TextView getTimeCompleted() {
        return timeCompleted;
    }

    public void setTimeCompleted(TextView timeCompleted) {
        this.timeCompleted = timeCompleted;
    }

    public void setTotalTime(TextView totalTime) {
        this.totalTime = totalTime;
        // Fills the label straight away when a track is already loaded.
        updateTotalTime();

    }

    public TextView getTotalTime() {
        return totalTime;
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification, if one was shown.
        stopForeground(true);
    }



    /**
     * Splits milliseconds into {hours, minutes, seconds}; e.g. 3723000 gives 3723 s, so seconds 3,
     * minutes 62 % 60 = 2, hours 1, giving {1, 2, 3}. Hours wrap at 24.
     */
    private void convertMillisecondsToHoursAndMinutes(long milliseconds,
                                                      int[] arg) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
        arg[2] = seconds;
        arg[1] = minutes;
        arg[0] = hours;
    }


}
