/*
 * Detail screen for one SzData station. The model constructor keeps the station in the field and
 * in the arguments. initAllMembersView reads it back from the arguments, so a fragment rebuilt
 * through the empty constructor shows the same station. initAllView fills one text view per field
 * and appends each reading's unit, and the back arrow posts EVENT_BACK.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.dao.SzData;
import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

/**
 * One water-quality station's values with their units.
 */
public class SzInfoFragment extends BaseFragment {

    private SzData model;

    /** Used when the system recreates the fragment; model then comes from its arguments. */
    public SzInfoFragment() {
    }

    public SzInfoFragment(SzData model) {
        this.model = model;
        keepArgument("model", model);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_sz_info;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // BaseFragment runs this before initAllView, which needs model; with no arguments,
        // requireArguments throws.
        model = argument("model");
    }

    @Override
    protected void initAllView(View view) {
        StatusBarUtil.setPaddingSmart(mContext, view.findViewById(R.id.rl_title));
        view.findViewById(R.id.back).setOnClickListener(v -> EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_BACK, "")));
        text(view, R.id.tv_name, model.getName());
        text(view, R.id.tv_w_type, model.getwType());
        text(view, R.id.tv_time, model.getTime());
        text(view, R.id.tv_sf, model.getSf());
        text(view, R.id.tv_ly, model.getLy());
        text(view, R.id.tv_sw, model.getSw() + " ℃");
        // pH has no unit, so only the number is shown; float concatenation prints a reading of 7
        // as "7.0".
        text(view, R.id.tv_ph, model.getPh() + "");
        text(view, R.id.tv_rjy, model.getRjy() + " mg/L");
        text(view, R.id.tv_ddl, model.getDdl() + " μS/cm");
        text(view, R.id.tv_ntu, model.getNtu() + " NTU");
        text(view, R.id.tv_gmsy, model.getGmsy() + " mg/L");
        text(view, R.id.tv_ad, model.getAd() + " mg/L");
        text(view, R.id.tv_zl, model.getZl() + " mg/L");
    }

    private static void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
