package com.fenmero.almightytreasure.net;

public enum ActivityLifeCycleEvent {
    /**
     * 创建
     */
    CREATE,
    /***
     * 开始
     */
    START,
    /**
     * 恢复
     */
    RESUME,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 结束
     */
    STOP,
    /**
     * 销毁
     */
    DESTROY

}
