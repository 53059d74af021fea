/*
 * Offers six subject tiles and opens SubjectActivity for the tapped one. Each TextView uses this
 * activity as its click listener. onClick matches the view id, reads that view's current text and
 * hands it to IntentNext, which sends it under the "tag" extra. SubjectActivity shows the tag as
 * its toolbar title, so whatever label the layout gives a tile becomes the next screen's heading.
 */
package com.fsn.growup.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;
import com.fsn.growup.base.BaseActivity;

public class StudyActivity extends BaseActivity implements View.OnClickListener{
    private TextView mMathematics;
    private TextView mLanguage;
    private TextView mMusic;
    private TextView mEnglish;
    private TextView mArt;
    private TextView mPhysics;

    @Override
    protected int getCurrentLayoutId() {
        return R.layout.study_layout;
    }

    @Override
    protected void initializeViews() {
        setToolbar("伴学习");
        mMathematics = (TextView) findViewById(R.id.mathematics);
        mMathematics.setOnClickListener(this);
        mLanguage = (TextView) findViewById(R.id.language);
        mLanguage.setOnClickListener(this);
        mMusic = (TextView) findViewById(R.id.music);
        mMusic.setOnClickListener(this);
        mEnglish = (TextView) findViewById(R.id.english);
        mEnglish.setOnClickListener(this);
        mArt = (TextView) findViewById(R.id.art);
        mArt.setOnClickListener(this);
        mPhysics = (TextView) findViewById(R.id.physics);
        mPhysics.setOnClickListener(this);
    }

    /**
     * No request is made here, because the tiles come straight from the layout.
     */
    @Override
    protected void requestRelativeDatas() {

    }

    @Override
    public void onClick(View view) {
        // The label is read at click time, so a label changed at runtime is the one that gets
        // forwarded. An id without a case does nothing.
        switch (view.getId()) {
            case R.id.mathematics:
                String mathematics = mMathematics.getText().toString();
                IntentNext(mathematics);
                break;
            case R.id.language:
                String language = mLanguage.getText().toString();
                IntentNext(language);
                break;
            case R.id.music:
                String music = mMusic.getText().toString();
                IntentNext(music);
                break;
            case R.id.english:
                String english = mEnglish.getText().toString();
                IntentNext(english);
                break;
            case R.id.art:
                String art = mArt.getText().toString();
                IntentNext(art);
                break;
            case R.id.physics:
                String physics = mPhysics.getText().toString();
                IntentNext(physics);
                break;
        }
    }

    /**
     * The "tag" key must match the one SubjectActivity reads in initializeViews.
     */
    private void IntentNext(String tag) {
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }
}
