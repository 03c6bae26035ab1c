/*
 * Runs a camera QR scanner for a P2P id code. A code whose second field is a legal id is posted as
 * event 240 and the screen closes. Any other code shows a toast and asks for the next frame.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.utils.QrCodeScanner;
import com.lanviren.bean.P2pCfgBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.zxing.view.ViewfinderView;

/**
 * Scans the P2P id code that SetP2pAty shows ("3;id;name") and hands it back to SetP2pAty as a
 * P2pCfgBean in event 240.
 */
public class QrP2pCapAty extends BaseMyAty implements QrCodeScanner.OnDecodeListener {
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;

    private QrCodeScanner mScanner;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_p2p_qrcap;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The scanner draws on the preview surface and reports each decoded text to onDecoded.
        mScanner = new QrCodeScanner(this, surfaceView, tvPhoto, this);
    }

    @Override
    protected void onClickView(View v) {
    }

    @Override
    public void onDecoded(String text) {
        LogUtils.log("p2p qrscan text=" + text);
        // For example, "3;<id>;Hall" gives the id in arr[1] and the name Hall in arr[2]. A null
        // text becomes one empty field and is rejected.
        String[] arr = (text == null ? "" : text.trim()).split(";");
        if (arr.length < 2 || !IlnkUtils.isP2pIDLegal(arr[1])) {
            getContextDelegate().showToast(getString(R.string.invalid_qr_code));
            // Keeps scanning instead of closing after a bad code.
            mScanner.requestFrame();
            return;
        }
        // A missing name becomes empty, and the server string is the library default rather than
        // part of the code.
        P2pCfgBean p2pCfg = new P2pCfgBean(arr[1], arr.length > 2 ? arr[2] : "", IlnkConstant.DEFAULT_P2P_SVRSTR);
        postEdwinEvent(240, p2pCfg);
        finish();
    }
}
