package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

/**
 * A title bar with a back button over a content fragment.
 */
public class TitleFragment extends BaseFragment {

    private final Fragment content;
    private String title;

    /**
     * Used when the system recreates the fragment: the title then comes from its arguments and
     * the content fragment is restored as its child.
     */
    public TitleFragment() {
        content = null;
    }

    public TitleFragment(Fragment content, String title) {
        this.content = content;
        this.title = title;
        keepArgument("title", title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_title;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        title = argument("title");
    }

    @Override
    protected void initAllView(View view) {
        StatusBarUtil.setPaddingSmart(mContext, view.findViewById(R.id.rl_title));
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(v -> EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_BACK, "")));
        if (content != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, content).commit();
        }
    }
}
