/*
 * Listens for service notification broadcasts and passes each one on to the subclass's
 * onIlnkNotify, together with a payload whose type depends on the category code. Category 1 and
 * 9999 carry an int, 1006 a list of IlnkDevice, the other 1001 to 1007 codes a single IlnkDevice,
 * and 2001 to 2004 an IlnkFriend. Other actions and unknown categories are ignored.
 */
package com.lanviren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.LogUtils;

import java.util.ArrayList;

public abstract class IlnkSvcReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(IlnkConstant.ILNK_ACTION_SVCNOTIFY)) {
            // A missing category reads as -1, which matches no case, so the broadcast is dropped.
            int category = intent.getIntExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, -1);
            switch (category) {
                case 1: {
                    // If the data extra is missing, the subclass gets -1999 for category 1, or
                    // -9999 for category 9999.
                    int value = intent.getIntExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, -1999);
                    LogUtils.log("IlnkServiceStatus  send type="+category+"，value="+value);
                    onIlnkNotify(category, value);
                }
                break;
                case 9999: {
                    onIlnkNotify(category, intent.getIntExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, -9999));
                }
                break;
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1007: {
                    // The parcelable may be null if the extra is absent; it is passed on
                    // unchecked.
                    IlnkDevice dev = intent.getParcelableExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA);
                    onIlnkNotify(category, dev);
                }
                break;
                case 1006: {
                    ArrayList<IlnkDevice> lstDev = intent.getParcelableArrayListExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA);
                    onIlnkNotify(category, lstDev);
                }
                break;
                case 2001:
                case 2002:
                case 2003:
                case 2004: {
                    IlnkFriend ff = intent.getParcelableExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA);
                    onIlnkNotify(category, ff);
                }
                break;
            }

        }
    }

    /**
     * 消息通知
     *
     * @param eventType
     *          1 登录，9999 错误，1001-1007 设备事件，2001-2004 好友事件
     * @param object
     *          1 int 登录结果状态      9999 int 错误码      1006 IlnkDevice 列表
     *          其余设备事件 IlnkDevice      好友事件 IlnkFriend
     */
    protected abstract void onIlnkNotify(int eventType, Object object);


}
