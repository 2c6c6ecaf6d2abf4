/*
 * Renders a FunctionBean item as a grid of at most eleven of its nested entries followed by one
 * extra "more" entry. Each holder creates a CheeseDynamicAdapter seeded with the delegate's empty
 * mList. refreshView posts a runnable that rebuilds the holder's list and sets it on the adapter.
 * The same FunctionBean type serves both as the row item and as each grid entry.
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
import com.fenmero.almightytreasure.adapter.CheeseDynamicAdapter;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.FunctionBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class FunctionDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private LayoutInflater inflater;
    /**
     * Never filled in this class. It only seeds each holder's adapter before the first posted set
     * call.
     */
    private List<FunctionBean> mList;
    private Context mContext;

    public FunctionDelegate(Context context) {
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Any FunctionBean in the home list matches, including one built as a "more" entry, if
        // such an instance were ever placed there.
        return items.get(position) instanceof FunctionBean;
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
        FunctionBean function = (FunctionBean) items.get(position);
        functionViewHolder.refreshView(function);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Owned by one holder and reused: cleared and rebuilt on every refresh, then handed to the
         * adapter.
         */
        List<FunctionBean> list = new ArrayList<>();
        private MyGridView dynamicGridView;
        private CheeseDynamicAdapter myGridAdapter;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            dynamicGridView = itemView.findViewById(R.id.my_dynamic_grid);
            // The column count comes from the column_count_home integer resource.
            myGridAdapter = new CheeseDynamicAdapter(mContext, mList, mContext.getResources().getInteger(R.integer.column_count_home));
            dynamicGridView.setAdapter(myGridAdapter);
        }

        public void refreshView(FunctionBean function) {
            dynamicGridView.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing first keeps entries from an earlier bind out of the grid.
                    list.clear();
                    // show at most 11 entries, followed by a "more" entry
                    if (function != null && function.getList().size() > 11) {
                        // With 15 entries, the first 11 are copied and then "more" is added,
                        // giving 12 cells.
                        for (int i = 0; i < 11; i++) {
                            list.add(function.getList().get(i));
                        }
                    } else {
                        // With 5 entries, all 5 are copied and "more" is appended, giving 6 cells.
                        // An empty list gives only the "more" cell.
                        for (int i = 0; i < function.getList().size(); i++) {
                            list.add(function.getList().get(i));
                        }
                    }
                    // The "more" entry is added on every refresh, whatever the entry count.
                    FunctionBean more = new FunctionBean();
                    more.setModuleName("更多");
                    // The plus mipmap's resource id is stored through setUrl, not a web address.
                    more.setUrl(R.mipmap.plus);
                    list.add(more);
                    myGridAdapter.set(list);
                }
            });
        }
    }
}
