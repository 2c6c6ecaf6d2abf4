/*
 * Renders an AcquisitionclipBean item as a title above a grid of ModelBean entries. Each holder
 * creates a FolderAdapter seeded with the delegate's empty mList, using the column count from the
 * column_count_home resource. On bind, refreshView posts a runnable that sets the title and hands
 * the holder's own refilled list to the adapter.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.FolderAdapter;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.AcquisitionclipBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.ModelBean;
import com.fenmero.almightytreasure.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class FolderDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private LayoutInflater inflater;
    /**
     * This class never adds to this list. It only seeds each new FolderAdapter, which stays empty
     * until the holder's first posted set call.
     */
    private List<AcquisitionclipBean> mList;
    private Context mContext;

    public FolderDelegate(Context context) {
        // Throws ClassCastException unless the context is a BaseActivity.
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof AcquisitionclipBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FolderViewHolder(
                inflater.inflate(R.layout.item_zhanye_folder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        AcquisitionclipBean folderBean = (AcquisitionclipBean) items.get(position);
        folderViewHolder.refreshView(folderBean);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Owned by one holder and reused across binds. It is cleared and refilled on every
         * refresh, so the adapter is handed the same list instance each time.
         */
        List<ModelBean> list = new ArrayList<>();
        private MyGridView dynamicGridView;
        private FolderAdapter myGridAdapter;
        private TextView tvTitle;

        public FolderViewHolder(View itemView) {
            super(itemView);
            dynamicGridView = itemView.findViewById(R.id.my_dynamic_grid);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // The column count comes from an integer resource, so it can differ per resource
            // qualifier without a code change.
            myGridAdapter = new FolderAdapter(mContext, mList, mContext.getResources().getInteger(R.integer.column_count_home));
            dynamicGridView.setAdapter(myGridAdapter);
        }

        public void refreshView(AcquisitionclipBean bean) {
            dynamicGridView.post(new Runnable() {
                @Override
                public void run() {
                    // A null title becomes empty text. This way a recycled holder doesn't keep
                    // showing the title of the bean it was last bound to.
                    tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
                    list.clear();
                    // A null model falls back to an empty list. The grid then shows nothing
                    // instead of addAll throwing on null.
                    list.addAll(bean.getModel() == null ? new ArrayList<ModelBean>() : bean.getModel());
                    myGridAdapter.set(list);
                }
            });
        }
    }
}
