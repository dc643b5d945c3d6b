/*
 * Shows a fixed list of notifications in a RecyclerView, taking the list from its constructor or,
 * after recreation, from the fragment arguments. The empty placeholder is hidden when the list has
 * items. The loading indicator is hidden 888 ms after the view is built, whatever the content, and
 * load-more is turned off.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseRecyclerAdapter;
import com.xl.ShuiYuYuan.base.BaseViewHolder;
import com.xl.ShuiYuYuan.base.PaddingStatusBar;
import com.xl.ShuiYuYuan.dao.NotifyData;

import java.util.ArrayList;
import java.util.List;

@PaddingStatusBar
public class MessageFragment extends BaseFragment {

    /**
     * Set by the constructor or by initAllMembersView; initAllView reads its size.
     */
    List<NotifyData> list;

    RecyclerView rvMsg;
    SmartRefreshLayout srl;
    private BaseRecyclerAdapter<NotifyData> adapter;
    private Handler handler;

    /** Used when the system recreates the fragment; the list then comes from its arguments. */
    public MessageFragment() {
    }

    /**
     * Keeps the caller's list by reference and shows it as is; it must not be null, since
     * initAllView calls size() on it. A copy goes into the arguments.
     */
    public MessageFragment(List<NotifyData> list) {
        this.list = list;
        keepArgument("list", new ArrayList<>(list));
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Reads the argument only when the constructor did not supply the list, so a list passed
        // in directly stays the same object.
        if (list == null) {
            list = argument("list");
        }
    }

    @Override
    protected void initAllView(View view) {
        // With an empty list the no-data view stays visible.
        if (list.size() > 0) {
            view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.aiv_loading).setVisibility(View.GONE);
            }
        }, 888);

        rvMsg = view.findViewById(R.id.rv_message);
        srl = view.findViewById(R.id.srl_msg);
        adapter = new BaseRecyclerAdapter<NotifyData>(R.layout.item_notify) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, NotifyData model, int i) {
                holder.text(R.id.tv_notify_title, model.getTitle());
                holder.text(R.id.tv_notify_time, model.getTime());
                holder.text(R.id.tv_notify_content, model.getContent());
            }
        };
        rvMsg.setAdapter(adapter);
        rvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        // The whole list is shown at once; pull-up loading is disabled on the next line because
        // there are no further pages.
        adapter.refresh(list);
        srl.setEnableLoadMore(false);
    }
}
