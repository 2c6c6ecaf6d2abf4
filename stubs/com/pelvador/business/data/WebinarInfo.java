// Stand-in for the live-video SDK's webinar info: the room, the caller's join id and the room's enter token.
package com.pelvador.business.data;

public class WebinarInfo {
    public String webinar_id;
    public String join_id;
    public String enterToken;
}
