/*
 * Dialog for setting either the local SoundManager volume or the TTS volume, together with a
 * stream type picked from three radio buttons. setSoundMode chooses the target and loads its
 * current volume and type into the bar and buttons. onTypeChanged keeps soundType in step with the
 * checked button, and confirm writes both back to the chosen target before dismissing. The close
 * icon dismisses without applying anything.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dev.lei.R;
import com.dev.lei.operate.SoundManager;
import com.dev.lei.util.TTS;
import com.dev.lei.utils.CommonDialog.CommonDialog;
import com.xw.repo.BubbleSeekBar;

public class SoundSetDialog extends CommonDialog {
    @Override
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
    }

    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_TTS = 1;
    private TextView tvTitle, tvConfirm;
    private View contentView;
    private ImageView img_down_delete;
    private BubbleSeekBar sb_volume;
    /**
     * Without a setSoundMode call, confirm targets SoundManager and starts from soundType 2.
     */
    private int mode = TYPE_LOCAL;//设置哪个音量
    private int soundType = 2;//声音类型
    private RadioGroup rgSoundType;
    private RadioButton rb_type_1;
    private RadioButton rb_type_2;
    private RadioButton rb_type_3;

    public SoundSetDialog(Context context2) {
        super(context2);
        initViews(context2);
    }

    private void initViews(Context context) {
        contentView = View.inflate(context, R.layout.dialog_set_sound, null);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        sb_volume = contentView.findViewById(R.id.sb_volume);
        img_down_delete = contentView.findViewById(R.id.delete);
        rgSoundType = contentView.findViewById(R.id.rg_sound_type);
        rb_type_1 = contentView.findViewById(R.id.rb_type_1);
        rb_type_2 = contentView.findViewById(R.id.rb_type_2);
        rb_type_3 = contentView.findViewById(R.id.rb_type_3);
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_oval_bg_fff);
        }
        tvConfirm.setOnClickListener(v -> onConfirmClick(v));
        img_down_delete.setOnClickListener(v -> onCloseClick(v));
        rgSoundType.setOnCheckedChangeListener((group, checkedId) -> onTypeChanged(group, checkedId));
    }


    private void onConfirmClick(View v) {
        if (mode == TYPE_LOCAL) {
            // The bar runs 0 to 100 while both targets take 0 to 1, so progress 45 is stored as
            // 0.45; the TTS branch divides the integer progress, dropping any fraction.
            SoundManager.getInstance().setVolume(sb_volume.getProgressFloat() / 100);
            SoundManager.getInstance().setStreamType(soundType);
        } else if (mode == TYPE_TTS) {
            TTS.getInstance().setVolumeAndType(sb_volume.getProgress() / 100f, soundType);
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onTypeChanged(RadioGroup group, int checkedId) {
        // Maps the three buttons to the type values 2, 3 and 4; any other id leaves soundType
        // unchanged.
        if (checkedId == R.id.rb_type_1) {
            soundType = 2;
        } else if (checkedId == R.id.rb_type_2) {
            soundType = 3;
        } else if (checkedId == R.id.rb_type_3) {
            soundType = 4;
        }
    }


    public SoundSetDialog setSoundMode(int type) {
        // Any value other than TYPE_LOCAL or TYPE_TTS is stored but loads nothing, and confirm
        // then only dismisses.
        mode = type;
        if (mode == TYPE_LOCAL) {//说明是设置声音为本地调用的
            // Stored volumes are on a 0 to 1 scale, so 0.6 puts the bar at 60.
            sb_volume.setProgress(SoundManager.getInstance().getVolume() * 100);
            soundType = SoundManager.getInstance().getStreamType();
        } else if (mode == TYPE_TTS) {//说明是设置声音为tts音调用的
            sb_volume.setProgress(TTS.getInstance().getVolume() * 100);
            soundType = TTS.getInstance().getVolumeType();
        }

        // Only 2 and 3 have their own buttons; any other stored type shows as the third button.
        if (soundType == 2) {
            rb_type_1.setChecked(true);
        } else if (soundType == 3) {
            rb_type_2.setChecked(true);
        } else {
            rb_type_3.setChecked(true);
        }
        return this;
    }


    @Override
    public void show() {
        // show is ignored while the dialog is already showing.
        if (isShowing()) {
            return;
        }
        super.show();
    }

}
