/*
 * Runs an eco check-in screen. One card opens the bundled hb.html in WebActivity. Tapping the
 * check-in row shows a wait dialog for 800 ms, then a success message, and stores the checked flag
 * and an incremented count in the USER_SP preferences. refresh reads both values back into the
 * labels when the view is built and after each save.
 */
package com.xl.ShuiYuYuan.fragment;

import static com.xl.ShuiYuYuan.base.Constant.USER_SP;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.WebActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.PaddingStatusBar;
import com.xl.ShuiYuYuan.utils.DialogUtils;
import com.xl.ShuiYuYuan.utils.PrefsUtils;

@PaddingStatusBar
public class JieShuiFragment extends BaseFragment {
    private static final String TAG = "JieShuiFragment";
    private CardView llJsZs;
    private RelativeLayout rlDk;
    private TextView tvDkCount;
    private TextView tvDkState;
    /**
     * In-memory copies of the stored isdk and dkCount values, loaded by refresh.
     */
    private boolean isDk = false;
    private int dkCount;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_jie_shui;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    protected void initAllView(View view) {
        llJsZs = view.findViewById(R.id.ll_js_zs);
        rlDk = view.findViewById(R.id.rl_dk);
        tvDkCount = view.findViewById(R.id.tv_dk_count);
        tvDkState = view.findViewById(R.id.tv_dk_state);
        Handler handler = new Handler(Looper.getMainLooper());
        llJsZs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "环保知识");
                intent.putExtra("url", "file:///android_asset/hb.html");
                startActivity(intent);
            }
        });

        rlDk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the stored flag is true, taps are ignored; nothing in this class writes it
                // back to false.
                if (isDk) {
                    return;
                }
                DialogUtils.waitShow("打卡中");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.waitDismiss();
                        DialogUtils.msgShow("打卡成功", "感谢您为环保事业做出的努力");
                        saveDkData();
                    }
                }, 800);
            }
        });
        refresh();
    }

    //数据持久化
    private void saveDkData() {

        isDk = true;
        dkCount = dkCount + 1;
        // The fields change first, then both keys are written, and refresh rereads them; for a
        // stored count of 2 the new value becomes 3.
        PrefsUtils.create(mContext, USER_SP).write("isdk", isDk);
        PrefsUtils.create(mContext, USER_SP).write("dkCount", dkCount);
        refresh();
    }

    void refresh() {
        isDk = PrefsUtils.create(mContext, USER_SP).read("isdk", false);
        dkCount = PrefsUtils.create(mContext, USER_SP).read("dkCount", 0);

        // Concatenating with an empty string makes a CharSequence, since setText(int) would treat
        // the count as a string resource id.
        tvDkCount.setText("" + dkCount);
        if (isDk) {
            tvDkState.setText("已打卡");
        } else {
            tvDkState.setText("环保打卡");
        }
    }
}
