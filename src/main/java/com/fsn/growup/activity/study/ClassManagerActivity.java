/*
 * Presents six menu entries for one class and starts a different screen for each. The class name
 * arrives in the "className" extra set by ClassListActivity and becomes the toolbar title. If the
 * extra is missing, null is passed to setToolbar. All six TextViews share this activity as their
 * click listener, and onClick dispatches on the view id to the matching activity class.
 */
package com.fsn.growup.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.activity.mine.ClassCircleActivity;
import com.fsn.growup.activity.mine.CourseProgressActivity;
import com.fsn.growup.activity.mine.InformActivity;
import com.fsn.growup.activity.mine.RemarkActivity;
import com.fsn.growup.activity.mine.WorkActivity;
import com.fsn.growup.base.BaseActivity;

public class ClassManagerActivity extends BaseActivity implements View.OnClickListener{
    private TextView mInform;
    private TextView mWork;
    private TextView mRemark;
    private TextView mLeave;
    private TextView mSchedule;
    private TextView mCircle;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.class_manager_layout;
    }

    @Override
    protected void initializeViews() {
        // Reads the extra under the same key that ClassListActivity writes, so the two strings
        // must stay in step.
        String className = getIntent().getStringExtra("className");
        setToolbar(className);
        mInform = (TextView) findViewById(R.id.inform);
        mInform.setOnClickListener(this);
        mWork = (TextView) findViewById(R.id.work);
        mWork.setOnClickListener(this);
        mRemark = (TextView) findViewById(R.id.remark);
        mRemark.setOnClickListener(this);
        mLeave = (TextView) findViewById(R.id.leave);
        mLeave.setOnClickListener(this);
        mSchedule = (TextView) findViewById(R.id.schedule);
        mSchedule.setOnClickListener(this);
        mCircle = (TextView) findViewById(R.id.circle);
        mCircle.setOnClickListener(this);
    }

    /**
     * Nothing is fetched, and the screen is built entirely from the layout.
     */
    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View view) {
        // Each case starts its target with no extras, so the target screens are not told which
        // class was chosen. An id without a case does nothing.
        switch (view.getId()) {
            case R.id.inform:
                startActivity(new Intent(ClassManagerActivity.this,InformActivity.class));
                break;
            case R.id.work:
                startActivity(new Intent(ClassManagerActivity.this,WorkActivity.class));
                break;
            case R.id.remark:
                startActivity(new Intent(ClassManagerActivity.this,RemarkActivity.class));
                break;
            case R.id.leave:
                startActivity(new Intent(ClassManagerActivity.this,LeaveActivity.class));
                break;
            case R.id.schedule:
                startActivity(new Intent(ClassManagerActivity.this,CourseProgressActivity.class));
                break;
            case R.id.circle:
                startActivity(new Intent(ClassManagerActivity.this,ClassCircleActivity.class));
                break;

        }
    }

    /**
     * Starts SubjectActivity with the given text under "tag", the key that SubjectActivity reads
     * for its toolbar title.
     */
    private void IntentNext(String tag) {
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }
}
