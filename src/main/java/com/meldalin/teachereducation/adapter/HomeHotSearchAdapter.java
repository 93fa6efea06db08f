/*
 * Binds each hot-search entry to a ranked row. The rank shown is the adapter position plus one,
 * the top three ranks get a highlight colour, and a tag icon marks each entry as a class or a
 * video according to relationType.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeHotSearchBean;

import java.util.List;

public class HomeHotSearchAdapter extends BaseQuickAdapter<HomeHotSearchBean, BaseViewHolderHelper> {


    public HomeHotSearchAdapter(List<HomeHotSearchBean> data) {
        super(R.layout.adapter_home_hot_search_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeHotSearchBean item) {
        helper.setText(R.id.tv_num, "" + (helper.getPosition() + 1))
                .setText(R.id.tv_name, item.entryTitle);
        // Positions 0, 1 and 2 (ranks 1 to 3) use color_FE7734, and every later row uses
        // color_A1A5B2.
        helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(helper.getPosition() < 3 ? R.color.color_FE7734 : R.color.color_A1A5B2));
        // A relationType equal to "1" selects the class tag, and any other value selects the video
        // tag.
        helper.setImageResource(R.id.iv_tag,
                StringUtils.checkValSames("1", item.relationType) ?
                        R.mipmap.icon_search_class_tag : R.mipmap.icon_search_video_tag);
    }
}
