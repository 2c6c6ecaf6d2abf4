// Stand-in for the live-video SDK's webinar repository: hands the requests on to its data source.
package com.pelvador.business.data.source;

import com.pelvador.business.data.source.remote.WebinarInfoRemoteDataSource;

public class WebinarInfoRepository {

    private static WebinarInfoRepository instance;
    private final WebinarInfoRemoteDataSource remote;

    private WebinarInfoRepository(WebinarInfoRemoteDataSource remote) {
        this.remote = remote;
    }

    public static WebinarInfoRepository getInstance(WebinarInfoRemoteDataSource remote) {
        if (instance == null) {
            instance = new WebinarInfoRepository(remote);
        }
        return instance;
    }

    public void getInteractiveInfo(String id, String nickName, String email, String webinarPwd, String userId,
                                   InteractiveDataSource.InteractiveCallback callback) {
        remote.getInteractiveInfo(id, nickName, email, webinarPwd, userId, callback);
    }
}
