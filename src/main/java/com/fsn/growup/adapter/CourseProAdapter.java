/*
 * Shows courses in a RecyclerView, one course_progress_item row per CourseBean, with its type,
 * detail and return-gold amount. The list is given at construction and can be swapped whole with
 * setData, which redraws every row. Row clicks go to the listener set with setListener, which
 * receives the row's position; while no listener is set, clicks do nothing.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.entity.CourseBean;

import java.util.List;

public class CourseProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CourseBean> dataList;

    private onItemClick mListener;

    public CourseProAdapter(Context context, List<CourseBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference instead of copying items, and notifyDataSetChanged makes every
     * visible row rebind from the new list.
     */
    public void setData(List<CourseBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View commonView = LayoutInflater.from(context).inflate(R.layout.course_progress_item, parent, false);
        return new CommonHolder(commonView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommonHolder commonHolder = (CommonHolder) holder;
        CourseBean bean = dataList.get(position);
        commonHolder.courseType.setText(bean.getCourseType());
        commonHolder.courseDetail.setText(bean.getCourseDetail());
        // The return-gold value sits between fixed leading and trailing text, so a value of 20
        // shows as that prefix, then 20, then the suffix.
        commonHolder.currentPrice.setText("购买即返" + bean.getReturnGold() + "金币");
        // A new click listener is attached on each bind, so a reused row reports the position of
        // the item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    public void setListener(onItemClick listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class CommonHolder extends RecyclerView.ViewHolder {
        TextView courseType, currentPrice, courseDetail;

        public CommonHolder(View itemView) {
            super(itemView);
            courseType = (TextView) itemView.findViewById(R.id.courseTitle);
            currentPrice = (TextView) itemView.findViewById(R.id.courseMoney);
            courseDetail = (TextView) itemView.findViewById(R.id.courseDetail);
        }
    }

    public interface onItemClick {
        void onClick(int pos);
    }
}
