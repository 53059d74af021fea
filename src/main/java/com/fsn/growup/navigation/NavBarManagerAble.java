package com.fsn.growup.navigation;

public interface NavBarManagerAble {

    /**
     * 更换选择项目
     *
     * @param icon 底部导航项目
     */
    public void selectChanged(NavigationBarIcon icon);
}
