/*
 * Binds each skill task row to its name, a rounded cover image and a tag icon chosen from the
 * task's learnLevel code.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVDetailBean;

import java.util.List;

public class CVKillsImgAdapter extends BaseQuickAdapter<CVDetailBean.ChildrenDTO, BaseViewHolderHelper> {
    public CVKillsImgAdapter(List<CVDetailBean.ChildrenDTO> data) {
        super(R.layout.adapter_skills_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVDetailBean.ChildrenDTO item) {
        helper.setText(R.id.tv_skills_name,item.taskName);
        helper.setImageRoundUrl(R.id.iv_skills_img,item.taskAudioFace);

        // This default covers level "1" and also any code outside "1" to "5", so every row gets a
        // tag icon.
        int resId= R.mipmap.icon_skills_tag_wzw;
        String learnLevel=item.learnLevel;
        // The branches exclude each other, so their order does not change the result. For example,
        // "4" always picks the sl tag.
        if (StringUtils.checkValSames("1",learnLevel)){
            resId= R.mipmap.icon_skills_tag_wzw;
        }else if (StringUtils.checkValSames("3",learnLevel)){
            resId= R.mipmap.icon_skills_tag_yb;
        }else if (StringUtils.checkValSames("2",learnLevel)){
            resId= R.mipmap.icon_skills_tag_zw;
        }else if (StringUtils.checkValSames("4",learnLevel)){
            resId= R.mipmap.icon_skills_tag_sl;
        }else if (StringUtils.checkValSames("5",learnLevel)){
            resId= R.mipmap.icon_skills_tag_jt;
        }

        helper.setImageResource(R.id.iv_skills_tag,resId);
    }
}
