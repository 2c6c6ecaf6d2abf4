// Stand-in for the live-video SDK UI's watch-screen contract: the document view that shows PPT and whiteboard steps.
package com.pelvador.uilibs.watch;

import com.pelvador.business.MessageServer;
import com.pelvador.uilibs.BasePresenter;

import java.util.List;

public interface WatchContract {

    interface DocumentView {
        void paintBoard(MessageServer.MsgInfo msgInfo);

        void paintBoard(String key, List<MessageServer.MsgInfo> steps);

        void paintPPT(MessageServer.MsgInfo msgInfo);

        void paintPPT(String key, List<MessageServer.MsgInfo> steps);

        void setPresenter(BasePresenter presenter);
    }
}
