/*
 * Contract for an audio player: start a URL with a callback for when it ends, then play, pause,
 * stop and seek by percentage, and bind a seek bar and time labels that the implementer updates.
 */
package com.telnero.naat_e_kalam.interfaces;

import android.widget.SeekBar;
import android.widget.TextView;

public interface AudioControlInterface {

    void playAudio(String url, OnAudioComplete onAudioComplete);

    String getPlayingAudioId();

    boolean isPlaying();

    void playPause();

    void stop();

    void seekToPercentage(int percentage);

    void setSeekBar(SeekBar seekBar);

    void setTimeCompleted(TextView timeCompleted);

    void setTotalTime(TextView totalTime);

    void onRelease();

    void setAudioEmpty();
}
