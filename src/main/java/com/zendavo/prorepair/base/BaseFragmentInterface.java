package com.zendavo.prorepair.base;

/**
 * 为碎片界面提供初始化接口
 */
public interface BaseFragmentInterface {

    /**
     * 初始化函数
     */
    void init();

}
