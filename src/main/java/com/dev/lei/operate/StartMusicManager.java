package com.dev.lei.operate;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;

/**
 * The engine-start sound choice, kept by SoundManager, with a preview player for the settings
 * popup.
 */
public class StartMusicManager {
    private static StartMusicManager instance;
    private MediaPlayer player;

    private StartMusicManager() {
    }

    public static StartMusicManager getInstance() {
        if (instance == null)
            instance = new StartMusicManager();
        return instance;
    }

    /**
     * R.raw.start_1..start_4, or -1 for no sound.
     */
    public int getMusicResId() {
        return SoundManager.getInstance().getStartMusicResId();
    }

    /**
     * "start_1".."start_4"; "" turns the start sound off.
     */
    public void setMusicName(String name) {
        SoundManager.getInstance().setStartMusic(name);
    }

    /**
     * Plays the chosen sound once, stopping an earlier preview. SoundManager's pool loads the new
     * sound asynchronously, so the preview uses its own player.
     */
    public void play() {
        release();
        int resId = getMusicResId();
        if (resId == -1) return;
        player = MediaPlayer.create(Utils.getApp(), resId);
        if (player == null) return;
        float volume = SoundManager.getInstance().getVolume();
        player.setVolume(volume, volume);
        player.setOnCompletionListener(mp -> release());
        player.start();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
