package com.lanviren.jni;

import android.content.Context;

import com.lanviren.bean.AppInfBean;

/**
 * 业务Jni接口
 */
public class BizApi {

    /**
     * LOG_TAG is not used in this class.
     */
    private static final String LOG_TAG = "BizApi";

    static {
        try {
            System.loadLibrary("BizJni");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load BizJni library!" + e);
        }
    }

    /**
     * App
     *
     * @param appkey
     * @return
     */
    public native static String BizVerGet(String appkey);
    /**
     * jni注册回调，全部在这里注册
     *
     * @param example
     * @return
     */
    public native static int BizCbSet(Context example);

    /**数据及资源*/
    /**
     * 初始化接口
     *
     * @param regid
     * @param appbean
     * @return 0: 成功 -99999, RegId 不正确 -22221，该type类型没有升级配置 -22222，本地版本和远程比它高，
     * -22223，升级文件小于5个字符 -22224，解析配置升级文件出错
     * -22225，md5与升级文件不符 网络，参数问题
     */
    public native static int BizInit(String regid, AppInfBean appbean);
    /**
     * 反初始化接口，取消所有通道资源
     *
     * @return 0: 成功 -99999, RegId 不正确
     */
    public native static int BizDeInit();

    /**
     * Logs in by app registration id with a language code; the result is an int status from native
     * code.
     */
    public native static int BizAppLgn(String regid,String lang);

    /**
     * Sale record for an account, with register and expiry times passed as long values.
     */
    public native static int BizSales(String account,long regtime,long expiretime,String langusage);
    /**
     * 销售方获取用户的API
     *
     * @return 0: 成功 -99999, RegId 不正确 -22221，already exist 之前已经添加了服务器 -22222，service get
     * failed, add ilnk server fail service地址拿不到
     * -22223，bad json format 解析系统url文件出错 -22224，bad format 解析appurl出错 -22226，没有配置log服务
     * 网络，参数问题
     */
    public native static int BizSaleDevGet();
    /**用户*/
    /**
     * 用户查询积分等资源
     *
     * @return 0: 成功返回ransjson, 负数请参照 -99999，Regid 没找到 -22221，json string是为空 -22223，json解析失败
     * -22222 参数为空,网络，系统参数因素
     */
    public native static int BizUsrInfGet();

    /**
     * 普通注册
     *
     * @param usr
     * @param pass
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22221，注册出错 -22226，json配置没有找到
     * -22227，基础参数为空,网络，系统参数
     */
    public native static int BizUsrReg(String usr, String pass);
    /**
     * 普通登录
     *
     * @param usr
     * @param pas
     * @return 0: 成功-99999，Regid 非法 -22228，json格式错误  -22222，DB目录没有创建
     * -22223，sync数据失败    -22224，没有数据 -22225，失败 -22226，服务器内部错误
     * 网络，系统参数
     */
    public native static int BizUsrLgnIn(String usr, String pas);

    /**
     * 登录
     *
     * @param usr
     * @param pas
     */
    public native static int BizUsrLgnEx(String usr, String pas);

    /**
     * 注册，返回验证码
     *
     * @param phone
     * @param pass
     * @param icode: 识别码
     * @param subid
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22228，invaild phone number -22229 have login -22230 phone用户
     * 网络，系统参数因素
     */
    public native static int BizUsrRegEx(String phone, String pass, String icode, String subid);

    /**
     * 手机号码 公钥获取
     *
     * @param phone
     * @param params : Math.random() 生成随机数
     * @return 网络，系统参数因素
     */
    public native static String BizUsrRstConfirm(String phone, String params);

    /**
     *
     * 验证激活
     *
     * @param Icode
     * @param Params
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22228，user not exist -22230，verify error -22229, user has active
     * 网络，系统参数因素
     */
    public native static int BizUsrActive(String Icode, String Params);

    /**
     *
     * 重新发送

     *
     * @param Regid
     * @param phone
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22227，user not exist -22228，verify error -22229, user has active
     * 网络，系统参数因素
     */
    public native static int BizUsrActiveReq(int Regid, String phone);

    /**
     * 第三放登录
     *
     * @param user
     *            :用id 后面携带
     * @return 0，: 成功 -99999，Regid 没找到 -22223，DB目录没有创建 -22224，sync数据失败 -22222，注册配置+SN
     *         -22225，expired,data over the due date -22221，json格式错误 网络，系统参数因素
     */
    public native static int BizUsrLgnThree(String user);

    /**
     * 用户登出
     */
    public native static void BizUsrLgnOut();

    /**
     * json文件默认需要的
     *
     * @param regid
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22226，json配置没有找到 -22228，json参数配置错误
     *         网络，系统参数因素
     */
    public native static int BizUsrInfSet(String regid, String usrfc,
                                          String merchantid, String country, String region, String addr, String birth, int sex, int opick, int wpick, int bt);

    /**
     * 重设密码
     *
     * @param regid
     * @param len
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22227，icode format error icode -22228，bad password format
     *         -22229, can't find the user -22230, send cmd error
     *         网络，系统参数因素
     */
    public native static int BizUsrRstReq(int regid, String len);

    /**
     * 重设密码
     *
     * @param newpwd
     * @param icode
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22227，icode format error icode -22228，bad password format
     *         -22229, can't find the user -22230, send cmd error
     *         网络，系统参数因素
     */
    public native static int BizUsrPwdEdit(String newpwd, String icode);

    /**
     * 添加设备
     *
     * @return 0: 成功
     */
    public native static int BizUsrDevAdd(String dev, String name,
                                          String pas, String sharePwd, String country);

    /**
     * 删除设备
     *
     * @param dev
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22221，错误 -22226, err
     *         网络，系统参数因素
     */
    public native static int BizUsrDevDel(String dev);

    /**
     * 加好友 不加好友成员
     *
     * @param usr
     * @param dev
     * @return
     */
    public native static int BizUsrFrndAdd(String usr, String dev);

    /**
     * 同意好友
     *
     * @param regid
     * @param ip_agree : 0,. deny
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22226, no friend belong user error,不是属于该user的朋友 -22228,
     *         not in user dev list user的设备列表没有，不允许添加 -22229，设备属于此人排除中
     *         -22230，设备已经在朋友列表
     *         网络，系统参数因素
     */
    public native static int BizUsrFrndAgree(String regid, int ip_agree);

    /**
     * 创建群组
     *
     * @param regid
     * @param conf
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22226, dev has exsit 设备在列表中已存在 -22221，建群id失败
     *         网络，系统参数因素
     */
    public native static int BizUsrGrpAdd(String regid, String conf);

    /**
     * 群组获取接口
     *
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     *         -22224，json格式错误 -22226, dev has exsit 设备在列表中已存在 -22221，建群id失败
     *         网络，系统参数因素
     */
    public native static int BizUsrGrpGet();
    /**
     * 用户列表
     *
     * @param regid
     */
    public native static int BizUsrDevGet(String regid);


    /*----------------------------------------------------------------------*/
    /*-----------------------------------消息管理---------------------------*/
    /**************************************
     * @function: send message
     *
     * @param msg_type: 0， 文本消息 1，图文信息, 2, 音频信息 3, 视频息,,4 消息广播，，11插入消息，设备配置
     *
     * @param len: 长度
     *
     * @param type :  0： 表示标准消息 1： 表示消息广播 2 消息推送 3 插入发送
     *
     * @param icontent : 内容
     *
     * @param text : 发送的文本
     *
     * @param contentLength : 声音长度
     *
     * @param priority: 0low 1normal
     *
     * @param path: 图片路径
     */
    public native static int BizMsgSnd(int msg_type, int len, int type,
                                       String icontent, String text, int contentLength, int priority,
                                       String path);

    /**
     * BizMsgLstGet
     *
     * @param rtype
     *            ： 0 昨天，1今天，2 一周，3 一月，4 6月
     * @param type
     *            : msg type 我们是什么类型的消息1 for IPPC 2 for check cloud
     * @param IsNew
     *            ：1,3.7 天里面的数据， 0， 30天以内 -1； 更早的数据
     * @param Page
     *            ：页码
     * @param Perpage
     *            :每页显示多少条
     * @return 网络，系统参数因素
     */
    public native static int BizMsgLstGet(int rtype, int type, int IsNew,
                                          int Page, int Perpage);

    /**
     * BizMsgPush
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22221，msg id 交地 -22226,超过推送了
     * 网络，系统参数因素
     */
    public native static int BizMsgPush(String token,String appid,String appkey);

    /**
     * BizMsgNmbGet
     * @return -30000 : 未读全部数据， 否则基本大于0
     * 网络，系统参数因素
     *
     */
    public native static int BizMsgNmbGet();


    /**
     * BizMsgContentGet
     * @return value is null is failed，other is success。return json data
     * 网络，系统参数因素
     */
    public native static String BizMsgContentGet(int cmd_type);

    /**
     * BizMsgTag
     *
     * @param pushid
     *            :pushID
     * @param pstart
     *            :百分比 0-100%
     * @return 0: 成功 -99999，Regid 没找到 -22222，DB目录没有创建 -22223，sync数据失败 -22225，注册配置+SN
     * -22224，json格式错误 -22221，user is not exist -22226，db is open failed
     * 网络，系统参数因素
     */
    public native static int BizMsgTag(int pushid, int pstart);
}
