/*
 * Plays prerecorded voice clips chosen by numeric id from raw resources, queueing requests that
 * arrive while a clip is playing. speak either plays at once or queues. speakNow looks up the
 * resource, loads it into the single MediaPlayer and prepares it asynchronously; the prepared
 * listener starts playback. Completion or error resets the player, and nextVoice pulls the next
 * queued clip. Volume and stream type are persisted through SPUtils and read when init rebuilds
 * the player. Nothing is spoken unless the current language contains "zh".
 */
package com.dev.lei.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.app.LanguageManager;
import com.rennefen.zllib.ble.ZLBleLogger;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTS {
    /**
     * A single shared player, replaced each time init runs.
     */
    private MediaPlayer player;

    private String TAG = "TTS";
    /**
     * Maps clip ids to raw resources. Ids without an entry are skipped.
     */
    private HashMap<Integer, Integer> mSoundMap;
    private CopyOnWriteArrayList<Voice> mDatas = new CopyOnWriteArrayList<>();
    /**
     * Gates speak: while true, new requests are queued instead of played.
     */
    private boolean isSpeacking = false;
    private boolean printLog = true;

    private TTS() {
    }

    private boolean isChineseLanguage() {
        try {
            // Any failure reading the locale counts as non-Chinese, so nothing is spoken.
            return LanguageManager.getInstance()
                    .getCurrentLocale()
                    .getLanguage()
                    .contains("zh");
        } catch (Exception error) {
            return false;
        }
    }

    /**
     * The instance is created on the first getInstance call, and the JVM's class initialization
     * makes that creation happen once.
     */
    private static class TTSHolder {
        private static final TTS INSTANCE = new TTS();

        static TTS get() {
            return INSTANCE;
        }
    }

    public static TTS getInstance() {
        return TTSHolder.get();
    }


    private void print(String msg) {
        if (printLog)
            LogUtils.e(TAG, msg);
    }

    private void nextVoice() {
        // Clears the flag before dequeuing, so the next clip starts from an idle state. The queue
        // is first-in, first-out through remove(0).
        isSpeacking = false;
        if (mDatas.size() > 0) {
            speakNow(mDatas.remove(0));
        }
    }


    private void speakNow(Voice s) {
        // Builds the player and map lazily if init was never called.
        if (mSoundMap == null) {
            init();
        }
        Integer voice = mSoundMap.get(s.getId());
        print("speak:" + s);
        try {
            AssetFileDescriptor afd;
            if (voice != null) {
                afd = Utils.getApp().getResources().openRawResourceFd(voice);
                if (afd == null) {
                    nextVoice();
                }
                LogUtils.e("设置播放音量:" + getVolume());
                isSpeacking = true;
                player.setVolume(getVolume(), getVolume());
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // The descriptor is closed after it is handed over, whether or not
                    // setDataSource succeeds.
                    afd.close();
                }
                // Returns immediately; playback starts in the prepared listener set up in init.
                player.prepareAsync();
            } else {
                // An unknown id is skipped and the queue moves on.
                nextVoice();
            }
            ZLBleLogger.INSTANCE.log("onNotification speak ok:" + s);
        } catch (Exception e) {
            e.printStackTrace();
            ZLBleLogger.INSTANCE.log("onNotification speak err:" + s + " " + e.getMessage());
            print("播放语音失败：" + e.getMessage());
            // Any failure moves to the next clip so the queue does not stall.
            nextVoice();
        }
    }

    class Voice {
        int id;
        String text;

        public Voice(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "Voice{" +
                    "id=" + id +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * 设置音量
     *
     * @param volume 音量大小
     * @param type   音频流类型
     */
    public void setVolumeAndType(float volume, int type) {
        // Clamps to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
        if (volume <= 0) {
            volume = 0;
        }
        if (volume >= 1) {
            volume = 1;
        }
        SPUtils.getInstance().put("key_speak_volume", volume);
        SPUtils.getInstance().put("key_speak_volume_type", type);
        // Rebuilding applies the new stream type. It also releases the current player, cutting off
        // a clip in progress, while the queue stays.
        init();
    }

    public int getVolumeType() {
        // The default of 2 is used when no type is saved.
        return SPUtils.getInstance().getInt("key_speak_volume_type", 2);
    }

    public float getVolume() {
        float volume = 1f;
        try {
            volume = SPUtils.getInstance().getFloat("key_speak_volume", 1f);
        } catch (Exception e) {
            e.printStackTrace();
            // When reading fails, the stored value is overwritten with 1 and 1 is returned.
            SPUtils.getInstance().put("key_speak_volume", volume);
        }
        return volume;
    }


    public void destory() {
        // Only clears pending clips; the player is not released.
        stopSpeak();
    }

    public void init() {
        if (player != null) {
            player.release();
            isSpeacking = false;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(getVolumeType());
        // Volume is read again at prepare time, so changes made after queueing still apply.
        player.setOnPreparedListener(mp -> {
            float volume = getVolume();
            print("串口接收到数据:音量:" + volume);
            mp.setVolume(volume, volume);
            isSpeacking = true;
            mp.start();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            isSpeacking = false;
            mp.reset();
            nextVoice();
            // Returning true marks the error as handled, so the completion listener does not also
            // fire for it.
            return true;
        });
        player.setOnCompletionListener(mp -> {
            isSpeacking = false;
            mp.reset();
            nextVoice();
        });
        mSoundMap = new HashMap<>();
        mSoundMap.put(1, R.raw._1);
        mSoundMap.put(2, R.raw._2);
        mSoundMap.put(3, R.raw._3);
        mSoundMap.put(4, R.raw._4);
        mSoundMap.put(21, R.raw._21);
        mSoundMap.put(64, R.raw._64);
        mSoundMap.put(65, R.raw._65);
        mSoundMap.put(71, R.raw._71);
        mSoundMap.put(72, R.raw._72);
        mSoundMap.put(79, R.raw._79);
        mSoundMap.put(80, R.raw._80);
        mSoundMap.put(81, R.raw._81);
        mSoundMap.put(82, R.raw._82);
        mSoundMap.put(83, R.raw._83);
        mSoundMap.put(84, R.raw._84);
        mSoundMap.put(85, R.raw._85);
        mSoundMap.put(86, R.raw._86);
        mSoundMap.put(87, R.raw._87);
        mSoundMap.put(88, R.raw._88);
        mSoundMap.put(89, R.raw._89);
        mSoundMap.put(90, R.raw._90);
        mSoundMap.put(91, R.raw._91);
        mSoundMap.put(92, R.raw._92);
        mSoundMap.put(93, R.raw._93);
        mSoundMap.put(94, R.raw._94);
        mSoundMap.put(106, R.raw._106);
        mSoundMap.put(200, R.raw._200);
        mSoundMap.put(300, R.raw._300);
        mSoundMap.put(301, R.raw._301);
        mSoundMap.put(302, R.raw._302);
        mSoundMap.put(303, R.raw._303);
        mSoundMap.put(304, R.raw._304);
        mSoundMap.put(305, R.raw._305);
        mSoundMap.put(306, R.raw._306);
        mSoundMap.put(307, R.raw._307);
        mSoundMap.put(1000, R.raw.lock);
    }

    public void speak(int id, String text) {
        // 仅在中文环境下播报
        if (!isChineseLanguage()) {
            return;
        }
        Voice v = new Voice(id, text);
        // While a clip plays, new requests are appended to the queue; otherwise they play
        // immediately.
        if (isSpeacking) {
            mDatas.add(v);
        } else {
            speakNow(v);
        }
    }

    public void stopSpeak() {
        // Only pending entries are dropped, and the current clip plays to its end.
        mDatas.clear();
    }
}
