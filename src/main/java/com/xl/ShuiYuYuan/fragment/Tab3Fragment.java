/*
 * Shows a list of measurement readings fetched by a POST request and rebuilt on each
 * pull-to-refresh. refresh asks for page 1 with a page size of 60. On success it clears `list`,
 * turns each positional row of "tbody" into an SzData, passes the list to the adapter, and ends
 * both the loading view and the refresh indicator. Each bound row prints its numeric fields with
 * units. A tap on a row adds an SzInfoFragment for that row over fl_top, on the back stack.
 * Load-more is switched off, so only the initial call and pull-to-refresh trigger requests.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseRecyclerAdapter;
import com.xl.ShuiYuYuan.base.BaseViewHolder;
import com.xl.ShuiYuYuan.base.PaddingStatusBar;
import com.xl.ShuiYuYuan.dao.SzData;
import com.xl.ShuiYuYuan.network.RequestCallBack;
import com.xl.ShuiYuYuan.network.RetrofitRequest;

import java.util.ArrayList;
import java.util.List;

@PaddingStatusBar
public class Tab3Fragment extends BaseFragment {

    private SmartRefreshLayout srl;
    RecyclerView rvSz;
    /**
     * Row adapter built from item_sz; it receives the same `list` object each time refresh
     * succeeds.
     */
    private BaseRecyclerAdapter<SzData> adapter;
    /**
     * Reused across refreshes: it is cleared and refilled in place rather than replaced.
     */
    private List<SzData> list;
    private RelativeLayout aivLoading;

    @Override
    protected void initAllView(View view) {
        rvSz = view.findViewById(R.id.rv_tab3);
        srl = view.findViewById(R.id.srl_tab3);
        list = new ArrayList<>();
        aivLoading = view.findViewById(R.id.aiv_loading);
        adapter = new BaseRecyclerAdapter<SzData>(R.layout.item_sz) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, SzData model, int position) {
                // The listener is set on every bind and captures this row's model, so a recycled
                // view opens the item it currently shows.
                holder.setClickListener(R.id.rl_sz, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Animations apply both to adding and to popping the back stack; because
                        // of addToBackStack, Back removes the detail fragment again.
                        getMActivity()
                                .getSupportFragmentManager()
                                .beginTransaction()
                                // 设置 Fragment 进入和退出时候的动画效果
                                .setCustomAnimations(
                                        R.anim.v_fragment_enter, // 进入时候的动画
                                        R.anim.v_fragment_exit,   // 退出时候的动画
                                        R.anim.v_fragment_enter, // 进入时候的动画
                                        R.anim.v_fragment_exit   // 退出时候的动画
                                )
                                .add(R.id.fl_top, new SzInfoFragment(model), "login")
                                .addToBackStack(null)
                                .commit();
                    }
                });
                // Numbers go through string concatenation, so a value of 25.0 prints as "25.0 ℃";
                // the value on the next line gets no unit.
                holder.text(R.id.tv_sw, model.getSw() + " ℃");
                holder.text(R.id.tv_ph, model.getPh() + "");
                holder.text(R.id.tv_rjy, model.getRjy() + " mg/L");
                holder.text(R.id.tv_ddl, model.getDdl() + " μS/cm");
                holder.text(R.id.tv_ntu, model.getNtu() + " NTU");
                holder.text(R.id.tv_gmsy, model.getGmsy() + " mg/L");
                holder.text(R.id.tv_ad, model.getAd() + "mg/L");
                holder.text(R.id.tv_zl, model.getZl() + "mg/L");
                holder.text(R.id.tv_name, model.getName());
                holder.text(R.id.tv_w_type, model.getwType());
                holder.text(R.id.tv_time, model.getTime());

            }
        };
        rvSz.setAdapter(adapter);
        rvSz.setLayoutManager(new LinearLayoutManager(mContext));
        // Loads once on creation, before the refresh listener below is attached.
        refresh();

        srl.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
        // Load-more is disabled, so the listener below is never triggered by a gesture.
        srl.setEnableLoadMore(false);
        srl.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });

    }

    private void refresh() {
        // Every call requests PageIndex 1 with PageSize 60, so a refresh always replaces the list
        // with the first page.
        RetrofitRequest.create("http://106.37.208.243:8068/GJZ/Ajax/Publish.ashx")
                .add("PageSize", 60)
                .add("action", "getRealDatas")
                .add("PageIndex", 1)
                .postSz(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        // Cleared first so that a refresh replaces the list instead of appending
                        // to it.
                        list.clear();
                        JSONObject jo = JSON.parseObject(bean);
                        // Each entry of "tbody" is itself a positional array. Columns are read by
                        // index in the order the setters below expect; column 7 is not shown.
                        JSONArray ja = jo.getJSONArray("tbody");
                        for (int i = 0; i < ja.size(); i++) {
                            JSONArray json = ja.getJSONArray(i);
                            // Column 3 acts as a row filter: a row with null there adds nothing,
                            // and the loop goes on to the next row.
                            String time = json.getObject(3, String.class);
                            if (time != null) {
                                SzData szData = new SzData();
                                szData.setSf(szData.getValue(json.getObject(0, String.class)));
                                szData.setLy(szData.getValue(json.getObject(1, String.class)));
                                szData.setName(szData.getValue(json.getObject(2, String.class)));
                                szData.setTime(szData.getValue(json.getObject(3, String.class)));
                                szData.setwType(szData.getValue(json.getObject(4, String.class)));
                                // If getValue yields text that parseFloat cannot read, it throws.
                                // onSuccess then stops before adapter.refresh, and the loading
                                // view and refresh indicator are left as they were.
                                szData.setSw(Float.parseFloat(szData.getValue(json.getObject(5, String.class))));
                                szData.setPh(Float.parseFloat(szData.getValue(json.getObject(6, String.class))));
                                szData.setRjy(Float.parseFloat(szData.getValue(json.getObject(8, String.class))));
                                szData.setDdl(Float.parseFloat(szData.getValue(json.getObject(9, String.class))));
                                szData.setNtu(Float.parseFloat(szData.getValue(json.getObject(10, String.class))));
                                szData.setGmsy(Float.parseFloat(szData.getValue(json.getObject(11, String.class))));
                                szData.setAd(Float.parseFloat(szData.getValue(json.getObject(12, String.class))));
                                szData.setZl(Float.parseFloat(szData.getValue(json.getObject(13, String.class))));
                                list.add(szData);
                            }
                        }
                        adapter.refresh(list);
                        aivLoading.setVisibility(View.GONE);
                        // Ends the pull-to-refresh animation as a success after a 500 ms delay.
                        srl.finishRefresh(500);
                    }

                    @Override
                    public void onError() {
                        // On failure the loading view goes, the refresh indicator ends as failed
                        // and the user is told; the list keeps what it showed.
                        Log.e("106.37.208.243:8068", "错误");
                        aivLoading.setVisibility(View.GONE);
                        srl.finishRefresh(false);
                        ToastUtils.show("加载失败");
                    }
                });
    }

    private void loadMore() {
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }
}
