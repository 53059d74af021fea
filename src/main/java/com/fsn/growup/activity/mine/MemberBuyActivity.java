/*
 * Pays for a course, membership or goods order through WeChat Pay or Alipay, with the type, amount
 * and description taken from the launching intent. Confirming reads the two checkboxes and asks
 * PayManager for the matching server-side order. For WeChat, the returned fields fill a PayReq
 * that is sent through the registered IWXAPI. For Alipay, the returned order string is passed to
 * PayTask.payV2 on a background thread, and the result is posted to MyHandler. MyHandler shows the
 * memo and closes the activity.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.PayResult;
import com.fsn.growup.helper.Contants;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PayManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.NestRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class MemberBuyActivity extends BaseActivity implements View.OnClickListener {


    private TextView mOrderMoney;
    private TextView mOrderInfo;
    private CheckBox mWeixinCheck;
    private CheckBox mZhifubaoCheck;
    private NestRadioGroup mRadioGroup;
    private Button mConfirmPay;
    private IWXAPI api;
    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * payment thread are handled on the main thread.
     */
    private final Handler mHandler = new MyHandler(this);

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.member_buy_layout;
    }

    @Override
    protected void initializeViews() {
        Intent intent = getIntent();
        // 1, 2 and 3 choose the toolbar title; -1 or any other value leaves the title unset.
        int type = intent.getIntExtra("buyType", -1);
        String money = intent.getStringExtra("money");
        String orderInfo = intent.getStringExtra("orderInfo");
        if (type == 1) {
            setToolbar("课程购买");
        } else if (type == 2) {
            setToolbar("会员购买");
        } else if (type == 3) {
            setToolbar("商品购买");
        }
        mOrderMoney = findViewById(R.id.orderMoney);
        mOrderInfo = findViewById(R.id.orderInfo);
        mWeixinCheck = findViewById(R.id.weixinCheck);
        mZhifubaoCheck = findViewById(R.id.zhifubaoCheck);
        mRadioGroup = findViewById(R.id.radioGroup);

        mConfirmPay = findViewById(R.id.confirmPay);
        mConfirmPay.setOnClickListener(this);

        // WeChat is preselected, so a first tap on confirm pays through WeChat.
        mRadioGroup.check(mWeixinCheck.getId());

        // Registers the app id with the WeChat SDK; this is needed before sendReq and
        // isWXAppInstalled are used below.
        api = WXAPIFactory.createWXAPI(this, Contants.APP_ID);
        api.registerApp(Contants.APP_ID);


        // The amount string is shown after a yuan sign as received, for example "365" becomes
        // "¥365".
        mOrderMoney.setText("¥" + money);
        if (!TextUtils.isEmpty(orderInfo)) {
            mOrderInfo.setText(orderInfo);
        }
    }

    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmPay:
                final boolean wxFlag = mWeixinCheck.isChecked();
                boolean zfbFlag = mZhifubaoCheck.isChecked();
                // If the WeChat client is missing, the method returns, so the Alipay check below
                // is skipped too.
                if (wxFlag) {
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.showShortToast(this, "请先安装微信客户端");
                        return;
                    }
                    WxRecharge();
                }
                // Checked separately rather than with else, so both requests are sent when both
                // boxes are checked.
                if (zfbFlag) {
                    ZfbRecharge();
                }
                break;
        }
    }

    private void WxRecharge() {
        PayManager.WxRecharge(this,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // Each field is copied unchanged from the server response; optString
                        // yields an empty string for a missing key.
                        if (json != null) {
                            PayReq request = new PayReq();
                            request.appId = Contants.APP_ID;
                            request.partnerId = json.optString("partnerid");
                            request.prepayId = json.optString("prepayid");
                            request.packageValue = json.optString("package");
                            request.nonceStr = json.optString("noncestr");
                            request.timeStamp = json.optString("timestamp");
                            request.sign = json.optString("sign");

                            // sendReq only hands the request to the WeChat client; this activity
                            // does not receive the payment outcome.
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(MemberBuyActivity.this, errorTip);
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    private void ZfbRecharge() {
        PayManager.ZhiFuBaoRecharge(this,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // The order string under "data" is passed unchanged to the Alipay SDK.
                        String result = json.optString("data");
                        aliPay(result);
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(MemberBuyActivity.this, errorTip);
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the second argument
     * true asks the SDK to show its loading UI.
     */
    private void aliPay(String result) {
        final String orderInfo = result;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberBuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                // The result map travels in msg.obj under what = 1, which is the only code
                // MyHandler handles.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，结果交给 mHandler
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static with a weak reference so a queued payment result does not keep a closed activity
     * alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<MemberBuyActivity> weakReference;

        public MyHandler(MemberBuyActivity activity) {
            weakReference = new WeakReference<MemberBuyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the result is dropped.
            MemberBuyActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Both branches show the SDK memo and finish the activity; the status check
                    // changes nothing about the outcome.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        activity.finish();
                    } else {
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        activity.finish();
                    }
                    break;
            }
        }

    }
}
