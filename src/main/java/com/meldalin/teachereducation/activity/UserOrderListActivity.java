/*
 * Shows the user's orders as five tabs, each a UserOrderListFragment set up with a different
 * order-type string. A RadioGroup chooses the tab and drives a NoScrollViewPager. The index of
 * each fragment in the fragments list must match the index that the radio-button switch assigns.
 * initView builds the fragments, wires the radio group and the adapter, then checks the "all"
 * button to show page 0.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CustomBaseFragmentAdapter;
import com.meldalin.teachereducation.fragment.UserOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单列表
 */
public class UserOrderListActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;

    /**
     * Index order is the contract shared with the radio switch: 0 all, 1 rb_over, 2 rb_pay, 3
     * rb_cancel, 4 rb_closed.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    // 当前选中的页签下标
    private int tabSelectedNum = 0;

    /**
     * The fragments are kept in fields as well as in the list. Only the list is passed to the
     * adapter.
     */
    private UserOrderListFragment allFragment;
    private UserOrderListFragment payFragment;
    private UserOrderListFragment overFragment;
    private UserOrderListFragment cancelFragment;
    private UserOrderListFragment closedFragment;
    private CustomBaseFragmentAdapter fragmentAdapter;
    private FragmentManager fragmentManager;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的订单");

        allFragment = new UserOrderListFragment();
        // An empty order type is set for the first tab, which is tied to rb_all. The other tabs
        // each get their own type string.
        allFragment.setOrderType("");
        fragments.add(0, allFragment);

        overFragment = new UserOrderListFragment();
        overFragment.setOrderType("12");
        fragments.add(1, overFragment);

        payFragment = new UserOrderListFragment();
        payFragment.setOrderType("11");
        fragments.add(2, payFragment);

        cancelFragment = new UserOrderListFragment();
        cancelFragment.setOrderType("14");
        fragments.add(3, cancelFragment);

        closedFragment = new UserOrderListFragment();
        closedFragment.setOrderType("15");
        fragments.add(4, closedFragment);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int rbtn_id) {
                // An ID outside these five cases leaves tabSelectedNum unchanged, so the pager
                // reselects the page it already shows.
                switch (rbtn_id) {
                    case R.id.rb_all:
                        tabSelectedNum = 0;
                        break;
                    case R.id.rb_over:
                        tabSelectedNum = 1;
                        break;
                    case R.id.rb_pay:
                        tabSelectedNum = 2;
                        break;
                    case R.id.rb_cancel:
                        tabSelectedNum = 3;
                        break;
                    case R.id.rb_closed:
                        tabSelectedNum = 4;
                        break;
                }
                // Tab changes come only from the radio group, and the pager is then moved to the
                // matching page.
                viewPager.setCurrentItem(tabSelectedNum);
                viewPager.requestLayout();
            }
        });
        fragmentManager = getSupportFragmentManager();
        fragmentAdapter = new CustomBaseFragmentAdapter(fragmentManager);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The fragment list is handed over after setAdapter. Because it is the same list filled
        // above, indexes 0 to 4 map to the five tabs.
        fragmentAdapter.setFragments(fragments);
        viewPager.requestLayout();
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(0);
        // Checking rb_all fires the listener above, which sets tabSelectedNum to 0 and shows page
        // 0 again.
        radioGroup.check(R.id.rb_all);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        // The listener is bound only to the back icon, so this check always passes and the screen
        // closes.
        if (view.getId()==R.id.iv_title_left){
            finish();
        }
    }

    @Override
    protected void loadData() {

    }
}
