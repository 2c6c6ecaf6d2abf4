// Stand-in for the Baidu map SDK's marker image, which the map stand-in does not draw.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
