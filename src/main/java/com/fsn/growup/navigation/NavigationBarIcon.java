/*
 * A navigation bar item that inflates navigation_bar_icon and shows its icon as the top compound
 * drawable of one TextView and its title in another. It also has a red-dot image and a number
 * badge, both hidden at first. initData copies an entity's id, title, colors and icon resources,
 * then applies the selection state. setIsSelect swaps the icon and title color between the normal
 * and selected sets. Most setters only store values, and refreshView reapplies them.
 */
package com.fsn.growup.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;

public class NavigationBarIcon extends FrameLayout {
    // debug tag
    private static final String TAG = NavigationBarIcon.class.getSimpleName();
    private Context mContext;
    // 是否选择
    private boolean isSelected = false;

    // 图标id
    private int mNormalIconId = 0;
    private int mSelectedIconId = 0;

    // 图标Drawable
    private Drawable mNormalIconDw = null;
    private Drawable mSelectedIconDw = null;

    // 背景色
    private int mBgColorNormal = -1;
    private int mBkColorOn = -1;

    // 文字颜色
    private int mTextColorNormal = -1;
    private int mTextColorSelected = -1;

    /**
     * mId is the key under which NavBarViewManagerBase caches this icon.
     */
    private int mId = 0;

    private TextView mIconTV;
    private TextView mTitleTv;

    private String mTitle;
    private ImageView mPointImg;
    private TextView mNumTv;

    public NavigationBarIcon(Context context) {
        this(context, null);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // attachToRoot true puts the layout's views directly inside this FrameLayout, so the
        // findViewById calls below search within this icon.
        LayoutInflater.from(context).inflate(R.layout.navigation_bar_icon, this, true);
        mIconTV = (TextView) findViewById(R.id.tv_navi_name);
        mIconTV.setIncludeFontPadding(false);
        mTitleTv = (TextView) findViewById(R.id.title_name_tv);
        mPointImg = (ImageView) findViewById(R.id.imgv_point);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        // The dot and the number start hidden; showPoint, setNum or showNumText make them visible.
        mPointImg.setVisibility(GONE);
        mNumTv.setVisibility(GONE);
    }

    /**
     * 初始化数据。
     *
     * @param data
     */
    public void initData(NavigationBarIconEntity data) {

        if (data != null) {
            mId = data.getId();
            setTitle(data);
            mBgColorNormal = data.getBgColorNormal();
            mBkColorOn = data.getBgColorOn();

            mTextColorNormal = data.getTextColorNormal();
            mTextColorSelected = data.getTextColorOn();

            mNormalIconId = data.getIconNormal();
            mSelectedIconId = data.getIconOn();

            isSelected = data.isSelected();
        }

        // With a null entity, the stored values are kept and only the current state is reapplied.
        setIsSelect(isSelected);

    }

    /**
     * 设置文字
     */
    public void setTitle(NavigationBarIconEntity data) {
        // An explicit title wins over the resource id, and -1 means no resource, so with neither
        // the title becomes empty. data must not be null.
        String title = "";
        if (data.getTitle() != null) {
            title = data.getTitle();
        } else if (data.getTitleResId() != -1) {
            title = getResources().getString(data.getTitleResId());
        }
        mTitle = title;
        mTitleTv.setText(mTitle);

    }


    /**
     * 设置背景颜色
     */
    public void setBgColor(int bgColorSet, int bgColorOn) {
        mBgColorNormal = bgColorSet;
        mBkColorOn = bgColorOn;
    }

    /**
     * 设置文字颜色，请新设置了颜色调用刷新方法refreshView
     */
    public void setTextColor(int textColorSet, int textColorOn) {
        // Colors are color resource ids that setIsSelect resolves with getColor; a value of -1
        // there leaves the title color unchanged.
        mTextColorNormal = textColorSet;
        mTextColorSelected = textColorOn;
    }


    /**
     * 只记录选择状态，不刷新视图
     */
    public void selectStateChanged(boolean isSeleced) {
        // Call refreshView afterwards to make the stored state visible.
        isSelected = isSeleced;

    }
    /***************************************************************************
     * 内部函数 menu 属性
     ****************************************************************************/

    /**
     * 设置图标id
     */
    public void setNavBarIconId(int Id) {
        this.mId = Id;
    }

    public int getNavBarIconId() {
        return this.mId;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置正常模式的Drawable资源id
     *
     * @param iconDrawableId drawable资源id
     */
    public void setIconDrawableNormal(int iconDrawableId) {
        mNormalIconId = iconDrawableId;
    }

    /**
     * 设置选择模式的Drawable资源id
     *
     * @param iconDrawableId drawable资源id
     */
    public void setIconDrawableOn(int iconDrawableId) {
        mSelectedIconId = iconDrawableId;
    }

    /**
     * 设置正常模式的Drawable
     *
     * @param iconDw Drawable
     */
    public void setIconDrawableNormal(Drawable iconDw) {
        // In setIsSelect, a Drawable set here takes precedence over the resource id.
        mNormalIconDw = iconDw;
    }

    /**
     * 设置选择模式的Drawable
     *
     * @param iconDw Drawable
     */
    public void setIconDrawableOn(Drawable iconDw) {
        mSelectedIconDw = iconDw;
    }


    /***************************************************************************
     * 内部操作
     ****************************************************************************/


    /**
     * 设置是否处于选中状态，会改变图标和文字颜色
     *
     * @param: isSelect true=选中
     * @throws
     */
    public void setIsSelect(boolean isSelect) {
        // For each state, a Drawable is used first, otherwise a resource id above 0. With neither,
        // the TextView keeps whatever drawable it already had. For example, if mSelectedIconId is
        // 0 and no selected Drawable is set, selecting still shows the normal icon.
        if (isSelect) {
// 选中
            if (mIconTV != null) {
                if (mSelectedIconDw != null) {
                    mIconTV.setCompoundDrawablesWithIntrinsicBounds(null,
                            mSelectedIconDw, null, null);
                } else if (mSelectedIconId > 0) {
                    mIconTV.setCompoundDrawablesWithIntrinsicBounds(0,
                            mSelectedIconId, 0, 0);
                }
            }
            if (mTitleTv != null && mTextColorSelected != -1)
                mTitleTv.setTextColor(mContext.getResources().getColor(
                        mTextColorSelected));
        } else {
            // 非选择
            if (mIconTV != null) {
                if (mNormalIconDw != null) {
                    mIconTV.setCompoundDrawablesWithIntrinsicBounds(null,
                            mNormalIconDw, null, null);
                } else if (mNormalIconId > 0) {
                    mIconTV.setCompoundDrawablesWithIntrinsicBounds(0,
                            mNormalIconId, 0, 0);
                }
            }

            if (mTitleTv != null && mTextColorNormal != -1)
                mTitleTv.setTextColor(mContext.getResources().getColor(
                        mTextColorNormal));
        }
        invalidate();
    }

    /**
     * 按当前选择状态重新设置图标和文字颜色
     */
    public void refreshView() {
        setIsSelect(isSelected);
    }

    /**
     * Reports this class's own flag rather than the View selected state set through setSelected.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void hidePoint() {
        mPointImg.setVisibility(GONE);
    }

    public void showPoint() {
        mPointImg.setVisibility(VISIBLE);
    }

    /**
     * Setting a number also makes the badge visible.
     */
    public void setNum(String num) {
        mNumTv.setText(num);
        showNumText();
    }

    public void hideNumText() {
        mNumTv.setVisibility(GONE);
    }

    public void showNumText() {
        mNumTv.setVisibility(VISIBLE);
    }
}
