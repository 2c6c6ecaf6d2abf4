// Stand-in for the Baidu map SDK's map: takes the map type, camera changes and overlays, and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public void setMapType(int mapType) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }
}
