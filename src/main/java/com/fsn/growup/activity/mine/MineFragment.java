/*
 * Shows the signed-in user's profile header and a menu of entries, each of which opens another
 * screen when tapped. Every time the fragment resumes, loadData asks PersionManager.persionInfo
 * for the profile. A successful reply fills in the name and avatar, reveals menu rows according to
 * the user's role and proxy level, and stores the gold balance. The sign-in flag comes from the
 * same reply, and both values are later handed to the daily-task screen. On an error the message
 * is shown as a toast, and if it contains the reset-login text the user is sent back to log in.
 */
package com.fsn.growup.activity.mine;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.address.ManagerAddressActivity;
import com.fsn.growup.activity.shop.CartActivity;
import com.fsn.growup.activity.shop.OrderListActivity;
import com.fsn.growup.activity.shop.ShoppingMallActivity;
import com.fsn.growup.base.BaseFragment;
import com.fsn.growup.helper.GlideImageLoader;
import com.fsn.growup.helper.ToastUtils;
import com.fsn.growup.manager.PersionManager;
import com.fsn.growup.network.util.HttpRequestProxy;
import com.fsn.growup.view.RoundImageView;

import org.json.JSONObject;

/**
 * 个人中心
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RoundImageView mUserImg;
    private TextView mUserName, mDailyTask;
    private AppCompatTextView mCartTextView, mOrderTextView, mCollectTextView, mDownloadTextView;
    private RelativeLayout mMemberRelative, mSignInRelative, mPersionInfoRelative, mFriendRelative,
            mAddressRelative, mPresidentRelative, mSchoolRelative, mTalentsRelative, mSettingRelative;
    /**
     * Starts as "0" until the first profile reply arrives, then is replaced by whatever userGold
     * holds. It is read only when the daily-task entry is tapped.
     */
    private String gold = "0";
    /**
     * Stays null until the first successful profile reply, so a daily-task tap before that sends a
     * null extra.
     */
    private String isSign;

    @Override
    public View initRootView(LayoutInflater inflater) {
        // Because the view is inflated without a parent, the layout_ attributes on the root
        // element are not resolved against a container.
        View view = inflater.inflate(R.layout.fragment_main_mine, null);
        mUserImg = (RoundImageView) view.findViewById(R.id.userImg);
        mUserName = (TextView) view.findViewById(R.id.userName);
        mDailyTask = (TextView) view.findViewById(R.id.dailyTask);
        // Each clickable view below uses this fragment as its listener, so all taps end up in the
        // single id switch in onClick.
        mDailyTask.setOnClickListener(this);
        mCartTextView = (AppCompatTextView) view.findViewById(R.id.cartTextView);
        mCartTextView.setOnClickListener(this);
        mOrderTextView = (AppCompatTextView) view.findViewById(R.id.orderTextView);
        mOrderTextView.setOnClickListener(this);
        mCollectTextView = (AppCompatTextView) view.findViewById(R.id.collectTextView);
        mCollectTextView.setOnClickListener(this);
        mDownloadTextView = (AppCompatTextView) view.findViewById(R.id.downloadTextView);
        mDownloadTextView.setOnClickListener(this);
        mMemberRelative = (RelativeLayout) view.findViewById(R.id.memberRelative);
        mMemberRelative.setOnClickListener(this);
        mSignInRelative = (RelativeLayout) view.findViewById(R.id.signInRelative);
        mSignInRelative.setOnClickListener(this);
        mPersionInfoRelative = (RelativeLayout) view.findViewById(R.id.persionInfoRelative);
        mPersionInfoRelative.setOnClickListener(this);
        mFriendRelative = (RelativeLayout) view.findViewById(R.id.friendRelative);
        mFriendRelative.setOnClickListener(this);
        mAddressRelative = (RelativeLayout) view.findViewById(R.id.addressRelative);
        mAddressRelative.setOnClickListener(this);
        mPresidentRelative = (RelativeLayout) view.findViewById(R.id.presidentRelative);
        mPresidentRelative.setOnClickListener(this);
        mSchoolRelative = (RelativeLayout) view.findViewById(R.id.schoolRelative);
        mSchoolRelative.setOnClickListener(this);
        mTalentsRelative = (RelativeLayout) view.findViewById(R.id.talentsRelative);
        mTalentsRelative.setOnClickListener(this);
        mSettingRelative = (RelativeLayout) view.findViewById(R.id.settingRelative);
        mSettingRelative.setOnClickListener(this);
        return view;
    }

    /**
     * Left empty on purpose, because loading happens in onResume instead, so the data is fetched
     * again whenever the user comes back to this tab.
     */
    @Override
    public void initData() {

    }

    private void loadData() {
        // The reply is handled asynchronously, and every view it touches was assigned in
        // initRootView.
        PersionManager.persionInfo(getActivity(), new HttpRequestProxy.IHttpResponseCallback<JSONObject>() {
            @Override
            public void httpResponseSuccess(JSONObject json) {
                JSONObject jsonObject = json.optJSONObject("user");
                // Stored before the user object is checked, so the flag is kept even when the
                // reply has no "user" object.
                isSign = json.optString("isSignInToday");
                if (jsonObject != null) {
                    binderData(jsonObject);
                }
            }

            @Override
            public void httpResponseFail(String errorMsg) {

            }

            @Override
            public void httpResponseEror(String errorTip) {
                ToastUtils.showShortToast(getActivity(), errorTip);
                // An expired session is detected only by this substring match against the
                // localized reset-login string.
                if (errorTip.contains(getResources().getString(R.string.resetLogin))) {
                    errorToLogin();
                }
            }
        });
    }

    /**
     * Empty names or avatar URLs keep whatever is already on screen. Visibility is only ever set
     * to VISIBLE here and never back, so a row that has been shown stays shown for the life of the
     * view. For example, role "3" with proxyLevel "4" shows the school and president rows, while
     * the friend row keeps its layout default.
     */
    private void binderData(JSONObject jsonObject) {
        String userName = jsonObject.optString("userName");
        if (!TextUtils.isEmpty(userName)) {
            mUserName.setText(userName);
        }
        String userImg = jsonObject.optString("userAvatarUrl");
        if (!TextUtils.isEmpty(userImg)) {
            GlideImageLoader.loadImageWithString(getActivity(), userImg, mUserImg);
        }
        String role = jsonObject.optString("userRole");
        String proxyLevel = jsonObject.optString("proxyLevel");
        // Runs before the role checks, so the school row is made visible for every role, and the
        // "2" branch only repeats it.
        mSchoolRelative.setVisibility(View.VISIBLE);
        if (TextUtils.equals("2", role)) {
            mSchoolRelative.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("3", role)) {
            mSchoolRelative.setVisibility(View.VISIBLE);
            mPresidentRelative.setVisibility(View.VISIBLE);
        }
        // Any proxy level other than exactly "4" reveals the friend row, including an empty string
        // when the key is missing.
        if (!TextUtils.equals("4", proxyLevel)) {
            mFriendRelative.setVisibility(View.VISIBLE);
        }
        // optString returns "" for a missing key, so gold can become "" rather than keep its "0"
        // default.
        gold = jsonObject.optString("userGold");
    }


    @Override
    public void onResume() {
        // The profile is reloaded on each resume, so changes made on the info or sign-in screens
        // appear here when the user returns.
        super.onResume();
        loadData();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through without doing anything.
        switch (view.getId()) {
            case R.id.addressRelative:
                startActivity(new Intent(getActivity(), ManagerAddressActivity.class));
                break;
            case R.id.cartTextView:
                startActivity(new Intent(getActivity(), CartActivity.class));
                break;
            case R.id.collectTextView:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.dailyTask:
                Intent intent = new Intent(getActivity(), EveryDayTaskActivity.class);
                // Both values travel as String extras. isSign is null and gold is "0" if no
                // profile reply has arrived yet.
                intent.putExtra("gold", gold);
                intent.putExtra("isSign", isSign);
                startActivity(intent);
                break;
            case R.id.downloadTextView:
                startActivity(new Intent(getActivity(), DownLoadActivity.class));
                break;
            case R.id.friendRelative:
                startActivity(new Intent(getActivity(), AngelFriendNextActivity.class));
                break;
            case R.id.memberRelative:
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                break;
            case R.id.orderTextView:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.persionInfoRelative:
                startActivity(new Intent(getActivity(), PersionInfoActivity.class));
                break;
            case R.id.presidentRelative:
                startActivity(new Intent(getActivity(), ShoppingMallActivity.class));
                break;
            case R.id.schoolRelative:
                startActivity(new Intent(getActivity(), ChildSchoolActivity.class));
                break;
            case R.id.settingRelative:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.signInRelative:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
        }
    }
}
