package com.fsn.growup.helper;

import android.content.res.Resources;

/**
 * dp 与 px 转换
 */
public class DPIUtil {

    /**
     * dp 转 px，按系统屏幕密度计算并四舍五入
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
