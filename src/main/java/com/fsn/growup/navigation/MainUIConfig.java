/*
 * Supplies the entities for the three bottom navigation items: home, school and mine. Each factory
 * builds a fresh NavigationBarIconEntity. All three share the gray normal and green selected
 * colors, differ in id, icon drawables and title string, and start unselected.
 */
package com.fsn.growup.navigation;

import com.fsn.growup.R;

/**
 * 导航配置类
 */
public class MainUIConfig {

    public static final String PAGE = "page";

    /**
     * These ids become icon ids. NavBarViewManagerBase caches icons by them and passes them to
     * selectChanged, so a page id used with changeTo must match one of them to highlight an icon.
     */
    public static final int ID_HOME = 0;
    public static final int ID_SCHOOL = 1;
    public static final int ID_MINE = 2;

    /**
     * 首页导航数据
     */
    public static NavigationBarIconEntity getHomeIconData() {
        // Colors are resource ids, which NavigationBarIcon resolves with getColor.
        // setSelected(false) leaves the initial highlight to a later changeTo.
        NavigationBarIconEntity entity = new NavigationBarIconEntity();
        entity.setId(ID_HOME)
                .setBgColorNormal(R.color.font_gray)
                .setBgColorOn(R.color.font_green)

                .setIconNormal(R.drawable.home_page_normal)
                .setIconOn(R.drawable.home_page_on)
                .setTextColorNormal(R.color.font_gray)
                .setTextColorOn(R.color.font_green)
                .setSelected(false)
                .setTitleResId(R.string.study);
        return entity;
    }

    /**
     * 学校导航数据
     */
    public static NavigationBarIconEntity getSchoolIconData() {
        NavigationBarIconEntity entity = new NavigationBarIconEntity();
        entity.setId(ID_SCHOOL)
                .setBgColorNormal(R.color.font_gray)
                .setBgColorOn(R.color.font_green)

                .setIconNormal(R.drawable.business_page_normal)
                .setIconOn(R.drawable.business_page_on)
                .setTextColorNormal(R.color.font_gray)
                .setTextColorOn(R.color.font_green)
                .setSelected(false)
                .setTitleResId(R.string.goodChange);
        return entity;
    }

    /**
     * 我的导航数据
     */
    public static NavigationBarIconEntity getMineIconData() {
        NavigationBarIconEntity entity = new NavigationBarIconEntity();
        entity.setId(ID_MINE)
                .setBgColorNormal(R.color.font_gray)
                .setBgColorOn(R.color.font_green)

                .setIconNormal(R.drawable.mine_page_normal)
                .setIconOn(R.drawable.mine_page_on)
                .setTextColorNormal(R.color.font_gray)
                .setTextColorOn(R.color.font_green)
                .setSelected(false)
                .setTitleResId(R.string.mine);
        return entity;
    }

}
