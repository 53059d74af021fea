/*
 * Shows one product's detail page. initializeViews reads the "goodsId" and "type" extras, and
 * refreshData loads the detail JSON. Its "commodity" object fills the labels and the banner and
 * builds a GoodsInfo, and its "userEvalutions" array fills the review list. That GoodsInfo is the
 * state shared by the spec dialog and the order screen: while it is null, the cart, buy and spec
 * clicks open nothing. The dialog reports the chosen color, size and count through callBack, which
 * stores them and, for tag 1 or 2, goes on to add to the cart or open the order screen.
 */
package com.fsn.growup.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ClassEvaluateAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.dialog.SelectGoodsNormDialog;
import com.fsn.growup.dialog.SelectShareDialog;
import com.fsn.growup.entity.ClassEvaluateInfo;
import com.fsn.growup.entity.GoodsInfo;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.TimeUtil;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.GoodsManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.ListViewForScrollView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,SelectGoodsNormDialog.callBackValues{
    private LinearLayout mComboImgLinear;//组合商品图
    private LinearLayout mGoodsImgsLinear;//相关商品图
    private RelativeLayout mGoodsClassifyRelative;//商品分类
    private RelativeLayout mGoodsEvaluateRelative;//商品评价
    private ListViewForScrollView mGoodsEvaluateList;//商品评价内容
    private TextView mSales, mInventory,mOrgiangePrice;//月销量 库存 原价
    private TextView mGoodsName,mGoodsPrice;//商品名称 商品价格
    private CheckBox mGoodsCollect;//商品收藏
    private ImageView mContactService;//商品客服
    private Banner mBanner;
    private TextView mComboPrice, mComboSize,mComboPriceDis,mActivityTime;//组合价  折扣价 活动剩余时间
    private TextView mPleaseSelectColor;//请选择商品类型
    private TextView mAddCart;//加入购物车
    private TextView mToBuy;//立即购买
    private ImageView mGoodsShare;//分享
    private LinearLayout mComboLinear;
    /**
     * Read once from the "goodsId" extra; the detail, collect and cart requests and the review
     * screen all use this value.
     */
    private String id;//商品Id
    /**
     * Null until BindData runs on a successful response with a "commodity" object; callBack later
     * writes the chosen spec and count into it.
     */
    private GoodsInfo goodsInfo;
    /**
     * color and size are set only in callBack when both are non-empty, so addToCart sends null for
     * them if no spec was chosen.
     */
    private String color;
    private String size;
    /**
     * Replaced by the dialog's count string through Integer.parseInt, so a non-numeric count would
     * throw there.
     */
    private Integer buyCount=1;//商品数量，默认是1;
    /**
     * The "type" extra, 0 when absent; it is sent with the cart request and copied into GoodsInfo.
     */
    private int type;
    /**
     * Kept as the raw "packageUnitPrice" string, so the same text is shown, sent to the cart and
     * stored in GoodsInfo.
     */
    private String goodsPrice;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.goods_detail_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("商品详情");
        mComboImgLinear = (LinearLayout) findViewById(R.id.comboImgLinear);
        mBanner = (Banner) findViewById(R.id.banner);
        mComboLinear = (LinearLayout)findViewById(R.id.comboLiner);
        mGoodsName=(TextView)findViewById(R.id.goodsName);
        mGoodsShare=(ImageView)findViewById(R.id.goodsShare);
        mGoodsShare.setOnClickListener(this);
        mComboLinear.setOnClickListener(this);
        mGoodsPrice = (TextView) findViewById(R.id.goodsPrice);
        mComboPrice = (TextView) findViewById(R.id.comboPrice);
        mComboSize = (TextView) findViewById(R.id.comboSize);
        mComboPriceDis = (TextView) findViewById(R.id.comboPriceDiscount);
        mPleaseSelectColor = (TextView) findViewById(R.id.pleaseSelectColor);
        mOrgiangePrice = (TextView) findViewById(R.id.orgiangePrice);
        // setFlags replaces the paint's existing flags with exactly these two, giving the original
        // price a strike-through with anti-aliasing.
        mOrgiangePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//文字中间加一个杠
        mInventory = (TextView) findViewById(R.id.inventory);
        mSales = (TextView) findViewById(R.id.sales);
        mGoodsClassifyRelative = (RelativeLayout) findViewById(R.id.goodsClassifyRelative);
        mGoodsClassifyRelative.setOnClickListener(this);
        mGoodsEvaluateRelative = (RelativeLayout) findViewById(R.id.goodsEvaluateRelative);
        mGoodsEvaluateRelative.setOnClickListener(this);
        mGoodsEvaluateList = (ListViewForScrollView) findViewById(R.id.goodsEvaluateList);
        mGoodsCollect = (CheckBox) findViewById(R.id.goodsCollect);
        mContactService = (ImageView) findViewById(R.id.contactService);
        mContactService.setOnClickListener(this);
        mAddCart = (TextView) findViewById(R.id.addCart);
        mAddCart.setOnClickListener(this);
        mToBuy = (TextView) findViewById(R.id.toBuy);
        mToBuy.setOnClickListener(this);
        mGoodsCollect.setOnClickListener(this);
        // Every later request and the GoodsInfo take the product id and type from these two reads.
        id=getIntent().getStringExtra("goodsId");
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    protected void requestRelativeDatas() {
        refreshData();
    }

    private void refreshData() {
        // A successful response with a null body changes nothing, and httpResponseFail has an
        // empty body, so in both cases the page stays as laid out.
        GoodsManager.loadGoodsDetail(this, id, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                if (jsonObject!=null){
                    setData(jsonObject);
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(GoodsDetailActivity.this, errorTip);
                // Besides the toast, an error whose text contains the resetLogin string sends the
                // user to login through errorToLogin.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    /**
     * The review section is shown only for a non-empty review array; without a "commodity" object
     * BindData is skipped and goodsInfo stays null.
     */
    private void setData(JSONObject jsonObject) {
        JSONObject object=jsonObject.optJSONObject("commodity");
        JSONArray evalutionArray=jsonObject.optJSONArray("userEvalutions");
        if (evalutionArray!=null && evalutionArray.length()>0){
            mGoodsEvaluateRelative.setVisibility(View.VISIBLE);
            setAdapter(evalutionArray);
        }else{
            mGoodsEvaluateRelative.setVisibility(View.GONE);
        }
        if (object!=null){
            BindData(object);
        }

    }

    private void initBanner(List<String> url){
        mBanner.setBannerStyle(1);//设置显示样式
        mBanner.setIndicatorGravity(6);//设置指示器位置
        mBanner.setDelayTime(3000);//间隔时间
        // setImages receives the List<String> built in BindData, so each path is cast back to
        // String and loaded through GlideImageLoader.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageLoader.loadImageWithString(context, (String) path, imageView);
            }
        });
        mBanner.setImages(url);//设置图片集合
        mBanner.start();
    }

    /**
     * Fills the labels from the commodity object and builds a fresh GoodsInfo, replacing any
     * earlier one, for the spec dialog and the order screen.
     */
    private void BindData(JSONObject object) {
        goodsInfo=new GoodsInfo();
        String goodsName = object.optString("commodityName");//商品名称
        mGoodsName.setText(goodsName);
        goodsInfo.setGoodsName(goodsName);
        goodsPrice = object.optString("packageUnitPrice");//商品价格
        mGoodsPrice.setText("现价¥" + goodsPrice);
        mSales.setText("月销量: " + object.optInt("monthSale") + "笔");//月卖多少笔
        mInventory.setText("库存：" + object.optString("goodsInstock"));//库存
        mOrgiangePrice.setText("原价¥" + object.optString("commodityUnitPrice"));//没有打折之前的价格
        String isCollect = object.optString("isCollection");//是否收藏(1：已收藏)
        // Only the exact string "1" checks the box; any other value, including "" from a missing
        // key, leaves it unchecked.
        if (TextUtils.equals("1", isCollect)) {
            mGoodsCollect.setChecked(true);
        } else {
            mGoodsCollect.setChecked(false);
        }
        // optInt yields 0 when the key is absent or not a number, so the stock stored below is 0
        // in that case.
        Integer repertory=object.optInt("goodsInstock");//商品库存
        JSONArray urlArray = object.optJSONArray("goodsPicUrls");
        String coverUrl=object.optString("commodityCoverUrl");//获得外层图片
        // The picture URLs are copied in response order, so the banner shows them in that order;
        // the cover URL is not part of the banner.
        List<String> goodsUrls=new ArrayList<>();
        for (int i=0;i<urlArray.length();i++){
            String url=urlArray.optString(i);
            goodsUrls.add(url);
        }
        initBanner(goodsUrls);
        JSONArray colors=object.optJSONArray("colorList");
        JSONArray sizes=object.optJSONArray("sizeList");
        // The color and size arrays are copied into plain lists, which the spec dialog reads from
        // GoodsInfo.
        List<String> colorList=new ArrayList<>();
        List<String> sizeList=new ArrayList<>();
        for (int i=0;i<colors.length();i++){
            colorList.add(colors.optString(i));
        }
        for (int i=0;i<sizes.length();i++){
            sizeList.add(sizes.optString(i));
        }
        goodsInfo.setColorList(colorList);
        goodsInfo.setSizeList(sizeList);
        if (repertory!=null){
            goodsInfo.setRepertory(repertory);
        }else{
            goodsInfo.setRepertory(0);
        }
        // The cover picture, not a banner image, becomes the GoodsInfo image passed on to the
        // dialog and the order screen.
        goodsInfo.setImagePath(coverUrl);
        goodsInfo.setMoney(goodsPrice);//设置价格
        goodsInfo.setId(id);//设置商品id
        goodsInfo.setType(type);
    }

    /*评论的适配器*/
    private void setAdapter(JSONArray jsonArray) {
        List<ClassEvaluateInfo> dataList = new ArrayList<ClassEvaluateInfo>();
        for (int i=0;i<jsonArray.length();i++){
            JSONObject object = jsonArray.optJSONObject(i);
            ClassEvaluateInfo bean = new ClassEvaluateInfo();
            bean.setEvaContext(object.optString("evaluationContent"));//评论内容
            long time = object.optLong("createTime");
            bean.setEvaTime(TimeUtil.getSpaceTime(time));//评论时间
            bean.setPersionImg(object.optString("userAvatarUrl"));//头像图片
            bean.setPersionName(object.optString("userName"));//投稿人
            dataList.add(bean);
        }
        ClassEvaluateAdapter mAdapter = new ClassEvaluateAdapter<ClassEvaluateInfo>(this, dataList);
        mGoodsEvaluateList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goodsCollect://商品收藏
                // By the time onClick runs, the CheckBox has already toggled itself, and
                // collectGoods reads that new state for its toast or reverts it on error.
                collectGoods(1);
                break;
            case R.id.addCart://加入购物车
                // The label holds its "请选择" prompt until callBack writes "已选：...". While it does,
                // the spec dialog opens instead, with fragment tag "1" for cart or "2" for buy,
                // once goodsInfo has been bound from the detail response.
                if (mPleaseSelectColor.getText().toString().contains("请选择")) {
                    if (goodsInfo != null) {
                        showDialog("1");
                    }
                } else {
                   addToCart();
                }
                break;
            case R.id.toBuy://立即购买
                if (mPleaseSelectColor.getText().toString().contains("请选择")) {
                    if (goodsInfo != null) {
                        showDialog("2");
                    }
                } else {
                    toBuy();
                }
                break;
            case R.id.goodsClassifyRelative://选择商品规格
                // Opens the dialog under tag "0", which is neither the cart tag nor the buy tag.
                if (goodsInfo!=null)
                showDialog("0");
                break;
            case R.id.goodsEvaluateRelative://查看全部评价
                Intent intent = new Intent(this, GoodsEvaluateActivity.class);
                // The review screen loads its reviews from this same product id.
                intent.putExtra("goodsId",id);//把当前商品id传过去
                startActivity(intent);
                break;
            case R.id.goodsShare://商品分享
                // The share dialog gets no arguments from this screen.
                SelectShareDialog shareDialog = new SelectShareDialog();
                shareDialog.show(getSupportFragmentManager(), "goodsShare");
                break;
        }
    }

    /**
     * The server call carries the given type (1 from the click handler). On success the box keeps
     * its clicked state and the toast wording follows it. On error the box is flipped back: for
     * example, unchecked, then tapped to checked, then an error returns it to unchecked.
     */
    private void collectGoods(int type) {
        GoodsManager.loadGoodsCollect(this, id, String.valueOf(type), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                if (mGoodsCollect.isChecked()) {
                    mGoodsCollect.setChecked(true);
                    ToastUtils.showShortToast(GoodsDetailActivity.this, "收藏成功");
                } else {
                    mGoodsCollect.setChecked(false);
                    ToastUtils.showShortToast(GoodsDetailActivity.this, "取消收藏成功");
                }
            }

            @Override
            public void httpResponseEror(String errorTip) {
                if (mGoodsCollect.isChecked()) {
                    mGoodsCollect.setChecked(false);//回到之前的状态
                } else {
                    mGoodsCollect.setChecked(true);//回到之前的状态
                }
                ToastUtils.showShortToast(GoodsDetailActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    /**
     * Sends the id, type, price string, buyCount, color and size; before any dialog choice these
     * are 1, null and null.
     */
    private void addToCart() {
        GoodsManager.addToCart(this, id, type, goodsPrice, buyCount, color, size, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject jsonObject) {
                ToastUtils.showShortToast(GoodsDetailActivity.this,"添加成功");
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(GoodsDetailActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }
        });
    }

    //dialog回调
    @Override
    public void callBack(String colors, String sizes, String buy,Integer tag) {
        if (!TextUtils.isEmpty(colors) && !TextUtils.isEmpty(sizes)) {
            mPleaseSelectColor.setText("已选：" + colors + "," + sizes);
            color = colors;
            size = sizes;
        }
        buyCount = Integer.parseInt(buy);//商品数量;
        goodsInfo.setGoodsCount(buy);
        goodsInfo.setGoodsNorm(colors);
        goodsInfo.setColor(colors);
        goodsInfo.setSize(sizes);
        if (tag==1){
            addToCart();
        }else if (tag==2){
            toBuy();
        }
    }

    /**
     * Hands the whole GoodsInfo, with any spec and count from callBack, to the order screen with
     * openType 0.
     */
    private void toBuy() {
        Intent intent=new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
        intent.putExtra("goodsInfo",goodsInfo);
        intent.putExtra("openType", 0);
        startActivity(intent);
    }

    /*选择商品和颜色*/
    private void showDialog(String tag) {
        SelectGoodsNormDialog dialog = new SelectGoodsNormDialog();
        Bundle bundle=new Bundle();
        bundle.putSerializable("goodsInfo",goodsInfo);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),tag);
    }
}
