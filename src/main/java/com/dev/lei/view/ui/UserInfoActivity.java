/*
 * Shows the user's profile and lets them change avatar, sex, birthday and nickname, or unbind
 * WeChat. initView binds the rows and builds the image picker, initEvent wires the clicks, and
 * initData fills the rows from SessionManager. Most field changes keep the chosen value in a
 * pending field, show a loading dialog and send it through ApiClient. The reply then copies the
 * pending value into its row, or calls showChangeError; both paths close the dialog. An avatar
 * change takes two requests, upload then update, chained through AvatarUploadCallback and
 * AvatarUpdateCallback.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dev.lei.R;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.SystemImagePicker;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.DatePickerHelper;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.Label51;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request code used by onNicknameClicked and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_NICKNAME = 11;
    private static final int REQUEST_CODE_ADDRESS = 123;
    Label51 nicknameItem;
    CircleImageView avatarView;
    Label51 sexItem;
    Label51 phoneItem;
    Label51 birthdayItem;
    Label51 wxItem;
    private SystemImagePicker imagePicker;
    /**
     * Values already sent but not yet confirmed. The matching on...Updated method copies each one
     * into its row only after the server accepts it.
     */
    private String pendingNickname;
    private String pendingMobile;
    private String pendingSex;
    private String pendingBirthday;
    private String pendingAddress;


    private void onAvatarClicked(View v) {
        openImagePicker();
    }

    private void onSexSelected(String sex) {
        // Any label other than the localized man label maps to 2. For example, choosing the woman
        // label sends 2, and choosing man sends 1.
        int gender = sex.equals(getString(R.string.base_man)) ? 1 : 2;

        this.pendingSex = sex;
        updateSex(gender);
    }

    private void onBirthdaySelected(String time) {
        updateBirthday(time);
        pendingBirthday = time;
    }

    private void onBirthdayClicked(View v) {
        DatePickerHelper.getInstance().showDatePicker(this, this::onBirthdaySelected, new boolean[]{true, true, true, false, false, false}, 1, null);
    }

    private void onNicknameClicked(View v) {
        Intent intent = new Intent(this, UserChangeNickActivity.class);
        intent.putExtra("nickName", nicknameItem.getDesc());
        // The nickname currently shown is passed to the edit screen, and the edited value comes
        // back in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_NICKNAME, null);
    }

    /**
     * Positive-button handler of the unbind confirmation; UnbindWxCallback closes the loading
     * dialog shown here.
     */
    private void onUnbindWxConfirmed(DialogInterface dialog, int which) {
        showLoadingDialog(true);
        ApiClient.getInstance().unbindWeixin(new UnbindWxCallback(this));
    }

    private void onWxClicked(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.base_hint)
                .setMessage(R.string.base_hint_unbind_wx)
                .setPositiveButton(R.string.base_confirm, this::onUnbindWxConfirmed)
                .create()
                .show();
    }

    private void onAvatarFileSelected(File file) {
        // The upload API takes a list, so the single picked file is wrapped in a one-element list.
        List<File> files = Collections.singletonList(file);
        uploadAvatar(files);
    }

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), UserInfoActivity.class));
    }

    /**
     * Called by AvatarUpdateCallback after both avatar requests succeed. It shows the local file
     * rather than reloading from the server, and skips Glide when the activity is finishing or
     * destroyed, since Glide rejects a destroyed activity.
     */
    public void showAvatar(List<File> files) {
        cancelDialog();

        if (!isFinishing() && !isDestroyed()) {
            Glide.with(this)
                    .load(files.get(0))
                    .into(avatarView);
        }
    }

    public void onNicknameUpdated() {
        cancelDialog();

        nicknameItem.setDesc(pendingNickname);
    }

    public void updateAddress(String address) {
        showLoadingDialog(true);
        // The server accepts the address before the dialog is closed; no row displays the address.
        ApiClient.getInstance().changeAddress(address, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                onAddressUpdated();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showChangeError();
            }
        });
    }

    public void updateBirthday(String birthday) {
        showLoadingDialog(true);
        ApiClient.getInstance().updateBirthday(birthday, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                onBirthdayUpdated();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showChangeError();
            }
        });
    }


    /**
     * Copies pendingBirthday into the row only after the server confirms the change.
     */
    public void onBirthdayUpdated() {
        this.birthdayItem.setDesc(this.pendingBirthday);
        cancelDialog();
    }

    public void updateSex(int gender) {
        showLoadingDialog(true);
        ApiClient.getInstance().updateGender(gender, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                onSexUpdated();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showChangeError();
            }
        });
    }

    public void onSexUpdated() {
        this.sexItem.setDesc(this.pendingSex);
        cancelDialog();
    }

    public void updateNickname(String nickname) {
        showLoadingDialog(true);
        ApiClient.getInstance().updateNickname(nickname, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                onNicknameUpdated();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showChangeError();
            }
        });
    }

    /**
     * Shared failure path for every profile change: it shows a toast and closes the loading dialog
     * opened by the request.
     */
    public void showChangeError() {
        showToast(getString(R.string.base_change_error));
        cancelDialog();
    }

    public void openImagePicker() {
        imagePicker.pick();
    }

    public void uploadAvatar(List<File> files) {
        showLoadingDialog(true);
        ApiClient.getInstance().uploadAvatar(files, new AvatarUploadCallback(this, files));
    }

    @Override
    protected void initData() {
        // The profile reply can arrive after the user has left, so the views are only touched
        // while the activity is alive.
        SessionManager.getInstance().fetchUserInfo(new ResultCallback<List<UserInfoBean>>() {
            @Override
            public void onSuccess(List<UserInfoBean> userList, String msg) {
                if (!isFinishing() && !isDestroyed()) {
                    UserInfoBean bean = userList.get(0);

                    nicknameItem.setDesc(bean.getNickname());
                    phoneItem.setDesc(bean.getMobile());


                    // A gender of 1 gives the man label and any other value the woman label. A
                    // value of 0 is then replaced with the select prompt, so 2 shows woman and 0
                    // shows the prompt.
                    String gender = getString(bean.getGender() == 1 ? R.string.base_man : R.string.base_woman);
                    gender = StringUtils.isEmpty(bean.getGender() + "") || bean.getGender() == 0 ? getString(R.string.base_hint_select) : gender;

                    String birthday = bean.getBirthday();
                    // An empty birthday also falls back to the select prompt, so the row never
                    // shows blank.
                    birthday = StringUtils.isEmpty(birthday) ? getString(R.string.base_hint_select) : birthday;

                    birthdayItem.setDesc(birthday);
                    sexItem.setDesc(gender);
                    Glide.with(UserInfoActivity.this)
                            .load(bean.getAvatar())
                            .into(avatarView);

                    // The row is visible only when the account is bound (1), because it is the
                    // entry point for unbinding.
                    wxItem.setVisibility(bean.getIsBindWeixin() == 1 ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtils.showLong(msg);
            }
        }, false);

    }

    @Override
    protected void initEvent() {
        View view = getView(R.id.iv_user_icon);
        view.setOnClickListener(this::onAvatarClicked);

        // The sex picker reports the chosen label to onSexSelected, which maps it to the numeric
        // gender.
        sexItem.setOnClickListener(v ->
                DatePickerHelper.getInstance().showSexPicker(this, 1,
                        this::onSexSelected)
        );
        birthdayItem.setOnClickListener(this::onBirthdayClicked);
        nicknameItem.setOnClickListener(this::onNicknameClicked);
        wxItem.setOnClickListener(this::onWxClicked);
        setTitle(getString(R.string.base_user_info));
    }


    @Override
    protected void initView() {
        nicknameItem = getView(R.id.label_nickname);
        avatarView = getView(R.id.iv_user_icon);
        sexItem = getView(R.id.label_sex);
        phoneItem = getView(R.id.label_phone);
        birthdayItem = getView(R.id.label_birthday);
        wxItem = getView(R.id.label_wx);

        // Built once here so that openImagePicker can reuse it. A picked file goes to
        // onAvatarFileSelected, and a failure shows a short toast.
        imagePicker = new SystemImagePicker(this, 1f, 1f, 400, 400,
                "avatar",
                this::onAvatarFileSelected,
                e -> ToastUtils.showShort("未找到图片"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need result code 11234. Any other result, such as RESULT_CANCELED, leaves
        // data unread, so a missing extra is never sent.
        if (requestCode == REQUEST_CODE_NICKNAME && resultCode == 11234) {

            pendingNickname = data.getStringExtra("nickName");

            updateNickname(pendingNickname);
        }

        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == 11234) {
            pendingAddress = data.getStringExtra("address");
            updateAddress(pendingAddress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_user_info;
    }

    public void onAddressUpdated() {
        cancelDialog();
    }
}
