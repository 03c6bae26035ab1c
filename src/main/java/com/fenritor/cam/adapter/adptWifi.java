/*
 * Shows scanned wifi networks, one row per scan result, with the network name, a signal icon and a
 * percentage. Each bind reads the item's first signal reading and logs both readings with the
 * name. It then converts the first reading through AppUtils.wlanIntGet and uses that one number
 * for both the icon and the label. Row views come from the itm_lst_wif layout and are attached by
 * ButterKnife in initBind.
 */
package com.fenritor.cam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.base.BaseXAdapter;

import java.util.List;

public class adptWifi extends BaseXAdapter<WifiScanBean> {
    public adptWifi(Context context) {
        super(context);
    }

    public adptWifi(Context context, List<WifiScanBean> data) {
        super(context, data);
    }


    @Override
    protected ViewHolder<WifiScanBean> newItemView() {
        return new adptWifi.MyViewHolder();
    }
    class MyViewHolder extends ViewHolder<WifiScanBean>{

        @BindView(R.id.itemwifi_iv_crntsignal)
        ImageView ivSignal;
        @BindView(R.id.itemwifi_tv_ssid)
        TextView tvSSID;
        @BindView(R.id.itemwifi_tv_crntsignal)
        TextView tvSignal;

        @Override
        public void initBind(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindingData(View itemView, WifiScanBean data) {
            tvSSID.setText(data.getSsid());
            // Only getDbm0 drives the display; getDbm1 appears only in the log line.
            int imd0 = data.getDbm0();
            LogUtils.log(imd0 + "," + data.getDbm1() + "<----" + data.getSsid());

            // signal strength as a percentage picks the icon
            int perval = AppUtils.wlanIntGet(imd0);
            // Only 100, 80, 60, 40, 20 and 10 set an image. If another value came back, say 55,
            // the label would read 55% and ivSignal would keep the image it already had.
            switch (perval){
                case 100:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal5);
                    break;
                case 80:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal3);
                    break;
                case 60:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal3);
                    break;
                case 40:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal2);
                    break;
                case 20:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal1);
                    break;
                case 10:
                    ivSignal.setImageResource(R.mipmap.st_wifi_signal2);
                    break;
            }

            tvSignal.setText(perval + "%");
        }

        @Override
        public int inflateViewId() {
            return R.layout.itm_lst_wif;
        }

        @Override
        public void updateConvertView(View itemView, WifiScanBean data, int position) {
            // Defers to the base class and adds no per-position changes.
            super.updateConvertView(itemView, data, position);
        }
    }
}
