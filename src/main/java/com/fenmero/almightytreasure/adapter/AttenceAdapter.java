/*
 * Shows one RecyclerView list that holds two kinds of row, split by the public size field. Entries
 * before index size are today's clock-in records, and the rest are clock-in locations.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all compare position with size. So the
 * caller must fill list with the records first, then the locations, and set size to the number of
 * records. Location rows format the measured distance and use a highlighted style when it is under
 * the allowed clock-in distance.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.AttendRecord;
import com.fenmero.almightytreasure.model.bean.BaseBean;

import java.util.List;

public class AttenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private List<BaseBean> list;
    /**
     * Count of leading TodayRecordsBean entries. It starts at 0, so until a caller sets it every
     * row is a location row. Items below this index are cast to TodayRecordsBean and the others to
     * ClockInInfosBean, so a size that does not match the list contents throws ClassCastException
     * during binding.
     */
    public int size;

    public AttenceAdapter(Context context, List<BaseBean> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ONE is inflated into RecordViewHolder and TYPE_TWO into LocationViewHolder.
        // getItemViewType only yields these two, so the null return is never reached through it.
        if (viewType == TYPE_ONE) {
            return new RecordViewHolder(mLayoutInflater.inflate(R.layout.item_mobile_attence_one, parent, false));
        } else if (viewType == TYPE_TWO) {
            return new LocationViewHolder(mLayoutInflater.inflate(R.layout.item_mobile_attence, parent, false));
        }
        // Only reachable for a view type other than TYPE_ONE or TYPE_TWO.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            LocationViewHolder locationHolder = (LocationViewHolder) holder;
            // The holder type came from the same size comparison, so this normally holds. If size
            // changed after the holder was created, the recycled row keeps its old text.
            if (position >= size) {
                AttendRecord.DataBean.ClockInInfosBean bean = (AttendRecord.DataBean.ClockInInfosBean) list.get(position);
                locationHolder.tvAddr.setText(bean.getClockInAddress() == null ? "" : bean.getClockInAddress());
                String clockInPosition = bean.getClockInPosition() == null ? "" : bean.getClockInPosition();
                // Position text longer than 15 characters is cut to its first 15 plus "...". A
                // 20-character position shows 15 characters and the ellipsis.
                locationHolder.tvTime.setText(clockInPosition.length() > 15 ? (clockInPosition.substring(0, 15) + "...") : clockInPosition);
                // Values above 1000 are shown in kilometres with two decimals, so 1534 becomes
                // "1.53km". Exactly 1000 stays in metres as "1000m".
                if (bean.getActualDistence() > 1000) {
                    locationHolder.tvDistance.setText("距离" + String.format("%.2f", bean.getActualDistence() / 1000d) + "km");
                } else {
                    locationHolder.tvDistance.setText("距离" + bean.getActualDistence() + "m");
                }
                // Strictly closer than the allowed clock-in distance counts as inside, and an
                // equal distance takes the grey branch. Both branches set every styled property,
                // so a recycled row never keeps the other branch's look.
                if (bean.getActualDistence() < bean.getClockInDistence()) {
                    locationHolder.img.setVisibility(View.VISIBLE);
                    locationHolder.tvDistance.setBackgroundResource(R.drawable.bg_short);
                    locationHolder.tvDistance.setTextColor(Color.parseColor("#FF8A00"));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.local_orange);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first, here to its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    locationHolder.tvAddr.setCompoundDrawables(drawable, null, null, null);
                } else {
                    locationHolder.tvDistance.setBackgroundResource(R.drawable.bg_long);
                    locationHolder.tvDistance.setTextColor(Color.parseColor("#CCCCCC"));
                    locationHolder.img.setVisibility(View.INVISIBLE);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.local);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    locationHolder.tvAddr.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            if (position < size) {
                AttendRecord.DataBean.TodayRecordsBean bean = (AttendRecord.DataBean.TodayRecordsBean) list.get(position);
                recordHolder.tvAddr.setText(bean.getClockInAddress() == null ? "" : bean.getClockInAddress());
                String clockInTime = bean.getClockInTime() == null ? "" : bean.getClockInTime();
                // Shows the fixed label prefix followed by the clock-in time, or only the prefix
                // when the time is null.
                recordHolder.tvTime.setText("上次打卡时间 " + clockInTime);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With size 2 and five items, positions 0 and 1 get TYPE_ONE and positions 2 to 4 get
        // TYPE_TWO.
        return position < size ? TYPE_ONE : TYPE_TWO;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvDistance;
        private ImageView img;
        private TextView tvAddr;

        public LocationViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvAddr;

        public RecordViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }
}
