// Stand-in for the BottomTabBar view of the com.hjm:BottomTabBar library: a content area above a
// row of tabs (icon + name), each tab showing one androidx Fragment. Written from its callers.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int position, String name);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final FrameLayout mContainer;
    private final View mDivider;
    private final LinearLayout mTabs;
    private final List<Tab> mTabList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private OnTabChangeListener mListener;
    private int mCurrent = -1;

    private static class Tab {
        String name;
        int selectedIcon;
        int normalIcon;
        Class<? extends Fragment> fragmentClass;
        Fragment fragment;
        ImageView icon;
        TextView text;
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        mContainer.setId(View.generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class<? extends Fragment> fragmentClass) {
        final Tab tab = new Tab();
        tab.name = name;
        tab.selectedIcon = selectedIcon;
        tab.normalIcon = normalIcon;
        tab.fragmentClass = fragmentClass;

        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = dp(4);
        item.setPadding(0, pad, 0, pad);
        tab.icon = new ImageView(getContext());
        item.addView(tab.icon, new LayoutParams(dp(24), dp(24)));
        tab.text = new TextView(getContext());
        tab.text.setText(name);
        tab.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.addView(tab.text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTabs.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        final int position = mTabList.size();
        mTabList.add(tab);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mCurrent) {
                    select(position);
                    if (mListener != null) {
                        mListener.onTabChange(position, tab.name);
                    }
                }
            }
        });

        if (position == 0) {
            select(0);
        } else {
            tab.icon.setImageResource(normalIcon);
            tab.text.setTextColor(COLOR_NORMAL);
        }
        return this;
    }

    public BottomTabBar isShowDivider(boolean showDivider) {
        mDivider.setVisibility(showDivider ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
        return this;
    }

    private void select(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mTabList.size(); i++) {
            Tab tab = mTabList.get(i);
            boolean selected = i == position;
            tab.icon.setImageResource(selected ? tab.selectedIcon : tab.normalIcon);
            tab.text.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            if (selected) {
                if (tab.fragment == null) {
                    // A fragment kept by the FragmentManager across a restore is reused.
                    tab.fragment = mFragmentManager.findFragmentByTag(tab.name);
                }
                if (tab.fragment == null) {
                    tab.fragment = mFragmentManager.getFragmentFactory()
                            .instantiate(getContext().getClassLoader(), tab.fragmentClass.getName());
                    transaction.add(mContainer.getId(), tab.fragment, tab.name);
                } else {
                    transaction.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                transaction.hide(tab.fragment);
            }
        }
        transaction.commit();
        mCurrent = position;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
