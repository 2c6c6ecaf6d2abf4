package com.fenmero.almightytreasure.constants;

/**
 * Addresses of the backend. Every one derives from one base address, read from the system
 * property "fenmero.server" (default: this machine, http://127.0.0.1:8080).
 */
public class ApiConstants {

    public static final String SERVER = System.getProperty("fenmero.server", "http://127.0.0.1:8080");

    public static final String BASE_URL = SERVER + "/";

    public static final String MODIFY_HEAD_IMG = SERVER + "/usermanagement/agentPic";

    public static final String GET_ZYJ_CONTENT = SERVER + "/resource/zyjPoster";

    public static final String GET_ZYJ_JIN_JU = SERVER + "/resource/zyjJinJu";

    public static final String FACE_PLUS_URL = SERVER + "/faceplus/idcard";

    public static final String HEALTH_FOCUS = SERVER + "/resource/healthFocus";

    // The attendance query and the missed clock-in count get their parameters appended.
    public static final String QUERY_ATTENDANCE = SERVER + "/attendance/query?";

    public static final String LACK_SIGN = SERVER + "/attendance/lackSign?";

    public static final String CLICK_ATTENDANCE = SERVER + "/attendance/clockIn";

    public static final String APPLY_SIGN = SERVER + "/attendance/applySign";

    public static final String MEETINGS_LIST = SERVER + "/h5/meetings";

    public static final String POLITICS_LIST = SERVER + "/h5/politics";

    public static final String SUNSHINE_HUMAN_RESOURCE = SERVER + "/h5/humanresource";

    public static final String TRAININGLIST = SERVER + "/h5/training";
}
