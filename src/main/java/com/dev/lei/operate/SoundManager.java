/*
 * Process-wide singleton that plays start, lock, unlock and ring sound effects from one SoundPool.
 * Stream type, volume and the chosen start sound come from SPUtils preferences; changing stream
 * type or start sound rebuilds the pool through loadSounds, while setVolume only updates the
 * stored and in-memory level. Each play method stops that sound's previous stream before starting
 * a new one, so repeated calls restart a sound instead of layering copies.
 */
package com.dev.lei.operate;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;

/**
 * 声音管理类
 */

public class SoundManager {
    private static final String STREAM_TYPE_KEY = "key_stream_type_ctrl";
    private static final String VOLUME_TYPE_KEY = "key_volume_type_ctrl";
    private SoundPool soundPool;
    private int startMusicId;
    private int lockSoundId, unlockSoundId;
    private int ringSoundId;
    private SPUtils prefs;
    /**
     * Range 0 to 1, applied to both channels in every play call.
     */
    private float volume = 1f;
    /**
     * Stream ids from SoundPool.play; -1 means no stream has been started for that sound.
     */
    private int startStreamId = -1;
    private int lockStreamId = -1;
    private int unlockStreamId = -1;
    private int ringStreamId = -1;
    private static SoundManager instance;

    private SoundManager() {
        prefs = SPUtils.getInstance();
        loadSounds();
    }


    public static SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    private void loadSounds() {
        Application context = Utils.getApp();
        volume = getVolume();
        if (soundPool != null) {
            // The old pool is released before replacement so its loaded samples are freed.
            soundPool.release();
        }
        // Up to 4 sounds can play at once on the preferred stream type; the stream type is fixed
        // when the pool is built, hence the rebuild in setStreamType.
        soundPool = new SoundPool(4, getStreamType(), 100);

        int startMusicResId = getStartMusicResId();
        // -1 marks an unknown start-sound name, and playStart then plays nothing.
        if (startMusicResId == -1) {
            startMusicId = -1;
        } else {
            startMusicId = soundPool.load(context, startMusicResId, 1);
        }

        lockSoundId = soundPool.load(context, R.raw.lock, 1);
        unlockSoundId = soundPool.load(context, R.raw.unlock, 1);
        ringSoundId = soundPool.load(context, R.raw.ring, 1);
    }

    public void release() {
        // Frees the pool; only loadSounds creates a new one.
        soundPool.release();
    }

    public int getStreamType() {
        return prefs.getInt(STREAM_TYPE_KEY, AudioManager.STREAM_RING);
    }

    /**
     * Example: stored "start_2" gives R.raw.start_2, a missing key gives start_4 by default, and
     * any other string gives -1.
     */
    public int getStartMusicResId() {
        String startMusic = prefs.getString("key_start_music", "start_4");
        if ("start_1".equals(startMusic)) {
            return R.raw.start_1;
        } else if ("start_2".equals(startMusic)) {
            return R.raw.start_2;
        } else if ("start_3".equals(startMusic)) {
            return R.raw.start_3;
        } else if ("start_4".equals(startMusic)) {
            return R.raw.start_4;
        }
        return -1;
    }

    public float getVolume() {
        return prefs.getFloat(VOLUME_TYPE_KEY, 1.0f);
    }

    public void playRing() {
        if (ringStreamId != -1) {
            soundPool.stop(ringStreamId);
            ringStreamId = -1;
        }
        // Arguments: same volume left and right, priority 0, loop 0 (play once), rate 1 (normal
        // speed).
        ringStreamId = soundPool.play(ringSoundId, volume, volume, 0, 0, 1);
    }

    public void playLock() {
        if (lockStreamId != -1) {
            soundPool.stop(lockStreamId);
            lockStreamId = -1;
        }
        lockStreamId = soundPool.play(lockSoundId, volume, volume, 0, 0, 1);
    }

    public void playStart() {
        if (startStreamId != -1) {
            soundPool.stop(startStreamId);
            startStreamId = -1;
        }
        // A start-sound id of -1 skips playback, leaving startStreamId at -1.
        if (startMusicId != -1)
            startStreamId = soundPool.play(startMusicId, volume, volume, 0, 0, 1);
    }

    public void playUnlock() {
        if (unlockStreamId != -1) {
            soundPool.stop(unlockStreamId);
        }
        unlockStreamId = soundPool.play(unlockSoundId, volume, volume, 0, 0, 1);
    }

    public void setStreamType(int streamType) {
        prefs.put(STREAM_TYPE_KEY, streamType);
        // Reloads every sample so the new pool uses the new stream type.
        loadSounds();
    }

    public void setStartMusic(String startMusic) {
        prefs.put("key_start_music", startMusic);
        // Reloads every sample, since the start sound is only resolved in loadSounds.
        loadSounds();
    }

    public void setVolume(float volume) {
        // Values outside 0 to 1, such as 1.5 or -0.1, are ignored without storing or applying
        // them.
        if (volume >= 0 && volume <= 1.0f) {
            prefs.put(VOLUME_TYPE_KEY, volume);
            this.volume = volume;
        }
    }
}
