/*
 * Shows one tab of module groups passed through the fragment arguments by newInstance. onCreate
 * reads the parcelled group list, and initData hands that list, with the module-type string, to
 * MoreMenuAdapter inside a vertical RecyclerView. EventBus events update the matching module's
 * status in the same list and redraw the adapter, so the data and the grids stay in step.
 */
package com.fenmero.almightytreasure.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.MoreMenuAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuFragmentAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuTypeBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多应用的一页: the module groups of one tab, each a title and a grid. "list_modul" grids open
 * the modules; "eidt_modul" grids add or remove them, and follow the edits EditApplicationActivity
 * reports.
 */
public class MoreFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and the reads in onCreate and initData.
     */
    private static final String ARG_MODULES = "modules";
    private static final String ARG_MODULE_TYPE = "module_type";

    /**
     * Passed to the adapter as this same instance, so status edits made here show after a notify.
     */
    private ArrayList<MoreMenuTypeBean.MoreModuleBoEntity> modules;
    private MoreMenuAdapter adapter;

    /**
     * The arguments bundle is the only way the groups and type reach the fragment, so use this
     * factory to create it.
     */
    public static MoreFragment newInstance(ArrayList<MoreMenuTypeBean.MoreModuleBoEntity> modules, String moduleType) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MODULES, modules);
        args.putString(ARG_MODULE_TYPE, moduleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView and initData need the list.
        modules = getArguments().getParcelableArrayList(ARG_MODULES);
    }

    @Override
    public int getChildView() {
        return R.layout.fragment_more;
    }

    @Override
    public void initData() {
        RecyclerView recyclerView = findView(R.id.more_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MoreMenuAdapter(R.layout.item_more_menu, modules);
        // The module type chooses how the adapter draws and handles its cells.
        adapter.setModuleType(getArguments().getString(ARG_MODULE_TYPE));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoadData() {

    }

    /**
     * An icon was added ("1") or removed ("2") in the edited home menu: its cell here shows the
     * matching minus or plus sign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreMenuFragmentAttrBean event) {
        // Every module with the event's code is updated, across all groups, not just the first
        // match.
        for (MoreMenuTypeBean.MoreModuleBoEntity group : modules) {
            for (MoreMenuAttrBean module : group.getModule()) {
                // getModuleCode must not be null for any module, since equals is called on it.
                if (module.getModuleCode().equals(event.getModuleCode())) {
                    module.setModuleStatus(event.getModuleStatus());
                }
            }
        }
        // An event can arrive after onCreate registers the fragment but before initData builds the
        // adapter; the list is still updated, and the adapter reads it once created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
