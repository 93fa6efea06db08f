/*
 * Edits a list of work entries in place: each row shows a numbered heading, two text fields filled
 * from the item and a delete control reported through the item-child click listener. Text watchers
 * copy every change straight back into the bound item's workCompany and workDesc, so the data list
 * holds what the user typed and can be read directly when saving.
 */
package com.meldalin.teachereducation.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserInfoBean;

import java.util.List;

public class UserAddWorksAdapter extends BaseQuickAdapter<UserInfoBean.WorkInfoVOListDTO, BaseViewHolderHelper> {


    public UserAddWorksAdapter(List<UserInfoBean.WorkInfoVOListDTO> data) {
        super(R.layout.activity_user_info_workings_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserInfoBean.WorkInfoVOListDTO item) {
        // The heading number is the layout position plus one, so the first row reads "工作信息1(非必填)".
        helper.setText(R.id.tv_num,"工作信息"+ (helper.getLayoutPosition() +1) + "(非必填)");
        EditText tvInfoCompany = helper.itemView.findViewById(R.id.et_work_company);
        EditText tvInfoDesc = helper.itemView.findViewById(R.id.et_work_desc);

        // Empty values show as an empty field instead of being passed through to setText.
        tvInfoCompany.setText(StringUtils.isNotEmpty(item.workCompany) ? item.workCompany : "");
        tvInfoDesc.setText(StringUtils.isNotEmpty(item.workDesc) ? item.workDesc : "");

        //单位
        tvInfoCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String company = s.toString();
                // This writes into the item captured at bind time, which is why the holder must
                // not be reused for another entry.
                item.workCompany = company;
            }
        });

        //描述
        tvInfoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desc = s.toString();
                item.workDesc = desc;
            }
        });

        helper.addOnClickListener(R.id.tv_delete);

        // Without reuse, each EditText stays tied to one item and its watcher, so typing never
        // lands in a different entry.
        helper.setIsRecyclable(false);
    }
}
