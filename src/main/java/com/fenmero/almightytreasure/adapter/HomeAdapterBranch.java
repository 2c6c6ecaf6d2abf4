/*
 * Renders the branch home-screen list by routing each IHomeBean to one of eight AdapterDelegates,
 * one per section type. Creating, binding and typing views all go through the
 * AdapterDelegatesManager over the base class's list. Every one of the eight delegates receives
 * the relayed onResume and onStop, and each item's id is simply its position.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.fenmero.almightytreasure.delegate.BannerBranchDelegate;
import com.fenmero.almightytreasure.delegate.DigitalLibraryDelegate;
import com.fenmero.almightytreasure.delegate.FunctionBranchDelegate;
import com.fenmero.almightytreasure.delegate.HumanResourceDelegate;
import com.fenmero.almightytreasure.delegate.MeetingBranchDelegate;
import com.fenmero.almightytreasure.delegate.PoliticsBranchDelegate;
import com.fenmero.almightytreasure.delegate.RankBranchDelegate;
import com.fenmero.almightytreasure.delegate.WaiqinBranchDelegate;
import com.fenmero.almightytreasure.model.bean.IHomeBean;

import java.util.List;

public class HomeAdapterBranch extends BaseRecyclerAdapter<IHomeBean> implements LifeManager {
    private AdapterDelegatesManager<List<IHomeBean>> delegatesManager = new AdapterDelegatesManager<>();
    private BannerBranchDelegate banner;
    private FunctionBranchDelegate function;
    private MeetingBranchDelegate meet;
    private RankBranchDelegate rank;
    private WaiqinBranchDelegate waiqin;
    private PoliticsBranchDelegate politics;
    private HumanResourceDelegate humanResource;
    private DigitalLibraryDelegate digitalLibrary;


    /**
     * All delegates are created first and registered afterwards; view type numbers follow the
     * addDelegate order below, not the order of creation.
     */
    public HomeAdapterBranch(Context context) {
        super(context);
        banner = new BannerBranchDelegate(context);
        function = new FunctionBranchDelegate(context);
        meet = new MeetingBranchDelegate(context);
        rank = new RankBranchDelegate(context);
        waiqin = new WaiqinBranchDelegate(context);
        politics = new PoliticsBranchDelegate(context);
        humanResource = new HumanResourceDelegate(context);
        digitalLibrary = new DigitalLibraryDelegate(context);

        // banner is registered first, so it gets the lowest view type and is the first asked
        // whether it handles each item.
        delegatesManager.addDelegate(banner);
        delegatesManager.addDelegate(function);
        delegatesManager.addDelegate(meet);
        delegatesManager.addDelegate(rank);
        delegatesManager.addDelegate(waiqin);
        delegatesManager.addDelegate(politics);
        delegatesManager.addDelegate(humanResource);
        delegatesManager.addDelegate(digitalLibrary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates pick their item out of the full list by position.
        delegatesManager.onBindViewHolder(getList(), position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getList(), position);
    }

    @Override
    public int getItemCount() {
        // The base class list must be non-null for the count and for the delegate lookups.
        return getList().size();
    }

    @Override
    public void onResume() {
        // Unlike HomeAdapter, the banner delegate receives the lifecycle calls too.
        banner.onResume();
        function.onResume();
        meet.onResume();
        waiqin.onResume();
        politics.onResume();
        rank.onResume();
        humanResource.onResume();
        digitalLibrary.onResume();
    }

    @Override
    public void onStop() {
        banner.onStop();
        function.onStop();
        meet.onStop();
        waiqin.onStop();
        politics.onStop();
        rank.onStop();
        humanResource.onStop();
        digitalLibrary.onStop();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
