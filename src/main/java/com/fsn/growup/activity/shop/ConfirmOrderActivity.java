/*
 * Turns a server order preview into a placed and paid order. initializeViews reads goodsInfo and
 * openType from the intent, and initData uses them to fetch a buy-now or a cart-checkout preview.
 * bindData builds one block per store and fills the shared state: shopIds, expressIds, tvList, the
 * two store-indexed maps and allPrice. expressCallback rebuilds the total from that state, so it
 * needs bindData to have run first. onClick validates the form, confirmOrder places the order, and
 * payToZfb or payToWeixin starts payment, with the Alipay result coming back through MyHandler.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fsn.growup.R;
import com.fsn.growup.activity.address.SelectAddressActivity;
import com.fsn.growup.adapter.GoodsAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.dialog.SelectExpressDialog;
import com.fsn.growup.entity.AddressInfo;
import com.fsn.growup.entity.ExpressEntity;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.entity.PayResult;
import com.fsn.growup.helper.Contants;
import com.fsn.growup.helper.DPIUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.CartManager;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.manager.PayManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ListViewForScrollView;
import com.fsn.growup.view.NestRadioGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 方法说明：确认订单类
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener, SelectExpressDialog.ExpressCallBack {

    private Toolbar toolbar;

    /**
     * WeChat SDK handle, registered in initPay. confirmOrder asks it whether the client is
     * installed, and payToWeixin sends the pay request through it.
     */
    private IWXAPI api;

    private CheckBox wxCheckBox;

    private CheckBox zfbCheckBox;

    private TextView mUserNameTv, mUserPhoneTv, mUserAddressTv, mGoodsExpressTv, mUseGoldTv, mNoAddress, mExpress,
            mGoodsMoneyTotal;

    private Button mCommitOrder;

    private RelativeLayout mAddressRelative, mGoodsExpressRetive, mUseGoldRelative, mWxPayRelative, mZfbPayRelative;

    private NestRadioGroup mSelectPayTypeRadio;

    private LinearLayout mGoodsListLinear;

    private EditText mEditLeaveMessage;

    /**
     * Overwritten with each store's userGoldNumber in bindData, so it ends up holding the last
     * store's value. It stays null if storeList is empty, and confirmOrder sends it unchanged with
     * the order.
     */
    private Integer gold;

    // 跳转方式，点击立即购买跳转为0，从购物车跳转为1
    private int openType;

    /**
     * Built while the activity is constructed, so its messages are handled on the main thread.
     * aliPay's worker thread posts the Alipay result here.
     */
    private final android.os.Handler mHandler = new MyHandler(this);

    // 用来封装配送方式的json串（每个有配送方式的店铺一个选中的方式id），用','进行区分开来
    private JsonArray expressIds;

    // 用来封装商品id的json串；预览加载出来之前为空，这时提交的订单不含任何商品
    private JsonArray shopIds = new JsonArray();

    // 合计金额
    private float allPrice = 0;

    // 地址id
    private String addressId;

    /**
     * Request code for the address picker; onActivityResult only accepts results carrying it.
     */
    private static final int REQUEST = 520;

    /**
     * Static and holding only a weak reference, so queued payment messages do not keep a finished
     * activity reachable. If the activity is already gone, the result is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<ConfirmOrderActivity> weakReference;

        public MyHandler(ConfirmOrderActivity activity) {
            weakReference = new WeakReference<ConfirmOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmOrderActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Only what 1 is handled, and only aliPay sends it, with the payV2 result map as obj.
            switch (msg.what) {
                case 1:
                    // 支付宝返回此次支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success and failure both toast the memo and close this page; only
                        // success opens PayFinishActivity first.
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        activity.startActivity(new Intent(activity, PayFinishActivity.class));
                        activity.finish();
                    } else {
                        ToastUtils.showShortToast(activity, payResult.getMemo());
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.confirm_order_layout;
    }

    @Override
    protected void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.titlebar);
        setToolbar(toolbar, "确认订单");
        wxCheckBox = (CheckBox) findViewById(R.id.wxCheckBox);
        zfbCheckBox = (CheckBox) findViewById(R.id.zfbCheckBox);
        mUserNameTv = (TextView) findViewById(R.id.userNameTv);
        mUserPhoneTv = (TextView) findViewById(R.id.userPhoneTv);
        mUserAddressTv = (TextView) findViewById(R.id.userAddressTv);
        mAddressRelative = (RelativeLayout) findViewById(R.id.addressRelative);
        mAddressRelative.setOnClickListener(this);
        mGoodsExpressTv = (TextView) findViewById(R.id.goodsExpressTv);
        mNoAddress = (TextView) findViewById(R.id.noAddress);
        mExpress = (TextView) findViewById(R.id.expressTip);
        mGoodsExpressRetive = (RelativeLayout) findViewById(R.id.goodsExpressRetive);
        mNoAddress.setOnClickListener(this);
        mUseGoldTv = (TextView) findViewById(R.id.useGoldTv);
        mUseGoldRelative = (RelativeLayout) findViewById(R.id.useGoldRelative);
        mUseGoldRelative.setOnClickListener(this);
        mWxPayRelative = (RelativeLayout) findViewById(R.id.wxPayRelative);
        mZfbPayRelative = (RelativeLayout) findViewById(R.id.zfbPayRelative);
        mSelectPayTypeRadio = (NestRadioGroup) findViewById(R.id.selectPayTypeRadio);
        mEditLeaveMessage = (EditText) findViewById(R.id.editLeaveMessage);
        mGoodsMoneyTotal = (TextView) findViewById(R.id.goodsMoneyTotal);
        mCommitOrder = (Button) findViewById(R.id.commitOrder);
        mCommitOrder.setOnClickListener(this);
        mGoodsListLinear = (LinearLayout) findViewById(R.id.goodsListLinear);
        // goodsInfo is dereferenced by initData for either openType, so the launching intent must
        // carry it. openType defaults to 0, the buy-now path.
        Intent intent = getIntent();
        goodsInfo = (GoodsInfo) intent.getSerializableExtra("goodsInfo");
        openType = intent.getIntExtra("openType", 0);
        initPay();
    }

    /**
     * 方法说明：初始化微信支付参数
     */
    private void initPay() {
        // registerApp ties the handle to Contants.APP_ID, the same id that payToWeixin puts into
        // every PayReq.
        api = WXAPIFactory.createWXAPI(this, Contants.APP_ID);
        api.registerApp(Contants.APP_ID);
    }

    /**
     * 商品实体，在购物车点击时会携带商品信息进行传输
     */
    private GoodsInfo goodsInfo;

    @Override
    protected void requestRelativeDatas() {
        initData(openType);
    }

    private void initData(int openType) {
        // openType 0 previews one buy-now item with its count, color and size; 1 previews a cart
        // checkout from type and id only. Any other value sends no request and leaves the page
        // empty.
        if (openType == 0) {
            GoodsManager.OrderInfo(ConfirmOrderActivity.this,
                    goodsInfo.getId(),
                    goodsInfo.getType(),
                    goodsInfo.getGoodsCount(),
                    goodsInfo.getColor(),
                    goodsInfo.getSize(),
                    new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                        @Override
                        public void httpResponseSuccess(JSONObject json) {
                            if (json != null) {
                                bindData(json);
                            }
                        }

                        @Override
                        public void httpResponseEror(String errorTip) {
                            // The error is shown; a login-reset error also sends the user to log
                            // in.
                            ToastUtils.showShortToast(ConfirmOrderActivity.this, errorTip);
                            if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                                errorToLogin();
                            }
                        }

                        // Transport failures show nothing, so the page simply stays unfilled.
                        @Override
                        public void httpResponseFail(String errorMsg) {

                        }
                    });
        } else if (openType == 1) {
            CartManager.goToBalance(ConfirmOrderActivity.this,
                    goodsInfo.getType(),
                    goodsInfo.getId(),
                    new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                        @Override
                        public void httpResponseSuccess(JSONObject json) {
                            if (json != null) {
                                bindData(json);
                            }
                        }

                        @Override
                        public void httpResponseEror(String errorTip) {
                            // Unlike the buy-now branch, a cart-preview error only shows the toast
                            // and never redirects to login.
                            ToastUtils.showShortToast(ConfirmOrderActivity.this, errorTip);
                        }

                        @Override
                        public void httpResponseFail(String errorMsg) {

                        }
                    });
        }
    }

    private void bindData(JSONObject json) {
        // 商品列表下面封装一个Json串，等到确认支付的时候把格式拼接好之后就可以了
        JSONArray storeArray = json.optJSONArray("storeList");
        // Rebuilt from the preview so that it holds the shoppingGoodsId of every listed item, in
        // store order and then item order. confirmOrder sends it as a JSON array string.
        shopIds = new JsonArray();

        // Sizes are converted from dp once, and the layout params below are shared by every view
        // generated for every store.
        int height = DPIUtil.dip2px(45);
        int padding10 = DPIUtil.dip2px(10);
        int padding5 = DPIUtil.dip2px(5);

        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置主布局的marginTop
        parentParams.setMargins(0, padding5, 0, 0);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        RelativeLayout.LayoutParams reRightTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams reLeftTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reLeftTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        reRightTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reRightTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Keyed or ordered by store: both maps use the store index i, and tvList holds one
        // delivery row for each store that lists methods.
        expressHashMap = new HashMap<>();
        goodsHashMap = new HashMap<>();
        tvList = new ArrayList<>();
        // Each store becomes a vertical block (name row, goods list, then an optional delivery
        // row), appended to mGoodsListLinear in server order.
        for (int i = 0; i < storeArray.length(); i++) {
            JSONObject object = storeArray.optJSONObject(i);
            JSONArray goodsArray = object.optJSONArray("goodsList");
            String storeName = object.optString("storeName");
            // 创建一个外面的纵向布局，在商品列表上面显示当前店铺名
            LinearLayout mainLinear = new LinearLayout(this);
            mainLinear.setLayoutParams(parentParams);
            mainLinear.setOrientation(LinearLayout.VERTICAL);
            TextView tvClass = new TextView(this);
            tvClass.setLayoutParams(tvParams);
            tvClass.setText(storeName);
            tvClass.setBackgroundColor(getResources().getColor(R.color.white_bg));
            tvClass.setTextColor(getResources().getColor(R.color.font_black));
            tvClass.setPadding(padding10, 0, padding10, 0);
            tvClass.setGravity(Gravity.CENTER_VERTICAL);
            // 把店铺名添加到主布局中
            mainLinear.addView(tvClass);
            // 创建一个listView充当商品列表展示
            ListViewForScrollView mainLv = new ListViewForScrollView(this);
            mainLv.setLayoutParams(listParams);
            mainLv.setDivider(getResources().getDrawable(R.color.white_bg));
            mainLv.setDividerHeight((int) getResources().getDimension(R.dimen.size_5));
            List<GoodsInfo> mGoodsList = new ArrayList<>();
            // The list is registered before it is filled; the loop below adds to it in place, so
            // the map entry ends up with every item.
            goodsHashMap.put(i, mGoodsList);
            for (int j = 0; j < goodsArray.length(); j++) {
                JSONObject jsonObject = goodsArray.optJSONObject(j);
                GoodsInfo entity = new GoodsInfo();
                entity.setId(jsonObject.optString("goodsId"));
                entity.setGoodsName(jsonObject.optString("goodsName"));
                entity.setColor(jsonObject.optString("goodsColor"));
                entity.setSize(jsonObject.optString("goodsSize"));
                entity.setGoodsCount(jsonObject.optString("goodsNumber"));
                String price = jsonObject.optString("goodsUnitPrice");
                entity.setMoney(price);
                if (!TextUtils.isEmpty(price)) {
                    // The total adds each goods line's goodsUnitPrice times its goodsNumber, and
                    // below each store's delivery fee. An empty price adds nothing, and a
                    // non-numeric one throws.
                    allPrice += Float.parseFloat(price) * Integer.parseInt(entity.getGoodsCount());
                }
                entity.setImagePath(jsonObject.optString("goodsPicUrl"));
                String shopId = jsonObject.optString("shoppingGoodsId");
                entity.setShopGoodsId(shopId);
                shopIds.add(shopId);
                mGoodsList.add(entity);
                // A new adapter is set after each item over the same growing list, so the one left
                // in place covers all of the store's goods.
                GoodsAdapter mAdapter = new GoodsAdapter(this, mGoodsList);
                mainLv.setAdapter(mAdapter);
            }
            // 把列表添加到主布局中
            mainLinear.addView(mainLv);

            // 选择下面是否有配送方式，有的话做相应的配送方式展示
            JSONArray expressArray = object.optJSONArray("methodList");
            // A store with an empty or missing methodList gets no delivery row and no expressIds
            // entry.
            if (expressArray != null && expressArray.length() > 0) {
                // Made at the first store that has methods, so it is non-null only if at least
                // one store lists methods. It holds one method id per such store, in the order of
                // tvList.
                if (expressIds == null) {
                    expressIds = new JsonArray();
                }
                List<ExpressEntity> expressList = new ArrayList<>();
                // 根据下标存放到HashMap中，用来标记
                expressHashMap.put(i, expressList);
                RelativeLayout reLayout = new RelativeLayout(this);
                // The store index stored as the tag links this row to its methods in
                // expressHashMap. As the dialog tag, it also leads back into expressCallback.
                reLayout.setTag(i);
                reLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExpressDialog(v);
                    }
                });
                reLayout.setLayoutParams(reParams);
                reLayout.setPadding(padding10, 0, padding10, 0);
                reLayout.setBackground(getResources().getDrawable(R.color.white_bg));
                // 设置左边的textView
                TextView tvLeft = new TextView(this);
                tvLeft.setLayoutParams(tvParams);
                tvLeft.setText("配送方式");
                tvLeft.setBackgroundColor(getResources().getColor(R.color.white_bg));
                tvLeft.setTextColor(getResources().getColor(R.color.font_black));
                tvLeft.setGravity(Gravity.CENTER_VERTICAL);
                reLayout.addView(tvLeft, reLeftTvParams);
                // 在初始化的时候，把配送方式布局全部都添加到集合当中
                tvList.add(reLayout);

                // 添加list请求过来的展示数据
                for (int x = 0; x < expressArray.length(); x++) {
                    ExpressEntity expressEntity = new ExpressEntity();
                    JSONObject expressObject = expressArray.optJSONObject(x);
                    String expressName = expressObject.optString("methodName");
                    // optString returns an empty string for a missing logisticFee, and new
                    // BigDecimal throws on that as it does on any non-numeric fee.
                    BigDecimal price = new BigDecimal(expressObject.optString("logisticFee"));

                    // 选择拼写右侧文本内容
                    if (x == 0) {
                        // Joins name, ¥ and the BigDecimal text; for example, a method Express
                        // with fee 8.00 shows Express¥8.00. expressCallback matches the picked
                        // value against this same format.
                        String rightTvContent = expressName + "¥" + price;
                        // 添加到布局中
                        TextView tvRight = new TextView(this);
                        tvRight.setLayoutParams(tvParams);
                        tvRight.setText(rightTvContent);
                        tvRight.setBackgroundColor(getResources().getColor(R.color.white_bg));
                        tvRight.setTextColor(getResources().getColor(R.color.font_black));
                        tvRight.setGravity(Gravity.CENTER);
                        // 设置右边的小图标
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_right_black);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvRight.setCompoundDrawables(null, null, drawable, null);
                        tvRight.setLayoutParams(reRightTvParams);
                        // Added after tvLeft, so it is child 1 of the row; expressCallback
                        // replaces its text with the picked method.
                        reLayout.addView(tvRight);
                    }

                    expressEntity.setName(expressName);
                    expressEntity.setPrice(price);

                    String id = expressObject.optString("id");
                    expressEntity.setId(id);
                    if (x == 0) {
                        // The first method is the store's until another is picked in the dialog.
                        expressIds.add(id);
                        // Only the first method's fee enters the initial total, matching the id
                        // just stored as the default.
                        allPrice += price.floatValue();
                    }
                    expressList.add(expressEntity);
                }
                // 把布局添加到当前的商品列表底部
                mainLinear.addView(reLayout);
            }
            // 把添加好的商品列表的布局添加到总的商品列表中
            mGoodsListLinear.addView(mainLinear);

            gold = object.optInt("userGoldNumber");
            // A value of 0 shows 不使用 instead of a number.
            if (gold == 0) {
                mUseGoldTv.setText("不使用");
            } else {
                String useGold = String.valueOf(gold);
                mUseGoldTv.setText(useGold);
            }
            // Refreshed after every store and printed as a float, e.g. 合计：32.0.
            mGoodsMoneyTotal.setText("合计：" + String.valueOf(allPrice));
        }

        // 在这里把相关数据都处理完之后，才设置的默认的收货地址信息
        JSONObject object = json.optJSONObject("defaultAddress");
        // Without a default address, addressId stays unset, so committing stops at the
        // select-address notice until onActivityResult supplies one.
        if (object != null) {
            mUserNameTv.setText("收货人：" + object.optString("receiverName"));
            mUserPhoneTv.setText("电话：" + object.optString("receiverPhone"));
            String area = object.optString("receiverArea");
            String detail = object.optString("receiverDetail");
            mUserAddressTv.setText("收货地址：" + area + detail);
            addressId = object.optString("id");
        } else {
            mAddressRelative.setVisibility(View.GONE);
            mNoAddress.setVisibility(View.VISIBLE);
        }
    }

    private void startSelectAddress() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressRelative:
                startSelectAddress();
                break;
            case R.id.commitOrder:
                if (TextUtils.isEmpty(addressId)) {
                    showNoticeDialog(R.string.pleaseSelectAddress);
                    return;
                }
                // 获取留言板内容
                String leave = mEditLeaveMessage.getText().toString();
                boolean selectWx = wxCheckBox.isChecked();
                boolean selectZfb = zfbCheckBox.isChecked();
                // Codes sent to the server: 1 for Alipay, 2 for WeChat. If both boxes are checked,
                // WeChat wins because it is assigned last.
                Integer payType = 0;
                if (!selectWx && !selectZfb) {
                    showNoticeDialog(R.string.selectPayType);
                    return;
                }
                // 判断选择的支付方式
                if (selectZfb) {
                    payType = 1;
                }
                if (selectWx) {
                    payType = 2;
                }
                // expressIds is null when no store listed delivery methods, and the order then
                // goes without them; otherwise it is sent as a JSON array string of method ids.
                if (expressIds == null) {
                    confirmOrder(addressId, null, leave, payType, shopIds.toString());
                } else {
                    confirmOrder(addressId, expressIds.toString(), leave, payType, shopIds.toString());
                }
                break;
            case R.id.goodsExpressRetive:
                SelectExpressDialog dialogExpress = new SelectExpressDialog();
                dialogExpress.show(getSupportFragmentManager(), "express");
                break;
            case R.id.noAddress:
                startSelectAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that returns data changes the address. Cancelling keeps the
        // previous address and its id.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST && data != null) {
                mAddressRelative.setVisibility(View.VISIBLE);
                mNoAddress.setVisibility(View.GONE);
                AddressInfo addressInfo =
                        (AddressInfo) data.getSerializableExtra("addressInfo");
                mUserNameTv.setText("收货人：" + addressInfo.getUser());
                mUserPhoneTv.setText("电话：" + addressInfo.getPhoneNum());
                String area = addressInfo.getAddress();

                String detail = addressInfo.getDetailAddress();

                mUserAddressTv.setText("收货地址：" + area + detail);
                addressId = addressInfo.getId();
            }
        }
    }

    private void confirmOrder(String addressId, String expressIds, String leave,
                              final Integer payType, String shopId) {
        // 判断是否选中微信支付，且本地有没有安装微信客户端
        if (payType == 2 && !api.isWXAppInstalled()) {
            ToastUtils.showShortToast(ConfirmOrderActivity.this, "请先安装微信客户端");
            return;
        }
        // The response's orderId and isMergeOrder (0 when absent) are handed on to the payment
        // step chosen by payType.
        GoodsManager.confirmOrder(this, addressId, gold, leave, payType, expressIds, shopId,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        String orderId = json.optString("orderId");
                        Integer isMerge = json.optInt("isMergeOrder");
                        // The page stays open until the payment has been started: the Alipay result
                        // or the WeChat request closes it, and a failed pay-info request is shown.
                        if (payType == 1) {
                            payToZfb(orderId, isMerge);
                        } else if (payType == 2) {
                            payToWeixin(orderId, isMerge);
                        }
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(ConfirmOrderActivity.this, errorTip);
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                            errorToLogin();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    private List<RelativeLayout> tvList;

    @Override
    public void expressCallback(String value, String tag, String price) {
        // 把选中的结果填充到商品结算列表中
        allPrice = 0;
        // The total is rebuilt from zero rather than adjusted. Example: store 0 has methods A 3
        // and B 6 with A picked, store 1 has only C 4, and the goods are 10 × 2 and 5 × 1, so
        // bindData showed 20 + 3 + 5 + 4 = 32.0. Picking B for tag 0 with price 6 adds 4 from
        // store 1, 25 for the goods and 6, giving 35.0.
        for (int i = 0; i < tvList.size(); i++) {
            RelativeLayout relativeLayout = tvList.get(i);
            Integer reTag = (Integer) relativeLayout.getTag();
            // Compared as text, because the row tag is an Integer and the dialog's tag is its
            // String.valueOf.
            if (tag.equals(String.valueOf(reTag))) {
                TextView tv = (TextView) relativeLayout.getChildAt(1);
                tv.setText(value);
                // The picked method, found by its label, becomes this store's id in expressIds,
                // whose entries follow the rows of tvList.
                for (ExpressEntity entity : expressHashMap.get(reTag)) {
                    if (value.equals(entity.getName() + "¥" + entity.getPrice())) {
                        expressIds.set(i, new JsonPrimitive(entity.getId()));
                    }
                }
            } else {
                // Every other store keeps the fee of its method in the total.
                for (ExpressEntity entity : expressHashMap.get(reTag)) {
                    // Each other store's fee is found by its stored id, so a method picked for it
                    // earlier keeps counting.
                    if (entity.getId().equals(expressIds.get(i).getAsString())) {
                        allPrice += entity.getPrice().floatValue();
                    }
                }
            }
        }
        // 计算该页面所有商品的价钱总和
        for (int i = 0; i < goodsHashMap.size(); i++) {
            // Looks stores up by 0..size-1, which works because bindData adds a goodsHashMap entry
            // for every store index.
            List<GoodsInfo> goodsInfoList = goodsHashMap.get(i);
            for (int j = 0; j < goodsInfoList.size(); j++) {
                String money = goodsInfoList.get(j).getMoney();
                if (!TextUtils.isEmpty(money)) {
                    allPrice += Float.parseFloat(money) * Integer.parseInt(goodsInfoList.get(j).getGoodsCount());
                }
            }
        }
        // 加上选中的配送方式的运费
        allPrice += Float.parseFloat(price);
        mGoodsMoneyTotal.setText("合计：" + String.valueOf(allPrice));
    }

    /**
     * 方法说明：请求微信支付参数，并调起微信支付
     *
     * @param orderId 订单id
     * @param isMerge 是否是合并订单
     */
    private void payToWeixin(String orderId,
                             Integer isMerge) {
        PayManager.WeXinPay(this,
                1, orderId, isMerge,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        if (json != null) {
                            // Every field comes from the server response except appId, which uses
                            // the local constant registered in initPay.
                            PayReq req = new PayReq();
                            req.appId = Contants.APP_ID;
                            req.partnerId = json.optString("partnerid");
                            req.prepayId = json.optString("prepayid");
                            req.packageValue = json.optString("package");
                            req.nonceStr = json.optString("noncestr");
                            req.timeStamp = json.optString("timestamp");
                            req.sign = json.optString("sign");
                            api.sendReq(req);
                            // No WeChat result is handled here, so the page closes once it is sent.
                            finish();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(ConfirmOrderActivity.this, errorTip);
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                            errorToLogin();
                        }
                    }
                });
    }

    private void payToZfb(String orderId, Integer isMerge) {
        PayManager.ZhiFuBaoPay(this,
                1,
                orderId,
                isMerge,
                new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
                    @Override
                    public void httpResponseSuccess(JSONObject json) {
                        // The data string is passed unchanged to payV2 as the order info.
                        String result = json.optString("data");
                        aliPay(result);
                    }

                    @Override
                    public void httpResponseEror(String errorTip) {
                        ToastUtils.showShortToast(ConfirmOrderActivity.this, errorTip);
                        if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                            errorToLogin();
                        }
                    }

                    @Override
                    public void httpResponseFail(String errorMsg) {

                    }
                });
    }

    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a separate thread; its
                // result map goes to mHandler with what 1.
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private HashMap<Integer, List<ExpressEntity>> expressHashMap;

    private HashMap<Integer, List<GoodsInfo>> goodsHashMap;

    private void showExpressDialog(View view) {
        // The tag is the store index set in bindData. Its method list goes to the dialog as
        // dataList, and the same index as text becomes the fragment tag.
        Integer tagValue = (Integer) view.getTag();
        List<ExpressEntity> expressList = expressHashMap.get(tagValue);
        SelectExpressDialog dialogExpress = new SelectExpressDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", (Serializable) expressList);
        dialogExpress.setArguments(bundle);
        dialogExpress.show(getSupportFragmentManager(), String.valueOf(tagValue));
    }

    /**
     * 在销毁的时候把hanlder中的消息队列中的所有消息都清空
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so an Alipay result still queued when the
        // page is destroyed is never handled.
        mHandler.removeCallbacksAndMessages(null);
    }
}
