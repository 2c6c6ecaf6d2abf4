/*
 * Shows a live document. paintPPT and paintBoard forward either one MessageServer step or a batch
 * of steps to the PPTView and WhiteBoardView found in initData. The same screen lists CFSY entries
 * page by page. initData asks DocumentPresenterImpl for page 1, and the presenter answers through
 * showSuccessView, which appends the page and decides whether the scroll listener may request the
 * next one. lifecycleSubject goes with every request to the presenter.
 */
package com.fenmero.almightytreasure.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.CFSYAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.DocumentContract;
import com.fenmero.almightytreasure.model.bean.CFSYBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.DocumentPresenterImpl;
import com.pelvador.business.MessageServer;
import com.pelvador.business.widget.PPTView;
import com.pelvador.business.widget.WhiteBoardView;
import com.pelvador.uilibs.BasePresenter;
import com.pelvador.uilibs.watch.WatchContract;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/*
 * 活动的文档
 */
public class DocumentFragment extends BaseFragment implements WatchContract.DocumentView,DocumentContract.View {

    private PPTView iv_doc;
    private WhiteBoardView board;
    private  String url="";
    CFSYAdapter madapter;
    /**
     * The page last requested. It starts at 1 and rises by one for each scroll load.
     */
    private int pageNo = 1;
    DocumentPresenterImpl documentPresenter;
    /**
     * Set from a page response and cleared when the next page is requested, so no scroll load can
     * fire while a page is on its way.
     */
    private boolean ifCanScroll;
    public static DocumentFragment newInstance(){
        return new DocumentFragment();
    }

    @Override
    public int getChildView() {
        return R.layout.fragment_document;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void paintBoard(MessageServer.MsgInfo msgInfo) {
        // The single-message variants apply one step, and the list variants pass a whole batch
        // together with its string.
        board.setStep(msgInfo);
    }

    @Override
    public void paintBoard(String s, List<MessageServer.MsgInfo> list) {
        board.setSteps(s,list);
    }

    @Override
    public void paintPPT(MessageServer.MsgInfo msgInfo) {
        iv_doc.setStep(msgInfo);
    }

    @Override
    public void paintPPT(String s, List<MessageServer.MsgInfo> list) {
        iv_doc.setSteps(s,list);
    }

    private List<CFSYBean.ListBean> mlist = new ArrayList<CFSYBean.ListBean>();
    @Override
    public void initData() {
        iv_doc = (PPTView) getView().findViewById(R.id.iv_doc);
        board = (WhiteBoardView) getView().findViewById(R.id.board);
        RecyclerView contentRv = findView(R.id.rv_contents);
        documentPresenter = new DocumentPresenterImpl(getContext(),this);
        // The page number is sent as a string, for example "1" on the first load.
        documentPresenter.getCFSYList(lifecycleSubject, pageNo+"");
        // Load the next page once the list is scrolled to the bottom and more pages exist
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(recyclerView, 1) is false once the list sits at its bottom.
                // For example, after page 1 returns with hasNextPage true, settling at the end
                // requests page 2 and blocks further loads until that reply arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && ifCanScroll) {
                    ifCanScroll = false;
                    pageNo = pageNo + 1;
                    documentPresenter.getCFSYList(lifecycleSubject, pageNo+"");
                }
            }
        });
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        madapter = new CFSYAdapter(getContext(),R.layout.item_live_cfsy, mlist);
        contentRv.setLayoutManager(linearLayout);
        contentRv.setAdapter(madapter);
    }

    @Override
    public void lazyLoadData() {


    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showSuccessView(CFSYBean cfsyBean) {
        // Pages are appended and never cleared, so the list grows with each reply. A reply with
        // hasNextPage false ends further scroll loads.
        mlist.addAll(cfsyBean.getList());
        madapter.notifyDataSetChanged();
        ifCanScroll = cfsyBean.isHasNextPage();
    }
    /**
     * It is created with the fragment instance, so it exists before initData passes it to the
     * presenter even though it is declared last.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
}
