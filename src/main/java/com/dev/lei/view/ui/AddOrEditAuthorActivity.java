/*
 * Screen that creates or edits a time-limited grant that lets another account use a car, with
 * optional location and control permissions. One of two static starters launches it for a result,
 * passing the operating mode and a serializable payload under the same extra key. initData reads
 * the mode to decide whether that payload is an AuthorizeBean to prefill or an AuthorData carrying
 * the car, and it writes into views that initView binds, so binding must come first. submit checks
 * the form and calls the add or update API. Both report to one shared callback that, on success,
 * sets result 295 and closes once the user confirms the hint. A contact picked from the address
 * book can fill the nickname and account.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AuthorData;
import com.dev.lei.mode.bean.AuthorizeBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.utils.DatePickerHelper;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.AutoClearEditText;
import com.dev.lei.view.widget.Label51;

public class AddOrEditAuthorActivity extends BaseActivity {
    /**
     * Values of the "mOperateType" extra; initData treats anything other than typeEdit as an add.
     */
    public static final int typeAdd = 100;
    public static final int typeEdit = 101;
    /**
     * Request code that onActivityResult accepts for a contact chosen from the address book.
     */
    static final int requestContact = 2;

    private AuthorizeBean authorizeBean; //编辑授权时传入
    private TextView startTimeView;
    private TextView endTimeView;
    private AutoClearEditText nickInput;
    private TextView sendInfoView;
    private AutoClearEditText accountInput;
    private Label51 locationSwitch;
    private Label51 ctrlSwitch;
    private TextView carView;

    /**
     * Starts as add; initData replaces it from the intent, and add is also the fallback when the
     * extra is absent.
     */
    private int operateType = typeAdd;
    private AuthorData authorData; //新增时传入车数据


    /**
     * Starts from the current top activity with request code 295, the same number the success path
     * passes to setResult.
     */
    public static void startEdit(AuthorizeBean authorizeBean) {
        Intent starter = new Intent(ActivityUtils.getTopActivity(), AddOrEditAuthorActivity.class);
        starter.putExtra("key_intent", authorizeBean);
        starter.putExtra("mOperateType", typeEdit);
        ActivityUtils.getTopActivity().startActivityForResult(starter, 295);
    }


    private void setStartTime(String time) {
        // The picker's text is written as-is into the field that submit later reads and sends.
        startTimeView.setText(time);
    }

    private void pickStartTime(View v) {
        DatePickerHelper.getInstance().showTimePicker(this, this::setStartTime,
        new boolean[]{true, true, true, true, true, false},
        3,
         null);
    }


    private void setEndTime(String time) {
        endTimeView.setText(time);
    }

    private void pickEndTime(View v) {
        DatePickerHelper.getInstance().showTimePicker(this, this::setEndTime,
                new boolean[]{true, true, true, true, true, false},
                3,
                null);
    }

    private void submit() {
        // Nothing is sent unless both times and the account are non-empty; each failed check only
        // shows a toast.
        if (StringUtils.isEmpty(startTimeView.getText().toString()) || StringUtils.isEmpty(endTimeView.getText().toString())) {
            showToast(getString(R.string.base_hint_select_start_and_end_date));
            return;
        }
        if (StringUtils.isEmpty(accountInput.getText().toString())) {
            showToast(getString(R.string.base_hint_input_author_info));
            return;
        }

        // Only grants of type 2, where the payload is a CarInfoBean, send a request; for any other
        // type the button does nothing.
        if (operateType == typeAdd) {
            //新增软件授权
            String start = startTimeView.getText().toString();
            String end = endTimeView.getText().toString();
            // Spaces and hyphens are stripped, so "138 0013-8000" becomes "13800138000"; the edit
            // path sends the account text unchanged.
            String account = accountInput.getText().toString()
                    .replaceAll(" ", "")
                    .replaceAll("-", "")
                    .trim();
            String nickName = nickInput.getText().toString();
            if (authorData.getType() == 2) {
                CarInfoBean carInfoBean = (CarInfoBean) authorData.getData();
                String carId = carInfoBean.getCarId();
                // The loading dialog is shown here, and the shared callback hides it on either
                // outcome.
                showLoadingDialog(true);
                ApiClient.getInstance().authorize(carId, start, end, account, nickName,
                        locationSwitch.getSwitch().isChecked(), ctrlSwitch.getSwitch().isChecked(), callback);
            }

        } else if (operateType == typeEdit) {
            //软件共享授权编辑
            int type = authorizeBean.get_type();
            String start = startTimeView.getText().toString();
            String end = endTimeView.getText().toString();
            String account = accountInput.getText().toString();
            String nickName = nickInput.getText().toString();
            // The edit keeps the server id and car id from the bean it was started with; only the
            // times, account, nickname and the two switch states come from the form.
            if (type == 2) {
                String id = authorizeBean.getId();
                String carId = authorizeBean.getCarId();
                ApiClient.getInstance().updateAuthorize(id, carId, start, end, account, nickName,
                        locationSwitch.getSwitch().isChecked(), ctrlSwitch.getSwitch().isChecked(), callback);
            }

        }

    }


    @Override
    protected int setViewId() {
        return R.layout.activity_add_new_author;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Same contract as startEdit, but the payload is an AuthorData whose type-2 data is a
     * CarInfoBean.
     */
    public static void startAdd(AuthorData data) {
        Intent starter = new Intent(ActivityUtils.getTopActivity(), AddOrEditAuthorActivity.class);
        starter.putExtra("key_intent", data);
        starter.putExtra("mOperateType", typeAdd);
        ActivityUtils.getTopActivity().startActivityForResult(starter, 295);
    }


    @Override
    protected void initData() {
        // The mode is read first because it decides which class the "key_intent" extra is read as.
        operateType = getIntent().getIntExtra("mOperateType", typeAdd);
        if (operateType == typeEdit) {

            authorizeBean = IntentUtils.getSerializable(getIntent(), "key_intent", AuthorizeBean.class);
            setTitle(getString(R.string.base_change_author));
            // In edit mode the submit button is relabelled as save-change.
            sendInfoView.setText(R.string.base_save_change);

            startTimeView.setText(authorizeBean.getBeginTime());
            endTimeView.setText(authorizeBean.getEndTime());
            if (authorizeBean.get_type() == 2) {
                accountInput.setText(authorizeBean.getGrantMobile());
                carView.setText(authorizeBean.getPlateNo());
                nickInput.setText(authorizeBean.getGrantName());
                // The permission switches appear only for car grants (type 2); when editing they
                // take the stored permissions, and when adding they keep their layout state.
                locationSwitch.setVisibility(View.VISIBLE);
                ctrlSwitch.setVisibility(View.VISIBLE);
                locationSwitch.setSwitch(authorizeBean.hasPermissionLocation());
                ctrlSwitch.setSwitch(authorizeBean.hasPermissionCtrl());
            }
        } else {
            // New grants are prefilled from the same helper: offset 0 for the start, and
            // -24*60*60*1000 = -86,400,000 ms, one day, for the end.
            startTimeView.setText(TimeUtils.getAuthorDateString(0));
            endTimeView.setText(TimeUtils.getAuthorDateString(-24 * 60 * 60 * 1000));
            authorData = IntentUtils.getSerializable(getIntent(), "key_intent", AuthorData.class);

            setTitle(getString(R.string.base_add_author));
            if (authorData.getType() == 2) {
                CarInfoBean data = (CarInfoBean) authorData.getData();
                carView.setText(data.getPlateNo());
                locationSwitch.setVisibility(View.VISIBLE);
                ctrlSwitch.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void initView() {
        // Binds every field that initData, submit and onActivityResult read or write.
        startTimeView = getView(R.id.StartTime);
        endTimeView = getView(R.id.EndTime);
        nickInput = getView(R.id.nick);
        sendInfoView = getView(R.id.sendInfo);
        accountInput = getView(R.id.etAccount);
        carView = getView(R.id.chooseCar);
        locationSwitch = getView(R.id.lb_location);
        ctrlSwitch = getView(R.id.lb_ctrl);


    }


    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with requestContact is handled; cancelled picks and other request
        // codes are ignored.
        if (requestCode == requestContact && resultCode == RESULT_OK) {
            try {
                Uri contactData = data.getData();
                // The picked contact row supplies the display name, the has-phone flag and the id
                // that is used to look up numbers.
                Cursor c = managedQuery(contactData, null, null, null, null);
                if (c != null && c.moveToFirst()) {
                    String name = c.getString(c
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String hasPhone = c
                            .getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = c
                            .getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    String phoneNumber = null;

                    // HAS_PHONE_NUMBER reads "1" when the contact has a number; only then are its
                    // phone rows queried.
                    if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true"
                            : "false")) {
                        Cursor phones = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        // Each row overwrites phoneNumber, so when a contact has several numbers
                        // the last row returned wins.
                        while (phones.moveToNext()) {
                            phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                    // The name is filled even when no number is found, and in that case the
                    // account field keeps its old text.
                    nickInput.setText(name);
                    if (StringUtils.isEmpty(phoneNumber)) {
                        return;
                    }
                    // Same normalisation as the add path in submit, so "138 0013-8000" becomes
                    // "13800138000".
                    phoneNumber = phoneNumber.replaceAll(" ","").replaceAll("-","");
                    accountInput.setText(phoneNumber);
                }

            } catch (Exception e) {
                // Any failure while reading the contact is only logged, and fields already set
                // stay as they are.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initEvent() {
        startTimeView.setOnClickListener(this::pickStartTime);
        endTimeView.setOnClickListener(this::pickEndTime);
        sendInfoView.setOnClickListener(v -> {
            submit();
        });
    }

    /**
     * Shared by add and update: each outcome hides the loading dialog, and errors show the message
     * with the code in brackets, e.g. "Invalid account(1002)".
     */
    private final ResultCallback callback = new ResultCallback<Object>() {
        @Override
        public void onError(int code, String message, Throwable error) {
            showLoadingDialog(false);
            new AlertDialog.Builder(AddOrEditAuthorActivity.this)
                    .setTitle(R.string.base_hint)
                    .setPositiveButton(R.string.base_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).setMessage(message + "(" + code + ")")
                    .create()
                    .show();

        }

        @Override

        public void onSuccess(Object data, String msg) {
            showLoadingDialog(false);
            // Closing waits for the confirm action, so the user sees the server message before the
            // screen ends.
            DialogManager.getInstance().showHintWithAction(msg, this::finishOnConfirm);

        }

        private void finishOnConfirm(DialogInterface dialog, int buttonId) {
            // Passes 295 as the result code, the same number startAdd and startEdit use as the
            // request code.
            setResult(295);
            finish();
        }
    };

}
