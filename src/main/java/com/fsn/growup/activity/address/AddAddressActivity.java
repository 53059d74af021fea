/*
 * Collects a new address and sends it to the server. A BottomDialog region picker, created in
 * requestRelativeDatas, reports back through three listener callbacks implemented here. The chosen
 * names are joined into the area label, the codes and list positions are kept in fields, and
 * dialogclose dismisses the dialog. On commit, onClick validates the form in order, builds an
 * AddressInfo and passes it to addAddress. addAddress finishes the screen on success, or sends the
 * user to log in again when the server's error text asks for it.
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

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener
{
    private EditText mAddUserName;
    private EditText mAddUserPhone;
    private TextView mAddSelectCity;
    private RelativeLayout mAddSelectCityRelative;
    private EditText mAddDetailAddress;
    private CheckBox mSetDefaultAddress;
    private Button mCommitNewAddress;

    /**
     * Created in requestRelativeDatas, so a tap on the area row depends on that method having run
     * before clicks arrive.
     */
    private BottomDialog dialog;

    /**
     * Region codes from the last picker selection; each one is empty when that level was not
     * chosen.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;

    /**
     * List positions from the picker's last report, kept alongside the codes.
     */
    private int provincePosition;
    private int cityPosition;
    private int countyPosition;
    private int streetPosition;

    @Override
    protected int getCurrentLayoutId()
    {
        return R.layout.add_address_layout;
    }

    @Override
    protected void initializeViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.addAddressTitle);
        setToolbar(toolbar,"添加新地址");

        mAddUserName = (EditText) findViewById(R.id.addUserName);
        mAddUserPhone = (EditText) findViewById(R.id.addUserPhone);
        mAddSelectCity = (TextView) findViewById(R.id.addSelectCity);
        mAddSelectCityRelative = (RelativeLayout) findViewById(R.id.addSelectCityRelative);
        mAddSelectCityRelative.setOnClickListener(this);
        mAddDetailAddress = (EditText) findViewById(R.id.addDetailAddress);
        mSetDefaultAddress = (CheckBox) findViewById(R.id.setDefaultAddress);
        mCommitNewAddress = (Button) findViewById(R.id.commitNewAddress);
        mCommitNewAddress.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas()
    {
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

            case R.id.commitNewAddress:{
                String userName = mAddUserName.getText().toString();
                String userPhone = mAddUserPhone.getText().toString();
                // The area value comes from the label the picker fills, not from the stored codes,
                // so any non-empty label text passes the area check.
                String selectCity = mAddSelectCity.getText().toString();
                String detailAddress = mAddDetailAddress.getText().toString();
                // Checks run in the order name, phone, area, detail. Only the first empty or
                // invalid field is reported, and nothing is sent.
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
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setUser(userName);
                    addressInfo.setPhoneNum(userPhone);
                    addressInfo.setAddress(selectCity);
                    addressInfo.setDetailAddress(detailAddress);
                    // The default flag follows the checkbox exactly, so an unchecked box sends
                    // false rather than leaving the value unset.
                    if (mSetDefaultAddress.isChecked()){
                        addressInfo.setDefault(true);
                    }else {
                        addressInfo.setDefault(false);
                    }
                    addAddress(addressInfo);
                }

                break;
            }
        }
    }

    @Override
    public void dialogclose()
    {
        // Guards against a close callback arriving before requestRelativeDatas has created the
        // dialog.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition)
    {
        // Each report replaces all four stored positions as one set.
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.countyPosition = countyPosition;
        this.streetPosition = streetPosition;
    }


    @Override
    public void onAddressSelected(Province province, City city, County county, Street street)
    {
        // A missing level yields an empty code. For example, a selection that stops at county
        // leaves streetCode empty.
        provinceCode = province == null ? "" : province.code;
        cityCode = city == null ? "" : city.code;
        countyCode = county == null ? "" : county.code;
        streetCode = street == null ? "" : street.code;


        // Names are joined with no separator: province "A", city "B", and a null county and street
        // give "AB".
        String addressStr = (province == null ? "" : province.name) +
                            (city == null ? "" : city.name) +
                            (county == null ? "" : county.name) +
                            (street == null ? "" : street.name);
        // If every level is null, the joined string is empty and the label keeps its previous
        // text, so an earlier selection is not wiped.
        if (!TextUtils.isEmpty(addressStr)){
            mAddSelectCity.setText(addressStr);
        }
    }

    /**
     * Sends the address through PersionManager.addAddress. On success it shows a toast and closes
     * this screen.
     */
    private void addAddress(AddressInfo addressInfo){
        PersionManager.addAddress(this, addressInfo, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(AddAddressActivity.this,"添加成功");
                AddAddressActivity.this.finish();
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(AddAddressActivity.this,errorTip);
                // An error whose text contains the resetLogin string resource is treated as
                // needing a fresh login and goes to errorToLogin after the toast.
                if (errorTip.contains(AddAddressActivity.this.getResources().getString(R.string.resetLogin))){
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }
}
