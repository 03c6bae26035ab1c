/*
 * Runs a "myself" screen with a table of three rows (service, complaint, messages) and a button
 * that opens a user panel. Taps on rows and on that button go through switchSubUI, which shows
 * exactly one of four panels and hides the rest. Inside the user panel, bRegOrLgn selects register
 * or login mode; toggleRegLgnUI shows the mode and usrRegLgn uses it to pick which command to
 * send. The @BindView fields are filled by BizAty_ViewBinding, and initView dereferences them, so
 * binding must finish before initViewsAndEvents runs.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.BizUsrBean;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.belrovo.framework.widget.XEditText;

public class BizAty extends BaseMyAty implements UITableView.TableClickListener {
    /**
     * True means register mode, where the confirm-password row is shown and checked and the
     * register command 0xb002 is sent; false means login mode, which sends 0xb00c. It starts true,
     * but the title buttons are only restyled when one of them is tapped.
     */
    private boolean bRegOrLgn = true;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.biz_tb_opr)
    UITableView tbView;

    /**
     * Row ids handed to the table in initView and matched in onTableClick to pick sub-panels 0, 1
     * and 2; they must stay distinct from each other.
     */
    private static final int ID_Svc = 10111;        //官方服务
    private static final int ID_Cmpln = 10112;      //个人中心 -> 意见反馈
    private static final int ID_Msg = 10113;      //个人中心 -> 消息通知

    /**
     * Table rows built once in initView; each has its icon hidden and carries only a name.
     */
    private CustomTableItem tbItemSvc;
    private CustomTableItem tbItemCmpln;
    private CustomTableItem tbItemMsg;

    @BindView(R.id.biz_ll_complent)
    View llComplent;
    @BindView(R.id.biz_ll_usr)
    View llUsr;
    @BindView(R.id.biz_ll_svc)
    View llSvc;
    @BindView(R.id.biz_ll_msg)
    View llMsg;

    @BindView(R.id.biz_ll_usrpwd1)
    View llPwd1;
    @BindView(R.id.biz_iv_usr)
    ImageView ivUsr;         //图像
    @BindView(R.id.biz_lgn)
    Button btnRegLgn;          //登陆or注册
    @BindView(R.id.biz_usrreg_title)
    Button btnRegTitle;          //注册标题
    @BindView(R.id.biz_usrlgn_title)
    Button btnLgnTitle;          //登录标题
    @BindView(R.id.et_name)
    XEditText etName;     //用户名
    @BindView(R.id.et_pwd)
    XEditText etPwd;      //密码
    @BindView(R.id.et_pwd_again)
    XEditText etPwd1;      //确认密码
    @BindView(R.id.biz_btn_usr_reg)
    Button btnRegLgnOk;        //注册确定

    @BindView(R.id.biz_tv_complent)
    XEditText etCmplnt;    //投诉框

    /**
     * Created on the first submit and then reused; every submit that gets past the length check
     * overwrites its account and password and resets mail and phone to empty strings.
     */
    private BizUsrBean bzUsr;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_biz;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_myself);
    }

    @Override
    protected void initViewsAndEvents() {
        // Locks the screen to portrait before the table and listeners are set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    /**
     * biz_lgn opens the user panel (index 3), the two title buttons switch the mode and restyle
     * it, and the confirm button submits the form. Any other id is ignored.
     */
    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.biz_lgn: {
                switchSubUI(3);
                break;
            }
            case R.id.biz_usrreg_title: {
                bRegOrLgn = true;
                toggleRegLgnUI();
                break;
            }
            case R.id.biz_usrlgn_title: {
                bRegOrLgn = false;
                toggleRegLgnUI();
                break;
            }
            case R.id.biz_btn_usr_reg: {
                usrRegLgn();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Puts the active mode's title on a blue background with white text and the other on white
     * with gray text. The confirm-password row is set to GONE rather than INVISIBLE in login mode,
     * so it gives up its layout space.
     */
    private void toggleRegLgnUI() {
        if (bRegOrLgn) {
            btnRegTitle.setBackgroundColor(getResources().getColor(
                    R.color.text_blue));
            btnRegTitle
                    .setTextColor(getResources().getColor(R.color.white));
            btnLgnTitle.setBackgroundColor(getResources().getColor(
                    R.color.white));
            btnLgnTitle.setTextColor(getResources().getColor(
                    R.color.text_gray));
            llPwd1.setVisibility(View.VISIBLE);
        } else {
            btnRegTitle.setBackgroundColor(getResources().getColor(
                    R.color.white));
            btnRegTitle.setTextColor(getResources()
                    .getColor(R.color.text_gray));
            btnLgnTitle.setBackgroundColor(getResources().getColor(
                    R.color.text_blue));
            btnLgnTitle.setTextColor(getResources().getColor(
                    R.color.white));
            llPwd1.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both fields after trimming, so "  bob " becomes "bob". Each must have 1 to 16
     * characters: "bob" passes, while an empty string or a 17-character password shows a toast and
     * stops here. The bean is filled before the confirmation check, so a failed confirmation still
     * leaves the new values in bzUsr.
     */
    private void usrRegLgn() {
        if (null == bzUsr) {
            bzUsr = new BizUsrBean();
        }

        String sAcc = etName.getText().toString().trim();
        String sPwd = etPwd.getText().toString().trim();

        // The same toast is shown for an empty value and for one that is too long.
        if (sAcc.isEmpty() || sAcc.length() > 16
                || sPwd.isEmpty() || sPwd.length() > 16) {
            getContextDelegate().showToast(R.string.tips_empty_user_pwd);
            return;
        }

        bzUsr.setuAcc(sAcc);
        bzUsr.setuPwd(sPwd);
        bzUsr.setuMail("");
        bzUsr.setUmtel("");

        if (bRegOrLgn) {
            // Only in register mode: the trimmed confirmation must equal the trimmed password
            // exactly, or nothing is sent.
            if (!sPwd.equals(etPwd1.getText().toString().trim())) {
                getContextDelegate().showToast(R.string.tips_empty_user_pwd);
                return;
            }
            // The send is asynchronous and its result is not read here, so this screen does not
            // learn the outcome of register or login from this method.
            IlnkApiMgr.AsynCmdSend(null, -1, 8, 0xb002, bzUsr); //注册
        } else {
            IlnkApiMgr.AsynCmdSend(null, -1, 8, 0xb00c, bzUsr); //登录
        }
    }

    /**
     * Adds this activity as click listener to the four user-panel buttons, then builds the three
     * table rows.
     */
    private void initView() {
        btnRegLgn.setOnClickListener(this);
        btnRegLgnOk.setOnClickListener(this);
        btnLgnTitle.setOnClickListener(this);
        btnRegTitle.setOnClickListener(this);

        tbItemSvc = new CustomTableItem(this, 0);
        tbItemCmpln = new CustomTableItem(this, 0);
        tbItemMsg = new CustomTableItem(this, 0);

        tbItemSvc.setName(getString(R.string.ft_biz_svc));
        tbItemSvc.setIconVisibility(View.INVISIBLE);
        tbItemCmpln.setName(getString(R.string.ft_biz_cmpl));
        tbItemCmpln.setIconVisibility(View.INVISIBLE);
        tbItemMsg.setName(getString(R.string.ft_biz_msg));
        tbItemMsg.setIconVisibility(View.INVISIBLE);
        // Clears the table before adding rows, so running this again does not duplicate them.
        tbView.clear();
        tbView.addViewItem(new ViewItem(tbItemSvc, ID_Svc));
        tbView.addViewItem(new ViewItem(tbItemCmpln, ID_Cmpln));
        tbView.addViewItem(new ViewItem(tbItemMsg, ID_Msg));
        // commit comes after all the adds and before the click listener is set, so the three rows
        // are in place when taps start arriving.
        tbView.commit();
        tbView.setTableClickListener(this);
    }

    @Override
    public void onTableClick(ViewItem viewItem) {
        switch (viewItem.getViewId()) {
            case ID_Svc: {
                switchSubUI(0);
                break;
            }
            case ID_Cmpln: {
                switchSubUI(1);
                break;
            }
            case ID_Msg: {
                switchSubUI(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows one of four panels (0 service, 1 complaint, 2 messages, 3 user) and sets the other
     * three to GONE. An index outside 0..3 leaves the current visibility as it is.
     */
    private void switchSubUI(int idx) {
        switch (idx) {
            case 0: {
                llSvc.setVisibility(View.VISIBLE);
                llMsg.setVisibility(View.GONE);
                llComplent.setVisibility(View.GONE);
                llUsr.setVisibility(View.GONE);
                break;
            }
            case 1: {
                llSvc.setVisibility(View.GONE);
                llMsg.setVisibility(View.GONE);
                llComplent.setVisibility(View.VISIBLE);
                llUsr.setVisibility(View.GONE);
                // Puts focus in the complaint box as soon as its panel appears.
                etCmplnt.requestFocus();
                break;
            }
            case 2: {
                llSvc.setVisibility(View.GONE);
                llMsg.setVisibility(View.VISIBLE);
                llComplent.setVisibility(View.GONE);
                llUsr.setVisibility(View.GONE);
                break;
            }
            case 3: {
                llSvc.setVisibility(View.GONE);
                llMsg.setVisibility(View.GONE);
                llComplent.setVisibility(View.GONE);
                llUsr.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View getVaryTargetView() {
        // Returns null, so this screen supplies no view for that hook.
        return null;
    }
}
