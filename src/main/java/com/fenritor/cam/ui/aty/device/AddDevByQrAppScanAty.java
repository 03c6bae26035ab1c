package com.fenritor.cam.ui.aty.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.utils.QrCodeScanner;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.zxing.view.ViewfinderView;

/**
 * Scans a QR code with the phone camera, or from a picked photo.
 * key_qrscan_type 3: a device code ("3;id;user;pwd", "3;id;name" or a bare id). The device goes
 * out as event 240 and AddOnlineDevAty is brought up with it.
 * key_qrscan_type 4: a P2P id code ("3;id;name") that becomes this app's own P2P id from the next
 * library start on.
 */
public class AddDevByQrAppScanAty extends BaseMyAty implements QrCodeScanner.OnDecodeListener {
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Defaults to the device-code mode when no key_qrscan_type extra is given.
     */
    private int qrType = 3;
    private QrCodeScanner mScanner;

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            qrType = fromIntent.getIntExtra("key_qrscan_type", 3);
        }
        return super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_app_qrscan;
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
        mScanner = new QrCodeScanner(this, surfaceView, tvPhoto, this);
    }

    @Override
    protected void onClickView(View v) {
    }

    @Override
    public void onDecoded(String text) {
        LogUtils.log("qrscan type=" + qrType + ",text=" + text);
        // Examples: "3;id;user;pwd" splits into 4 parts and "3;id;name" into 3. The id is part 1
        // whenever a ';' is present, otherwise the whole trimmed text.
        String[] arr = (text == null ? "" : text.trim()).split(";");
        String did = arr.length > 1 ? arr[1] : arr[0];
        if (!IlnkUtils.isP2pIDLegal(did)) {
            getContextDelegate().showToast(getString(R.string.invalid_qr_code));
            // An invalid code asks the scanner for a new frame, so scanning continues instead of
            // the screen closing.
            mScanner.requestFrame();
            return;
        }
        if (qrType == 4) {
            // The name is passed only when a third field exists, so a bare id leaves the stored
            // name unchanged.
            setMySelf(did, arr.length > 2 ? arr[2] : null);
            return;
        }
        // "3;id;user;pwd" is the shared-device code; "3;id;name" is a P2P id code.
        IlnkDevice device = IlnkUtils.buildDevice(did, arr.length == 3 ? arr[2] : null, arr.length > 3 ? arr[3] : null);
        if (device == null) {
            getContextDelegate().showToast(getString(R.string.invalid_qr_code));
            mScanner.requestFrame();
            return;
        }
        if (arr.length > 3) {
            device.setUser(arr[2]);
        }
        postEdwinEvent(240, device);
        // An AddOnlineDevAty that opened this scan takes the device from event 240 and comes back
        // to the top; from the add-mode screen a new one opens with the device filled in.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", device);
        Intent intent = new Intent(this, AddOnlineDevAty.class);
        intent.putExtras(bundle);
        // With CLEAR_TOP and SINGLE_TOP, an AddOnlineDevAty already on the stack is reused and
        // everything above it is closed, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void setMySelf(String did, String name) {
        // Without a loaded parameter set, nothing changes and the scan screen stays open.
        P2pParamBean p2pParam = MyApp.p2pParam;
        if (p2pParam == null) {
            return;
        }
        p2pParam.setP2pID(did);
        if (name != null) {
            p2pParam.setDevName(name);
        }
        // The old parameters are cleared before the edited set is added back, so exactly one entry
        // remains.
        MyApp.getInstance().cleanP2pParam();
        MyApp.getInstance().addP2pParam(p2pParam);
        getContextDelegate().showToast(did);
        finish();
    }
}
