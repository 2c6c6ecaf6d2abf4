package com.fenmero.callaroundlib.observerbal;

import java.util.Set;

/**
 * 简易的观察者模式接口
 *
 * T-观察者类型
 * P-回调参数
 * R-回调返回值
 */
public interface ObservableInterface<T,P,R> {
    // 注册观察者
    void registerObserver(String key, T handler);
    // 通知观察者（触发回调）
    R notify(String key, P... params);
    // 取消特定观察
    void removeObserver(String key, T handler);
    // 取消某个key下的所有观察者
    void removeObserver(String key);
    // 取消指定观察者
    void removeObserver(T handler);
    // 清空列表
    void clear();
    // 根据key获取所有观察者
    Set<T> getObserver(String key);
}
