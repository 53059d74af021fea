/*
 * Edits an existing address passed in through the intent extra "addressInfo". initializeViews
 * binds the views and reads that extra. requestRelativeDatas then fills the form from it and
 * builds the BottomDialog region picker, whose callbacks update the area label and store the codes
 * and positions. On commit, onClick validates the fields in the same order as when adding, builds
 * a fresh AddressInfo carrying the original id and passes it to commitSave. commitSave calls
 * PersionManager.alertAddress and closes the screen on success.
 */
package com.fsn.growup.activity.address;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.helper.Utils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener
        , OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener
{
    private EditText mEditUserName;
    private EditText mEditUserPhone;
    private TextView mEditSelectCity;
    private RelativeLayout mAddSelectCityRelative;
    private EditText mEditDetailAddress;
    private CheckBox mSetDefaultAddress;
    private Button mCommitEditAddress;

    private BottomDialog dialog;

    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;

    private int provincePosition;
    private int cityPosition;
    private int countyPosition;
    private int streetPosition;

    /**
     * The address being edited, read from the intent; its id identifies the record to update.
     */
    private AddressInfo intentInfo;

    @Override
    protected int getCurrentLayoutId()
    {
        return R.layout.edit_address_layout;
    }

    @Override
    protected void initializeViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.editAddressTitle);
        setToolbar(toolbar,"修改地址");

        mEditUserName = (EditText) findViewById(R.id.editUserName);
        mEditUserPhone = (EditText) findViewById(R.id.editUserPhone);
        mEditSelectCity = (TextView) findViewById(R.id.editSelectCity);
        mAddSelectCityRelative = (RelativeLayout) findViewById(R.id.addSelectCityRelative);
        mAddSelectCityRelative.setOnClickListener(this);
        mEditDetailAddress = (EditText) findViewById(R.id.editDetailAddress);
        mSetDefaultAddress = (CheckBox) findViewById(R.id.setDefaultAddress);
        mCommitEditAddress = (Button) findViewById(R.id.commitEditAddress);
        mCommitEditAddress.setOnClickListener(this);

        // Read here so that requestRelativeDatas can use it; a missing extra leaves it null.
        intentInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
    }

    @Override
    protected void requestRelativeDatas()
    {
       // With no extra, the form starts empty and only the picker is set up.
       if (intentInfo != null){
           mEditUserName.setText(intentInfo.getUser());
           mEditUserPhone.setText(intentInfo.getPhoneNum());
           mEditSelectCity.setText(intentInfo.getAddress());
           mEditDetailAddress.setText(intentInfo.getDetailAddress());
           boolean defaultFlag = intentInfo.isDefault();
           // The box is only ever set to checked here, so a non-default address leaves it in its
           // layout state.
           if (defaultFlag){
               mSetDefaultAddress.setChecked(true);
           }
       }

        // The picker is built after prefilling, and only here, so clicks on the area row need this
        // method to have run.
        dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(this);
        dialog.setDialogDismisListener(this);
        dialog.setSelectorAreaPositionListener(this);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.addSelectCityRelative:{
                dialog.show();

                break;
            }

            case R.id.commitEditAddress:{
                String userName = mEditUserName.getText().toString();
                String userPhone = mEditUserPhone.getText().toString();
                // The area text may still be the value prefilled from the intent if the picker was
                // never used, so an unchanged area passes validation.
                String selectCity = mEditSelectCity.getText().toString();
                String detailAddress = mEditDetailAddress.getText().toString();
                // Same order as when adding: name, phone, area, detail. The first failure shows a
                // notice and nothing is sent.
                if (TextUtils.isEmpty(userName)){
                    showNoticeDialog(R.string.address_user_name);
                }else if (TextUtils.isEmpty(userPhone) || !Utils.checkPhoneNum(userPhone)) {
                    showNoticeDialog(R.string.account_input_right_phone_no_tip);
                }else if (TextUtils.isEmpty(selectCity)){
                    showNoticeDialog(R.string.address_user_area);
                }else if (TextUtils.isEmpty(detailAddress)){
                    showNoticeDialog(R.string.address_user_street);
                }else if (TextUtils.isEmpty(detailAddress)){
                    showNoticeDialog(R.string.address_user_street);
                }else {
                    // A new object is built from the form rather than changing intentInfo, so only
                    // the fields set here plus the id are sent.
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setUser(userName);
                    addressInfo.setPhoneNum(userPhone);
                    addressInfo.setAddress(selectCity);
                    addressInfo.setDetailAddress(detailAddress);
                    if (mSetDefaultAddress.isChecked()){
                        addressInfo.setDefault(true);
                    }else {
                        addressInfo.setDefault(false);
                    }
                    // The id is copied from the intent's address, so this branch depends on
                    // initializeViews having read intentInfo.
                    addressInfo.setId(intentInfo.getId());
                    commitSave(addressInfo);
                }

                break;
            }
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street)
    {
        provinceCode = province == null ? "" : province.code;
        cityCode = city == null ? "" : city.code;
        countyCode = county == null ? "" : county.code;
        streetCode = street == null ? "" : street.code;


        // Levels left null add nothing: province "A" and city "B" alone give the label "AB".
        String addressStr = (province == null ? "" : province.name) +
                (city == null ? "" : city.name) +
                (county == null ? "" : county.name) +
                (street == null ? "" : street.name);
        // An all-null selection leaves the prefilled or earlier label untouched.
        if (!TextUtils.isEmpty(addressStr)){
            mEditSelectCity.setText(addressStr);
        }
    }

    @Override
    public void dialogclose()
    {
        // The null check covers a close callback arriving before requestRelativeDatas builds the
        // dialog.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition)
    {
        // The four positions are kept as one set from the picker's latest report.
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.countyPosition = countyPosition;
        this.streetPosition = streetPosition;
    }

    /**
     * Submits the edited address. On success it shows a toast and finishes; on error it shows the
     * tip and, when the tip contains the resetLogin string, calls errorToLogin.
     */
    private void commitSave(AddressInfo addressInfo){
        PersionManager.alertAddress(this, addressInfo, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(EditAddressActivity.this,"修改成功");
                EditAddressActivity.this.finish();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(EditAddressActivity.this,errorTip);
                if (errorTip.contains(EditAddressActivity.this.getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }
}
