/*
 * Binds a list of CourseInfo entries to course_item rows in a RecyclerView. onCreateViewHolder
 * inflates a row and CourseHolder looks up its six views once, then onBindViewHolder fills them
 * from the entry at the same position and sets a click listener. A click starts
 * CourseDetailActivity with the course id under the "id" extra. The list given to the constructor
 * is the one read on every bind and count, so changes to it show only after the owner notifies the
 * adapter.
 */
package com.fsn.growup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.study.CourseDetailActivity;
import com.fsn.growup.entity.CourseInfo;
import com.fsn.growup.helper.GlideImageLoader;

import java.util.List;

/**
 * 精选课程列表：每行一门课程（与机构课程列表同样的内容），点击按课程 id 打开课程详情
 */
public class HomeRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference as passed, not a copy; getItemCount and onBindViewHolder
     * both read it directly.
     */
    private List<CourseInfo> dataList;

    public HomeRecycleItemAdapter(Context context, List<CourseInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false lets the row take its layout params from the
        // RecyclerView without attaching it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
        return new CourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only CourseHolder instances, whatever
        // the view type.
        CourseHolder courseHolder = (CourseHolder) holder;
        final CourseInfo bean = dataList.get(position);
        courseHolder.name.setText(bean.getCourseName());
        courseHolder.intro.setText("简介" + bean.getCourseIntro());
        courseHolder.currentPrice.setText("现价¥" + bean.getCurrectPrice());
        // setFlags replaces every paint flag at once, so ANTI_ALIAS_FLAG is included to keep text
        // smoothing alongside the strike-through line.
        courseHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        courseHolder.originalPrice.setText("原价¥" + bean.getOriginalPrice());
        courseHolder.gold.setText("伴学币" + bean.getGold());
        GlideImageLoader.loadImageWithString(context, bean.getCourseImg(), courseHolder.img);
        // A new listener is set on each bind so a recycled row opens the course it now shows, not
        // the one it held before; bean is final so the anonymous class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // Only the id goes into the intent, under the key "id"; none of the other fields
                // bound above are passed.
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class CourseHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView intro;
        TextView currentPrice;
        TextView originalPrice;
        TextView gold;

        public CourseHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.courseImg);
            name = itemView.findViewById(R.id.courseName);
            intro = itemView.findViewById(R.id.courseIntro);
            currentPrice = itemView.findViewById(R.id.currentPrice);
            originalPrice = itemView.findViewById(R.id.originalPrice);
            gold = itemView.findViewById(R.id.gold);
        }
    }
}
