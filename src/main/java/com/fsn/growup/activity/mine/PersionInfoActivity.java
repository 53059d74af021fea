/*
 * Shows the user's profile in nine text fields and lets the user edit and save it.
 * requestRelativeDatas fetches the profile through PersionManager.persionInfo, and binderData
 * copies it into the fields. The toolbar's right-hand text toggles edit mode through isClick. The
 * first tap makes the fields focusable and shows "保存" (save). The next tap locks the fields, shows
 * "编辑" (edit) again and sends the form through PersionManager.alertPersionInfo. Gender is shown as
 * 1 meaning "女" (female) and anything else as "男" (male), and when saving it is sent as 0, 1 or 2.
 */
package com.fsn.growup.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.PersionInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;

import org.json.JSONObject;

public class PersionInfoActivity extends BaseActivity {
    private EditText mName, mSex, mAge, mHigh, mWeight, mAddress, mPhone, mPatriarchPhone, mSpeciality;
    /**
     * True while the fields are editable, and the toggle below flips it.
     */
    private boolean isClick;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.persion_info_layout;
    }

    @Override
    protected void initializeViews() {
        // The right-hand toolbar text starts as "编辑", and rightTextView is the field that this
        // call is expected to fill.
        setToolbar("个人信息", "编辑", null);
        mName = (EditText) findViewById(R.id.name);
        mSex = (EditText) findViewById(R.id.sex);
        mAge = (EditText) findViewById(R.id.age);
        mHigh = (EditText) findViewById(R.id.high);
        mWeight = (EditText) findViewById(R.id.weight);
        mAddress = (EditText) findViewById(R.id.address);
        mPhone = (EditText) findViewById(R.id.phone);
        mPatriarchPhone = (EditText) findViewById(R.id.patriarchPhone);
        mSpeciality = (EditText) findViewById(R.id.speciality);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode locks the fields before saving. The save still runs after the
                // flag is cleared, so the screen returns to view mode even when the save stops for
                // an empty name.
                if (isClick) {
                    rightTextView.setText("编辑");
                    setFocusable(false);
                    isClick = false;
                    savePersionInfo();
                } else {
                    rightTextView.setText("保存");
                    setFocusable(true);
                    isClick = true;
                }
            }
        });
    }

    @Override
    protected void requestRelativeDatas() {
        PersionManager.persionInfo(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONObject jsonObject = json.optJSONObject("user");
                binderData(jsonObject);
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(PersionInfoActivity.this, errorTip);
                // Clears the flag, so the next tap on the toolbar text enters edit mode.
                isClick = false;
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Empty values clear their field instead of keeping stale text. This reply overwrites anything
     * typed earlier, including unsaved edits.
     */
    private void binderData(JSONObject jsonObject) {
        String name = jsonObject.optString("userName");
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        } else {
            mName.setText("");
        }
        String phone = jsonObject.optString("userPhone");
        if (!TextUtils.isEmpty(phone)) {
            mPhone.setText(phone);
        } else {
            mPhone.setText("");
        }

        // optInt returns 0 for a missing or non-numeric value, so everything except 1 is shown as
        // male.
        if (jsonObject.optInt("userGender") == 1) {
            mSex.setText("女");
        } else {
            mSex.setText("男");
        }
        String age = jsonObject.optString("userAge");
        if (!TextUtils.isEmpty(age)) {
            mAge.setText(age);
        } else {
            mAge.setText("");
        }
        String high = jsonObject.optString("userHeight");
        if (!TextUtils.isEmpty(high)) {
            mHigh.setText(high);
        } else {
            mHigh.setText("");
        }
        String weight = jsonObject.optString("userWeight");
        if (!TextUtils.isEmpty(weight)) {
            mWeight.setText(weight);
        } else {
            mWeight.setText("");
        }
        String address = jsonObject.optString("userAddress");
        if (!TextUtils.isEmpty(address)) {
            mAddress.setText(address);
        } else {
            mAddress.setText("");
        }
        String parentPhone = jsonObject.optString("parentPhone");
        if (!TextUtils.isEmpty(parentPhone)) {
            mPatriarchPhone.setText(parentPhone);
        } else {
            mPatriarchPhone.setText("");
        }
        String specialty = jsonObject.optString("userSpecialty");
        if (!TextUtils.isEmpty(specialty)) {
            mSpeciality.setText(specialty);
        } else {
            mSpeciality.setText(specialty);
        }
    }

    /**
     * Reads all nine fields as raw strings. An empty name shows a notice dialog and sends nothing.
     * The other fields are sent unchecked, and an empty value is sent as "".
     */
    private void savePersionInfo() {
        PersionInfo info = new PersionInfo();
        String name = mName.getText().toString();
        String sex = mSex.getText().toString();
        String age = mAge.getText().toString();
        String high = mHigh.getText().toString();
        String weight = mWeight.getText().toString();
        String address = mAddress.getText().toString();
        String phone = mPhone.getText().toString();
        String parentPhone = mPatriarchPhone.getText().toString();
        String speciality = mSpeciality.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showNoticeDialog(R.string.persion_name_no);
        } else {
            info.setName(name);
            //0：男
            //1：女
            if (TextUtils.equals(sex, "男")) {
                info.setSex(0);
            } else if (TextUtils.equals(sex, "女")) {
                info.setSex(1);
            } else {
                // Any text other than the two exact characters, such as a typed "M" or an empty
                // field, is sent as 2.
                info.setSex(2);
            }

            info.setAge(age);
            info.setHeight(high);
            info.setWeight(weight);
            info.setAddress(address);
            info.setPhone(phone);
            info.setParentPhone(parentPhone);
            info.setSpecialty(speciality);
            PersionManager.alertPersionInfo(this, info, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {
                    // A success toast is shown, and the fields already hold the saved values, so
                    // they are not reloaded.
                    ToastUtils.showShortToast(PersionInfoActivity.this, "修改成功");
                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }

                @Override
                public void httpResponseEror(String errorTip) {
                    ToastUtils.showShortToast(PersionInfoActivity.this, errorTip);
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }
            });
        }
    }

    private void setFocusable(boolean enable) {
        // getFocusable requests focus on each field in turn, so mName, called last, ends up
        // holding the focus.
        if (enable) {
            getFocusable(mSpeciality);
            getFocusable(mPatriarchPhone);
            getFocusable(mPhone);
            getFocusable(mAddress);
            getFocusable(mWeight);
            getFocusable(mHigh);
            getFocusable(mAge);
            getFocusable(mSex);
            getFocusable(mName);

        } else {
            mName.setFocusable(false);
            mSex.setFocusable(false);
            mAge.setFocusable(false);
            mHigh.setFocusable(false);
            mWeight.setFocusable(false);
            mAddress.setFocusable(false);
            mPhone.setFocusable(false);
            mPatriarchPhone.setFocusable(false);
            mSpeciality.setFocusable(false);
        }
    }

    /**
     * Setting focusable in touch mode is what allows a tap to place the cursor, and requestFocus
     * then moves focus to this field.
     */
    private void getFocusable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
