/*
 * Binds one exam question per row in a graded-answer review list: a type label, the question text,
 * an optional picture grid, the options, an optional audio cover and, for wrong answers, the
 * chosen and correct answers with the analysis. Each bind builds new child adapters for the
 * pictures and the options, so nested lists carry no state from row to row. Every view whose
 * visibility depends on the item is reset on each bind, because a recycled holder keeps whatever
 * the previous item set.
 */
package com.meldalin.teachereducation.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.TheoryTestResultBean;

import java.util.List;

/**
 * @Description: 课程考试答案解析 列表
 */
public class CourseTestResultAdapter extends BaseQuickAdapter<TheoryTestResultBean.SubjectListDTO, BaseViewHolderHelper> {

    public CourseTestResultAdapter(List<TheoryTestResultBean.SubjectListDTO> data) {
        super(R.layout.adapter_course_test_result_item,data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TheoryTestResultBean.SubjectListDTO item) {

        // Hidden first so a row recycled from a discussion question stops showing the answer text;
        // only type "3" turns it back on.
        helper.setGone(R.id.tv_content,false);
        // The label is picked by matching subjectType against "1", "2" and "3"; any other value
        // leaves it empty.
        String subjectType = "";//试题类型 1单选 2多选 3讨论
        if(StringUtils.checkValSames(item.subjectType,"1")){
            subjectType = "【单选题】";
        }else if(StringUtils.checkValSames(item.subjectType,"2")){
            subjectType = "【多选题】";
        }else if(StringUtils.checkValSames(item.subjectType,"3")){
            subjectType = "【讨论题】";
            helper.setGone(R.id.tv_content,true);
        }
        helper.setText(R.id.tv_subject_type,subjectType)
                .setText(R.id.tv_desc,item.subjectContent)
                .setText(R.id.tv_content,item.answer);

        //试题图片
        RecyclerView rvGridview3 = helper.itemView.findViewById(R.id.rv_gridview3);
        // The picture grid is filled only when pictures exist. A null or empty list clears
        // whatever adapter the recycled holder last had.
        if( item.subjectPictureList!=null && item.subjectPictureList.size()>0){
            // Three columns share the screen width minus 72dp. For example, on a 1080-pixel screen
            // where dp2px(72) gives 216, each picture is (1080 - 216) / 3 = 288 pixels wide.
            int imgWidth = (ScreenUtils.screenWidthPixel(mContext)-(int)(ScreenUtils.dp2px(72)))/3;
            CourseSkillTaskImgAdapter subjectPictureListAdapter = new CourseSkillTaskImgAdapter(item.subjectPictureList);
            subjectPictureListAdapter.setImgWidth(imgWidth);
            rvGridview3.setLayoutManager(new GridLayoutManager(mContext,3));
            rvGridview3.setAdapter(subjectPictureListAdapter);

            subjectPictureListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });

        }else{
            rvGridview3.setAdapter(null);
        }

        //选项
        RecyclerView rvOptions = helper.itemView.findViewById(R.id.rv_optins);
        // A new options adapter is made on every bind, so the option rows always show this item's
        // optionList.
        CourseResultOptionsAdapter courseResultOptionsAdapter =new CourseResultOptionsAdapter(item.optionList);

        rvOptions.setLayoutManager(new LinearLayoutManager(mContext));
        rvOptions.setAdapter(courseResultOptionsAdapter);

        //音频
        if(StringUtils.isNotEmpty(item.subjectAudioFace)&&StringUtils.isNotEmpty(item.subjectAudio)){
            // The audio block is shown only when both the cover and the audio are non-empty;
            // otherwise it is hidden, so a recycled row drops the previous cover.
            helper.setGone(R.id.fl_video,true);
            helper.setImageRoundUrl(R.id.iv_video_img,item.subjectAudioFace);
        }else{
            helper.setGone(R.id.fl_video,false);
        }

        // Hidden by default and shown only for result "2", so rows answered correctly never show
        // an analysis left over from a recycled holder.
        helper.setGone(R.id.ll_bottom_analysis,false);
        if(StringUtils.checkValSames(item.result,"2")){//2错误
            helper.setGone(R.id.ll_bottom_analysis,true);
            // Answers are joined after the label with "、": correctAnswers ["A","C"] gives
            // "正确答案：A、C", and an empty list leaves just the label.
            String correctAnswers = "正确答案：";
            for (int i = 0; i < item.correctAnswers.size(); i++) {
                if(i==0){
                    correctAnswers = correctAnswers + item.correctAnswers.get(i);

                }else{
                    correctAnswers = correctAnswers + "、"+ item.correctAnswers.get(i);

                }

            }
            String selectAnswer = "你的答案：";
            for (int i = 0; i < item.selectAnswers.size(); i++) {
                if(i==0){
                    selectAnswer = selectAnswer + item.selectAnswers.get(i);

                }else{
                    selectAnswer = selectAnswer + "、"+ item.selectAnswers.get(i);

                }
            }
            helper.setText(R.id.tv_answer_false, selectAnswer)
                    .setText(R.id.tv_answer_true, correctAnswers)
                    .setText(R.id.tv_analysis,item.subjectAnalysis);
        }


    }
}
