/*
 * A single-method callback the library calls; the host supplies the implementation.
 */
package com.example.overlaylib.view;

import java.util.HashMap;

/**
 * 由宿主实现：在宿主自己的网页容器里打开产品链接，bPoint 为非空的埋点参数。
 */
public interface IInnerAppDeliver {
    void openInnerAppWebview(String url, HashMap<String, String> bPoint);
}
