/*
 * Lists shareable links and shares a chosen one to WeChat Moments through the Umeng social SDK.
 * loadData turns each object of the server's tasks array into a CloudInfo and binds a
 * ShareAdapter, whose item callback passes the matching entry to shareUrl. When Umeng reports a
 * result, shareSuccess reports it to the server through PersionManager.loadShareSuccess, and only
 * that reply shows the success toast.
 */
package com.fsn.growup.activity.mine;

import com.fsn.growup.R;
import com.fsn.growup.adapter.ShareAdapter;
import com.fsn.growup.base.BaseActivity;
import com.fsn.growup.entity.CloudInfo;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.listview.PullRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareLinkActivity extends BaseActivity {

    private PullRefreshListView listView;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.share_link_layout;
    }


    @Override
    protected void initializeViews() {
        setToolbar("分享链接");
        listView = (PullRefreshListView) findViewById(R.id.listView);
    }

    @Override
    protected void requestRelativeDatas() {
        loadData();
    }

    private void loadData() {
        PersionManager.loadShareList(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray("tasks");
                // Declared final so the item callback below reads the same list the adapter shows,
                // with adapter positions indexing straight into it.
                final List<CloudInfo> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    CloudInfo entity = new CloudInfo();
                    entity.setTitle(object.optString("title"));
                    entity.setDownloadUrl(object.optString("url"));
                    // The CloudInfo fields take their values from different JSON keys: url goes
                    // into downloadUrl, info into status, and coverPic into img.
                    entity.setStatus(object.optString("info"));
                    entity.setImg(object.optString("coverPic"));
                    dataList.add(entity);
                }
                ShareAdapter adapter = new ShareAdapter(ShareLinkActivity.this, dataList);
                adapter.setListener(new ShareAdapter.onItemViewClick() {
                    @Override
                    public void setClick(int position) {
                        // The adapter's callback index is used directly, so position 0 shares the
                        // first task.
                        CloudInfo entity = dataList.get(position);
                        shareUrl(entity);
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void httpResponseEror(String errorTip) {
                // Errors are toasted, and a resetLogin message sends the user to login;
                // httpResponseFail does nothing here.
                ToastUtils.showShortToast(ShareLinkActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    ShareLinkActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }

    /**
     * Builds a web card from the entry: the link from downloadUrl, the title, the status text as
     * its description and the cover image URL as its thumbnail. It then shares the card only to
     * the WEIXIN_CIRCLE platform, with umShareListener receiving the outcome.
     */
    private void shareUrl(CloudInfo entity) {
        UMWeb umWeb = new UMWeb(entity.getDownloadUrl());
        umWeb.setTitle(entity.getTitle());
        umWeb.setDescription(entity.getStatus());
        UMImage umImage = new UMImage(ShareLinkActivity.this, entity.getImg());
        umWeb.setThumb(umImage);
        new ShareAction(ShareLinkActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Initialised as a field when the activity is constructed, so it exists before any share
     * starts. onStart does nothing, failures and cancels are toasted locally, and only onResult
     * contacts the server.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShortToast(ShareLinkActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShortToast(ShareLinkActivity.this, "取消分享");
        }
    };

    private void shareSuccess() {
        // A report the server rejects, or that cannot reach it, shows its error instead of the
        // success toast.
        PersionManager.loadShareSuccess(this, new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                ToastUtils.showShortToast(ShareLinkActivity.this, "分享成功");
            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(ShareLinkActivity.this, errorTip);
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    ShareLinkActivity.this.errorToLogin();
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {
            }
        });
    }
}
