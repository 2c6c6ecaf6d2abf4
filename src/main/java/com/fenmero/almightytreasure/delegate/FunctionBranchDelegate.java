/*
 * Renders a FunctionBranch item as a grid backed by CheeseBranchAdapter. Each holder creates its
 * adapter with the column_count_home column count and no initial data. refreshView posts a
 * runnable that passes the bean's list to the adapter once the grid's queue runs it.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.CheeseBranchAdapter;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.FunctionBranch;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.widget.MyGridView;

import java.util.List;

public class FunctionBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private LayoutInflater inflater;
    private Context mContext;

    public FunctionBranchDelegate(Context context) {
        // Only a BaseActivity is accepted; any other Context fails the cast.
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Only FunctionBranch items reach this delegate's holders, so the cast in onBindViewHolder
        // cannot fail for items accepted here.
        return items.get(position) instanceof FunctionBranch;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FunctionViewHolder(
                inflater.inflate(R.layout.item_home_function, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
        FunctionBranch functions = (FunctionBranch) items.get(position);
        functionViewHolder.refreshView(functions);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        private MyGridView dynamicGridView;
        private CheeseBranchAdapter myGridAdapter;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            dynamicGridView = itemView.findViewById(R.id.my_dynamic_grid);
            // Unlike the other grid delegates, this adapter gets no list at construction. Data
            // arrives only through set.
            myGridAdapter = new CheeseBranchAdapter(mContext, mContext.getResources().getInteger(R.integer.column_count_home));
            dynamicGridView.setAdapter(myGridAdapter);
        }

        public void refreshView(FunctionBranch function) {
            // The update runs after the bind returns. If a holder is rebound before the first
            // runnable runs, both run in order, and the later bean's list is what remains.
            dynamicGridView.post(new Runnable() {
                @Override
                public void run() {
                    // The list from getList is handed over as is, with no null check and no copy
                    // made in this class.
                    myGridAdapter.set(function.getList());
                }
            });
        }
    }
}
