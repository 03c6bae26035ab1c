/*
 * Shows a list of time zones built from an integer array resource and returns the user's choice to
 * the caller. The starting zone and device id come in through the launching intent. If the current
 * zone is one of the listed values, it is moved to the top and highlighted. A tap highlights the
 * row, then after a short delay the chosen zone is put back into the same intent and returned as
 * RESULT_OK.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.adapter.TimeZoneAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.EdwinTimeZone;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneAty extends BaseMyAty {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.list_zone)
    ListView listViewZone;

    @BindView(R.id.ly_all)
    View lyAll;

    private TimeZoneAdapter mAdapter;

    private List<EdwinTimeZone> mZoneList;

    private EdwinTimeZone curTimeZone;
    private String devId;

    /**
     * Returns false when either extra is absent or fromIntent is null, so both key_dev_id and
     * key_time_zone must be supplied.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            devId = fromIntent.getStringExtra("key_dev_id");
            curTimeZone =
                fromIntent.getParcelableExtra("key_time_zone");
        }
        return curTimeZone != null && devId != null;
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each integer in time_zone_val becomes one EdwinTimeZone, in resource order.
        int[] timeZoneVals =
            getResources().getIntArray(R.array.time_zone_val);
        mZoneList = new ArrayList<>();
        for (int timeZoneVal : timeZoneVals) {
            EdwinTimeZone zone = new EdwinTimeZone(timeZoneVal);
            mZoneList.add(zone);
        }
        // Relies on EdwinTimeZone equality. With values [a, b, c] and a current zone equal to b,
        // the list becomes [b, a, c]; if there is no match, the order stays as it is.
        if (mZoneList.contains(curTimeZone)) {
            mZoneList.remove(curTimeZone);
            mZoneList.add(0, curTimeZone);
        }
        mAdapter = new TimeZoneAdapter(this, mZoneList);
        listViewZone.setAdapter(mAdapter);
        mAdapter.chooseItem(curTimeZone);
        listViewZone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                AdapterView<?> parent, View view, final int position, long id) {
                mAdapter.chooseItem(position);
                //处理点击后的颜色改变，不直接返回
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Positions index mZoneList, the same reordered list given to the adapter,
                        // so a tapped row maps to the zone shown.
                        curTimeZone = mZoneList.get(position);
                        // The incoming intent is reused, so key_dev_id and any other extras go
                        // back to the caller with the updated zone.
                        fromIntent
                            .putExtra("key_time_zone", curTimeZone);
                        setResult(RESULT_OK, fromIntent);
                        finish();
                    }
                }, 100);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_time_zone;
    }

    @Override
    protected void onClickView(View view) {

    }

}
