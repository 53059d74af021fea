/*
 * Shows the payment-finished screen with a status text and two buttons, and opens the mall screen
 * when continue shopping is tapped.
 */
package com.fsn.growup.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

/**
 * 支付完成页面
 */
public class PayFinishActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPayStatus;//支付成功、支付失败的状态信息
    private Button mPayCheckOrder;//查看订单
    private Button mPayContinueShop;//继续购物

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.pay_finish_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("支付完成");
        mPayStatus = (TextView) findViewById(R.id.payStatus);
        mPayCheckOrder = (Button) findViewById(R.id.payCheckOrder);
        mPayCheckOrder.setOnClickListener(this);
        mPayContinueShop = (Button) findViewById(R.id.payContinueShop);
        mPayContinueShop.setOnClickListener(this);
    }

    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payContinueShop:
                // The intent has no flags, so this screen stays in the back stack under the new
                // mall screen.
                startActivity(new Intent(this, ShoppingMallActivity.class));
                break;
        }
    }
}
