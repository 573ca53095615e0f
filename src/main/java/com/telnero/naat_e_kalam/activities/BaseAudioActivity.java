/*
 * Starts and binds AudioService on the first onResume, keeps the service object returned by the
 * binder, and forwards each AudioControlInterface call to it. playIntent also serves as a
 * once-only flag. It is created on the first resume, so later resumes neither rebind nor restart
 * the service. Each onPause stops the service through the same intent, and onDestroy unbinds the
 * connection. Only some forwards check the service for null, so callers of clearUrl,
 * seekToPercentage, stop and onRelease need the connection to have completed first.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnero.naat_e_kalam.interfaces.AudioControlInterface;
import com.telnero.naat_e_kalam.interfaces.OnAudioComplete;
import com.telnero.naat_e_kalam.services.AudioService;

/**
 * Base for screens that drive playback through a bound AudioService. Every control call goes to
 * audioService, which is set only once onServiceConnected has run; until then the calls that a
 * play tap makes do nothing.
 */
public abstract class BaseAudioActivity extends AppCompatActivity implements AudioControlInterface {
    private static final String LOG_TAG  = BaseAudioActivity.class.getSimpleName();


    /**
     * Created on the first onResume and never cleared, so a non-null value means binding has
     * already been requested.
     */
    private Intent playIntent;
    private boolean audioServiceBound = false;

    private AudioService audioService;


    private ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because this connection is only ever bound to AudioService in
            // onResume.
            AudioService.AudioBinder binder = (AudioService.AudioBinder) service;
            audioService = binder.getService();
            audioServiceBound = true;
            Log.e(LOG_TAG, "Audio Service Bound: " + audioServiceBound);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioServiceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (playIntent == null) {
            playIntent = new Intent(this, AudioService.class);
            // BIND_AUTO_CREATE creates the service if needed. The startService call that follows
            // keeps it running in the started state, apart from the binding.
            bindService(playIntent, audioConnection, Context.BIND_AUTO_CREATE);
            startService(playIntent);
            Log.e(LOG_TAG, "Audio Service Bound Started");
        }

        Log.e(LOG_TAG, "Audio Service Bound: " + audioServiceBound);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping by intent ends only the started state; a service that is still bound stays
        // alive until it is unbound.
        if (playIntent != null)
            stopService(playIntent);
    }

    @Override
    public void playPause() {
        // A tap before the connection completes is ignored. Otherwise it toggles between pause and
        // play based on the service's current state.
        if (audioService == null) return;
        if (audioService.isPlaying()) {
            audioService.pausePlayer();
        } else {
            audioService.playPlayer();
        }
    }

    public void clearUrl() {
        audioService.clearAudioUrl();
    }


    @Override
    public void seekToPercentage(int percentage) {
        audioService.seek(percentage);
    }

    @Override
    public void playAudio(String url, final OnAudioComplete audioComplete) {
        try {
            // The caller's listener is wrapped, so the service holds its own callback that relays
            // onFinish to it.
            audioService.playAudio(url, new OnAudioComplete() {
                @Override
                public void onFinish() {
                    audioComplete.onFinish();
                }
            });
        } catch (Exception e) {
            Log.e("AUDIO", e.getMessage());
        }
    }

    @Override
    public void setAudioEmpty() {
        // Does nothing while the service is not yet connected.
        if (audioService != null) audioService.clearAudioUrl();
    }

    @Override
    public boolean isPlaying() {
        return audioService != null && audioService.isPlaying();
    }

    @Override
    public void stop() {
        audioService.stopPlayer();
    }

    @Override
    public String getPlayingAudioId() {
        // Returns an empty string until the service is connected.
        return audioService == null ? "" : audioService.getAudioId();
    }

    @Override
    public void setSeekBar(SeekBar seekBar) {
        if (audioService != null) audioService.setSeekBar(seekBar);
    }

    @Override
    public void setTotalTime(TextView totalTime) {
    }

    @Override
    public void onRelease() {
        audioService.onRelease();
    }

    @Override
    public void setTimeCompleted(TextView timeCompleted) {
        if (audioService != null) audioService.setTimeCompleted(timeCompleted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call made on the first onResume.
        unbindService(audioConnection);

    }
}
