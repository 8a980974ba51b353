/*
 * Sound settings screen with three rows. The control-sound and text-sound rows open a
 * SoundSetDialog in modes 0 and 1 with matching titles, and the start-sound row builds a
 * StartMusicPopup and passes it the tapped view.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.view.widget.Label51;
import com.dev.lei.view.widget.SoundSetDialog;
import com.dev.lei.view.widget.StartMusicPopup;

/**
 * description： 声音设置
 */
public class SoundActivity extends BaseActivity {
    private Label51 ctrlSoundLabel;
    private Label51 textSoundLabel;
    private Label51 startSoundLabel;


    private void showCtrlSoundDialog(View v) {
        // Mode 0 goes with the control-sound title, and mode 1 goes with the text-sound title
        // below; keep each mode and its title together when changing either.
        SoundSetDialog dialog = new SoundSetDialog(this).setSoundMode(0);
        dialog.setTitle(R.string.base_hint_ctrl_sound);
        dialog.show();
    }

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(),
                SoundActivity.class));
    }

    private void showTextSoundDialog(View v) {
        SoundSetDialog dialog = new SoundSetDialog(this).setSoundMode(1);
        dialog.setTitle(R.string.base_hint_text_sound);
        dialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The labels are assigned in initView, which must have run before these listeners are
        // attached.
        ctrlSoundLabel.setOnClickListener(v -> showCtrlSoundDialog(v));
        textSoundLabel.setOnClickListener(v -> showTextSoundDialog(v));
        // A new popup is built on every tap rather than reused.
        startSoundLabel.setOnClickListener(v -> new StartMusicPopup().showPopup(v));
    }

    @Override
    protected void initView() {
        ctrlSoundLabel = getView(R.id.label_ctrl_sound);
        textSoundLabel = getView(R.id.label_text_sound);
        startSoundLabel = getView(R.id.label_start_sound);
        setTitle(getString(R.string.base_title_sound));
    }
    
    @Override
    protected int setViewId() {
        return R.layout.activity_sound;
    }
}
