/*
 * Serializable set of streaming settings, with default values, that can be passed as one object.
 */
package com.pelvador.uilibs;

import java.io.Serializable;

/**
 * 参数model
 */

public class Param implements Serializable{
    public  String broId = ""; //广播码
    public String broToken = "";//广播口令
    public int pixel_type = 1 ; // 分辨率
    public int videoBitrate = 500 ;// 视频码率
    public int videoFrameRate = 20 ;// 视频帧率
    public String watchId = "209015945" ;
    public String key = "YOUR_APP_KEY" ;
    public int bufferSecond = 6 ;

}
