/*
 * Drives the home-screen RecyclerView by handing each IHomeBean to one of ten AdapterDelegates,
 * each responsible for one kind of section. The constructor registers the delegates, and
 * onCreateViewHolder, onBindViewHolder and getItemViewType all defer to the
 * AdapterDelegatesManager using the list held by BaseRecyclerAdapter. A position's view type
 * therefore comes from whichever registered delegate accepts the item there. As a LifeManager the
 * adapter relays the host screen's onResume and onStop to the delegates.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.fenmero.almightytreasure.delegate.BannerDelegate;
import com.fenmero.almightytreasure.delegate.FunctionDelegate;
import com.fenmero.almightytreasure.delegate.GifDelegate;
import com.fenmero.almightytreasure.delegate.HotActivityDelegate;
import com.fenmero.almightytreasure.delegate.HotMapDelegate;
import com.fenmero.almightytreasure.delegate.HotProductDelegate;
import com.fenmero.almightytreasure.delegate.TipsDelegate;
import com.fenmero.almightytreasure.delegate.TopManDelegate;
import com.fenmero.almightytreasure.delegate.TopMsgDelegate;
import com.fenmero.almightytreasure.delegate.WaiqinDelegate;
import com.fenmero.almightytreasure.model.bean.IHomeBean;

import java.util.List;

public class HomeAdapter extends BaseRecyclerAdapter<IHomeBean> implements LifeManager {
    /**
     * The manager numbers view types in addDelegate order and, for each position, asks delegates
     * in that order whether they handle the item. Reordering the registrations below changes the
     * view type numbers and which delegate wins if two accept the same item.
     */
    private AdapterDelegatesManager<List<IHomeBean>> delegatesManager = new AdapterDelegatesManager<>();
    /**
     * Each delegate is also kept in a field so lifecycle calls can reach it after registration.
     */
    private BannerDelegate bannerDelegate;
    private TipsDelegate tipsDelegate;
    private FunctionDelegate functionDelegate;
    private TopManDelegate topManDelegate;
    private HotProductDelegate hotProductDelegate;
    private WaiqinDelegate waiqinDelegate;
    private HotMapDelegate hotMapDelegate;
    private GifDelegate gifDelegate;
    private HotActivityDelegate hotActivityDelegate;
    private TopMsgDelegate topMsgDelegate;

    public HomeAdapter(Context context) {
        super(context);
        bannerDelegate = new BannerDelegate(context);
        delegatesManager.addDelegate(bannerDelegate);
        tipsDelegate = new TipsDelegate(context);
        delegatesManager.addDelegate(tipsDelegate);
        functionDelegate = new FunctionDelegate(context);
        delegatesManager.addDelegate(functionDelegate);
        topManDelegate = new TopManDelegate(context);
        delegatesManager.addDelegate(topManDelegate);
        hotProductDelegate = new HotProductDelegate(context);
        delegatesManager.addDelegate(hotProductDelegate);
        waiqinDelegate = new WaiqinDelegate(context);
        delegatesManager.addDelegate(waiqinDelegate);
        hotMapDelegate = new HotMapDelegate(context);
        delegatesManager.addDelegate(hotMapDelegate);
        gifDelegate = new GifDelegate(context);
        delegatesManager.addDelegate(gifDelegate);
        hotActivityDelegate = new HotActivityDelegate(context);
        delegatesManager.addDelegate(hotActivityDelegate);
        topMsgDelegate = new TopMsgDelegate(context);
        delegatesManager.addDelegate(topMsgDelegate);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type was produced by getItemViewType, so it always maps back to one of the
        // registered delegates.
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The whole list and the position are passed because delegates read the item at that
        // position themselves.
        delegatesManager.onBindViewHolder(getList(), position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // If no registered delegate accepts the item at this position, the manager throws instead
        // of returning a type.
        return delegatesManager.getItemViewType(getList(), position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base class list, which must not be null here.
        return getList().size();
    }

    /**
     * bannerDelegate gets no onResume or onStop from here; only the nine listed delegates do.
     */
    @Override
    public void onResume() {
        tipsDelegate.onResume();
        functionDelegate.onResume();
        topManDelegate.onResume();
        hotProductDelegate.onResume();
        hotActivityDelegate.onResume();
        waiqinDelegate.onResume();
        gifDelegate.onResume();
        hotMapDelegate.onResume();
        topMsgDelegate.onResume();
    }

    @Override
    public void onStop() {
        // Stops the same nine delegates in the same order as onResume.
        tipsDelegate.onStop();
        functionDelegate.onStop();
        topManDelegate.onStop();
        hotProductDelegate.onStop();
        hotActivityDelegate.onStop();
        waiqinDelegate.onStop();
        gifDelegate.onStop();
        hotMapDelegate.onStop();
        topMsgDelegate.onStop();
    }


}
