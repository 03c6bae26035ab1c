/*
 * Builds an int command value from a parameter, with a low byte chosen by the device id.
 */
package com.lanviren.utils;

import android.util.Log;

public class IlnkCmdEnc {
    public static int CmdDstValueGet(String cmdDevId, int rowCmdParam){
        int realMoveParam =0;
        boolean bCmdValid = cmdDevId.toUpperCase().contains("HZD");
        bCmdValid = cmdDevId.toUpperCase().contains("HZD")?true:false;
        int FHXVal = 255 ;
        if(bCmdValid){
            FHXVal = 254 ;
        }else{
            FHXVal = 255 ;
        }
        // The parameter fills the upper bits and the low byte is 254 if the id contains HZD in any
        // case, else 255: 3 gives 1022 or 1023.
        realMoveParam=(rowCmdParam<<8)+FHXVal;
        Log.i("avc",bCmdValid+":"+realMoveParam);
        return realMoveParam;
    }
}
