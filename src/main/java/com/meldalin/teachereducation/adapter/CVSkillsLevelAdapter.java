/*
 * Shows each skill catalog with its item count and up to four colored per-level counts. convert
 * walks the level entries and fills four text/visibility pairs, one per text view. getStrText
 * turns each entry's level code and number into an HTML label. The text views are then filled
 * through Html.fromHtml, and each one is shown or removed by its flag.
 */
package com.meldalin.teachereducation.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVDetailBean;

import java.util.List;

public class CVSkillsLevelAdapter extends BaseQuickAdapter<CVDetailBean.MenuDTO, BaseViewHolderHelper> {
    public CVSkillsLevelAdapter(List<CVDetailBean.MenuDTO> data) {
        super(R.layout.adapter_cv_skills_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVDetailBean.MenuDTO item) {

        // The title is the catalog name followed by childrenNum and the 个 suffix in parentheses.
        helper.setText(R.id.tv_name,item.catelogName+"("+item.childrenNum+"个)");
        // All four texts start empty and all four flags start false, so an item with no level
        // entries shows none of the level views.
        String jingtongTxt = "";
        boolean jingtongShow = false;
        String shulianShow ="";
        boolean isShulianVisible = false;
        String yibanTextShow ="";
        boolean yibanVisible = false;
        String zhangwoTxt = "";
        boolean zhangwoVisible = false;

        // Only the first four level entries are shown, one per text view
        if(item.skillLevelNumVOS!=null && item.skillLevelNumVOS.size()>0){
            List<CVDetailBean.SkillLevelNumVOSDTO> skillLevelNumVOS =item.skillLevelNumVOS;

                // Each step sets all four flags, so the final flags come from the last index
                // reached. One entry shows only the first view, two entries show the first two,
                // three show the first three, and four or more show all four. Indexes from 4
                // upward change nothing.
                for (int i = 0; i <skillLevelNumVOS.size(); i++) {
                    if(i==0){
                        jingtongTxt=getStrText(skillLevelNumVOS, i);
                        jingtongShow=true;
                        isShulianVisible=false;
                        yibanVisible=false;
                        zhangwoVisible=false;
                    }else if (i==1){
                        jingtongShow=true;
                        shulianShow=getStrText(skillLevelNumVOS, i);
                        isShulianVisible=true;
                        yibanVisible=false;
                        zhangwoVisible=false;
                    }else if (i==2){
                        jingtongShow=true;
                        isShulianVisible=true;
                        yibanVisible=true;
                        yibanTextShow=getStrText(skillLevelNumVOS, i);
                        zhangwoVisible=false;
                    }else if (i==3){
                        zhangwoVisible=true;
                        isShulianVisible=true;
                        jingtongShow=true;
                        yibanVisible=true;
                        zhangwoTxt=getStrText(skillLevelNumVOS, i);
                    }
                }

        }

        // Html.fromHtml turns the font tags into colored spans, and an empty string gives empty
        // text.
        helper.setText(R.id.tv_jingtong,Html.fromHtml(jingtongTxt))
                .setText(R.id.tv_shulian,Html.fromHtml(shulianShow))
                .setText(R.id.tv_yiban,Html.fromHtml(yibanTextShow))
                .setText(R.id.tv_zhangwo,Html.fromHtml(zhangwoTxt));

        // Each flag goes to setGone for its view: true shows the view and false removes it from
        // the layout.
        helper.setGone(R.id.tv_jingtong,jingtongShow).setGone(R.id.tv_shulian,isShulianVisible)
                .setGone(R.id.tv_yiban,yibanVisible).setGone(R.id.tv_zhangwo,zhangwoVisible);

    }

    /**
     * Builds the label for entry i from its learnLevel code and num. Level "4" with num 7 gives a
     * label whose "7个" is wrapped in a #FF7A00 font tag. Codes "1" and "2" use the same gray, and
     * any other code returns an empty string.
     */
    private static String getStrText(List<CVDetailBean.SkillLevelNumVOSDTO> skillLevelNumVOS, int i) {
        String jingtongTxt;
        String learnLevel = skillLevelNumVOS.get(i).learnLevel;
        if (StringUtils.checkValSames("1", learnLevel)){
            jingtongTxt="未掌握：<font color=\"#525666\">"+skillLevelNumVOS.get(i).num+"个</font>";
        }else if (StringUtils.checkValSames("2", learnLevel)){
            jingtongTxt ="掌握：<font color=\"#525666\">"+skillLevelNumVOS.get(i).num+"个</font>";
        }else if (StringUtils.checkValSames("3", learnLevel)){
            jingtongTxt = "一般：<font color=\"#297CFF\">"+skillLevelNumVOS.get(i).num+"个</font>";
        }else if (StringUtils.checkValSames("4", learnLevel)){
            jingtongTxt = "熟练：<font color=\"#FF7A00\">"+skillLevelNumVOS.get(i).num+"个</font>";
        }else if (StringUtils.checkValSames("5", learnLevel)){
            jingtongTxt = "精通：<font color=\"#00C454\">"+skillLevelNumVOS.get(i).num+"个</font>";
        }else {
            jingtongTxt="";
        }
        return jingtongTxt;
    }
}
