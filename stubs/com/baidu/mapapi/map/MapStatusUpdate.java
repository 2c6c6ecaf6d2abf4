// Stand-in for the Baidu map SDK's camera change (a new centre or zoom level), which the map stand-in does not draw.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
