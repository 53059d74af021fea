/*
 * Shows a title-less dialog with two choices: share to WeChat Moments or cancel. Choosing Moments
 * builds a web-link share of the mall goods page, titled 商品, starts it through the UMeng
 * ShareAction and closes the dialog at once. The outcome arrives later in umShareListener. That
 * listener shows a toast on success, failure or cancel, using the activity captured in share(),
 * because the dialog may already be dismissed by then.
 */
package com.fsn.growup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.helper.Contants;
import com.fsn.growup.helper.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享
 * 没有参数；选择分享目标后分享商城链接，分享结果用提示告诉用户，不回传给宿主。
 */
public class SelectShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 分享结果提示用的页面，在关闭对话框之前取得
     */
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 keeps the default theme; STYLE_NO_TITLE only removes the dialog's title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only these two TextViews get a click handler, and onClick tells them apart by view id.
        View view = inflater.inflate(R.layout.select_share_dialog, container, false);
        TextView wxCircle = (TextView) view.findViewById(R.id.shareWxCircle);
        wxCircle.setOnClickListener(this);
        TextView cancel = (TextView) view.findViewById(R.id.shareCancel);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareWxCircle://朋友圈
                // The share starts before dismiss(), because share() needs getActivity() while the
                // fragment is still attached.
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.shareCancel:
                dismiss();
                break;
        }
    }

    /**
     * 链接分享内容
     * @param platform 分享的平台
     */
    private void share(SHARE_MEDIA platform) {
        mContext = getActivity();
        // The link is Contants.host of the named address followed by /growthGood/, so setting the
        // growup.server property changes where it points.
        UMWeb umWeb = new UMWeb(Contants.host("https://203.0.113.1:8082") + "/growthGood/");
        umWeb.setTitle("商品");
        new ShareAction(getActivity())
                .setPlatform(platform)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * onStart does nothing; each of the other three callbacks shows exactly one short toast
     * through mContext.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "取消分享");
        }
    };
}
