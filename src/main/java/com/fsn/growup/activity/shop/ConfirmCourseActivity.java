/*
 * Shows an order-confirmation screen for the GoodsInfo list passed in the "dataList" intent extra,
 * totals the line prices, and on submit creates the order and starts an Alipay or WeChat payment.
 * initializeViews binds the views and registers the WeChat API. requestRelativeDatas then builds
 * shopIds and the total from the list. A commit click turns the checked box into pay type 1
 * (Alipay) or 2 (WeChat) and calls confirmOrder. A created order then asks PayManager for payment
 * data through payToZfb or payToWeixin. The Alipay call runs on a worker thread and posts its
 * result to MyHandler. The WeChat path sends a PayReq to the WeChat client and closes the screen.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fsn.growup.R;
import com.fsn.growup.adapter.GoodsAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.entity.PayResult;
import com.fsn.growup.helper.Contants;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.manager.PayManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ListViewForScrollView;
import com.fsn.growup.view.NestRadioGroup;
import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmCourseActivity extends BaseActivity implements View.OnClickListener {

    private List<GoodsInfo> dataList;
    private Toolbar toolbar;
    private CheckBox wxCheckBox, zfbCheckBox;
    private RelativeLayout mWxPayRelative, mZfbPayRelative;
    private NestRadioGroup mSelectPayTypeRadio;
    private EditText mEditLeaveMessage;

    private TextView mGoodsMoneyTotal;
    private Button mCommitOrder;

    private LinearLayout mGoodsListLinear;
    private ListViewForScrollView mListView;
    /**
     * JSON array of the lines' shopping ids, built in requestRelativeDatas and sent to the server
     * as JSON text such as ["a1","b2"].
     */
    private JsonArray shopIds;

    /*微信支付SDK */
    private IWXAPI api;

    /**
     * Created while the activity is constructed on the main thread, so the Alipay result posted
     * from the worker thread is handled on the UI thread.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Running sum of the line prices. requestRelativeDatas adds to it and shows the result in
     * mGoodsMoneyTotal.
     */
    private float allPrice = 0;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.confirm_course_activity;
    }

    @Override
    protected void initializeViews() {
        // The extra may be absent. In that case dataList stays null, and requestRelativeDatas sets
        // no total, no adapter and no shopIds.
        dataList = (List<GoodsInfo>) getIntent().getSerializableExtra("dataList");

        toolbar = (Toolbar) findViewById(R.id.titlebar);
        setToolbar(toolbar, "确认订单");

        wxCheckBox = (CheckBox) findViewById(R.id.wxCheckBox);
        zfbCheckBox = (CheckBox) findViewById(R.id.zfbCheckBox);
        mWxPayRelative = (RelativeLayout) findViewById(R.id.wxPayRelative);
        mZfbPayRelative = (RelativeLayout) findViewById(R.id.zfbPayRelative);
        mSelectPayTypeRadio = (NestRadioGroup) findViewById(R.id.selectPayTypeRadio);
        mEditLeaveMessage = (EditText) findViewById(R.id.editLeaveMessage);
        mGoodsMoneyTotal = (TextView) findViewById(R.id.goodsMoneyTotal);
        mCommitOrder = (Button) findViewById(R.id.commitOrder);
        mCommitOrder.setOnClickListener(this);
        mGoodsListLinear = (LinearLayout) findViewById(R.id.goodsListLinear);
        mListView = (ListViewForScrollView) findViewById(R.id.listView);

        initPay();
    }

    /*注册支付*/
    private void initPay() {
        // Registering the app id lets the WeChat client accept requests from this app. The same id
        // is set as PayReq.appId in payToWeixin.
        api = WXAPIFactory.createWXAPI(this, Contants.APP_ID);
        api.registerApp(Contants.APP_ID);
    }

    @Override
    protected void requestRelativeDatas() {
        if (dataList != null) {
            shopIds = new JsonArray();
            for (int i = 0; i < dataList.size(); i++) {
                GoodsInfo entity = dataList.get(i);
                shopIds.add(entity.getShopGoodsId());
                String price = entity.getMoney();
                // Each price string is parsed as a float and added. For example, lines priced
                // "20.5" and "10" give allPrice 30.5, shown as "合计：30.5".
                allPrice += Float.parseFloat(price);
            }
            mGoodsMoneyTotal.setText("合计：" + String.valueOf(allPrice));
            // The list shows the same GoodsInfo objects that the total was computed from.
            GoodsAdapter mAdapter = new GoodsAdapter<>(this, dataList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commitOrder:
                String message = mEditLeaveMessage.getText().toString();
                boolean wxFlag = wxCheckBox.isChecked();
                boolean zfbFlag = zfbCheckBox.isChecked();
                // Pay type 0 is only a default and is never sent, because the branch below
                // replaces it or shows a dialog instead.
                Integer type = 0;
                if (!wxFlag && !zfbFlag) {
                    // If neither pay box is checked, a prompt appears and no request is made.
                    showNoticeDialog(R.string.selectPayType);
                } else {
                    if (zfbFlag)
                        type = 1;
                    // The WeChat check runs last, so if both boxes are checked the type becomes 2.
                    if (wxFlag)
                        type = 2;

                    confirmOrder(message, type, shopIds.toString());
                }
                break;
            default:
                break;
        }
    }

    private void confirmOrder(String message, final Integer payType, String shopIds) {

        // If WeChat is chosen but its client is missing, a toast appears and the order request
        // never starts.
        if (payType == 2 && !api.isWXAppInstalled()) {
            ToastUtils.showShortToast(ConfirmCourseActivity.this, "请先安装微信客户端");
        } else {
            // The server creates the order from the leave-message text, the pay type and the JSON
            // string of shopIds.
            GoodsManager.courseConfirmOrder(ConfirmCourseActivity.this, message, payType, shopIds, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                @Override
                public void httpResponseSuccess(JSONObject json) {
                    String orderId = json.optString("orderId");
                    // isMergeOrder is read with optInt, which gives 0 when it is missing. It is
                    // passed unchanged to whichever pay request follows.
                    Integer isMerge = json.optInt("isMergeOrder");

                    // The screen stays open until the payment has been started: the Alipay result
                    // or the WeChat request closes it, and a failed pay-info request is shown here.
                    if (payType == 1) {
                        payToZfb(orderId, isMerge);
                    } else if (payType == 2) {
                        payToWeixin(orderId, isMerge);
                    }
                }

                @Override
                public void httpResponseFail(String errorMsg) {

                }

                @Override
                public void httpResponseEror(String errorTip) {
                    // A failed order request leaves the screen open so the user can try again.
                    ToastUtils.showShortToast(ConfirmCourseActivity.this, errorTip);
                    /*提示要重新登录*/
                    if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                        errorToLogin();
                    }
                }
            });
        }
    }


    /*微信支付*/
    private void payToWeixin(String orderId, Integer isMerge) {
        // Asks the server for WeChat pay parameters for the created order, using code 3 and the
        // merge flag from confirmOrder.
        PayManager.WeXinPay(this, 3, orderId, isMerge, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseSuccess(JSONObject json) {
                // If the response body is null, no request is sent and the screen stays open.
                if (json != null) {
                    // Every PayReq field except appId comes from the server response, including
                    // sign. None of them is computed on the device.
                    PayReq request = new PayReq();
                    request.appId = Contants.APP_ID;
                    request.partnerId = json.optString("partnerid");
                    request.prepayId = json.optString("prepayid");
                    request.packageValue = json.optString("package");
                    request.nonceStr = json.optString("noncestr");
                    request.timeStamp = json.optString("timestamp");
                    request.sign = json.optString("sign");

                    // Only launches the WeChat client. This class handles no WeChat payment
                    // result, so the screen closes once the request is sent.
                    api.sendReq(request);
                    finish();
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ConfirmCourseActivity.this, errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /*支付宝支付*/
    private void payToZfb(String orderId, Integer isMerge) {
        PayManager.ZhiFuBaoPay(this, 3, orderId, isMerge, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                // The "data" string is handed to the Alipay SDK unchanged as the order info.
                String result = json.optString("data");
                aliPay(result);
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ConfirmCourseActivity.this, errorTip);
                /*提示要重新登录*/
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /*调用支付宝支付*/
    private void aliPay(String orderInfo) {
        // A final copy so the anonymous Runnable can capture the order string.
        final String orderInfos = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ConfirmCourseActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfos, true);
                // what = 1 is the code MyHandler checks for, and the raw result map travels in
                // obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment attempt. It ends once the result message has
        // been posted.
        payThread.start();
    }

    /**
     * Static with a WeakReference, so a pending message does not hold the activity itself. If the
     * activity is already gone, the result is dropped.
     */
    private static class MyHandler extends Handler {
        /**
         * Only this weak reference links the handler to the activity.
         */
        WeakReference<ConfirmCourseActivity> weakReference;

        public MyHandler(ConfirmCourseActivity activity) {
            weakReference = new WeakReference<ConfirmCourseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmCourseActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only resultStatus decides the branch. getMemo supplies the toast text in
                    // both outcomes.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        // On success the confirmation screen is replaced by PayFinishActivity.
                        Intent intent = new Intent(activity, PayFinishActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        // On any other status the screen closes without opening another one.
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
