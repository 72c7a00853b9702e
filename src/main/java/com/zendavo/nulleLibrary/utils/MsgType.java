/*
 * Turns a numeric result code into a Chinese user message, either showing it at once in a
 * TongDialog (showMsg) or returning the text for the caller to use (getMsg). Both methods cover
 * the same codes, 0, 1 and 2015 through 2039, with identical text, so a new code has to be added
 * to both switches to keep them consistent. Any other code falls back to the err_default string
 * resource, the only place either method reads resources through the Context.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;

import com.zendavo.nulleLibrary.R;

public class MsgType {
    /**
     * Shows the message for msg through TongDialog.showDialog with the given Context; each listed
     * case returns right after its call, so exactly one dialog is requested per call.
     */
    public static void showMsg(Context mContext, int msg){

        // Codes 0 and 1 are the generic failure and success texts; 2015 to 2039 are specific
        // errors, for example 2017 carries the wrong-account-or-password text and 2034 the
        // gateway-offline text.
        switch (msg){
            case 0:
                TongDialog.showDialog("操作失败",mContext);
                return;
            case 1:
                TongDialog.showDialog("操作成功",mContext);
                return;
            case 2015:
                TongDialog.showDialog("服务器发生异常",mContext);
                return;
            case 2016:
                TongDialog.showDialog("参数不能为空",mContext);
                return;
            case 2017:
                TongDialog.showDialog("账号或密码错误",mContext);
                return;
            case 2018:
                TongDialog.showDialog("账号非智控管理员",mContext);
                return;
            case 2019:
                TongDialog.showDialog("会议室不存在",mContext);
                return;
            case 2020:
                TongDialog.showDialog("服务器未存储",mContext);
                return;
            case 2021:
                TongDialog.showDialog("当前会议室已绑定此智能网关",mContext);
                return;
            case 2022:
                TongDialog.showDialog("emoji表情不支持",mContext);
                return;
            case 2023:
                TongDialog.showDialog("乐橙设备已被其他账号绑定",mContext);
                return;
            case 2024:
                TongDialog.showDialog("会议室已添加该设备",mContext);
                return;
            case 2025:
                TongDialog.showDialog("设备不存在",mContext);
                return;
            case 2026:
                TongDialog.showDialog("绑定的网关不存在",mContext);
                return;
            case 2027:
                TongDialog.showDialog("非法设备",mContext);
                return;
            case 2028:
                TongDialog.showDialog("格式不正确,字数超出",mContext);
                return;
            case 2029:
                TongDialog.showDialog("红外情景不存在",mContext);
                return;
            case 2030:
                TongDialog.showDialog("该设备已被添加",mContext);
                return;
            case 2031:
                TongDialog.showDialog("该设备未被添加",mContext);
                return;
            case 2032:
                TongDialog.showDialog("当前遥控器已创建无需重复",mContext);
                return;
            case 2033:
                TongDialog.showDialog("遥控器不存在",mContext);
                return;
            case 2034:
                TongDialog.showDialog("网关不在线",mContext);
                return;
            case 2035:
                TongDialog.showDialog("该设备已加入情景动作,请先移除",mContext);
                return;
            case 2036:
                TongDialog.showDialog("该设备已加入联动,请先解除联动",mContext);
                return;
            case 2037:
                TongDialog.showDialog("空气卫士联动不存在",mContext);
                return;
            case 2038:
                TongDialog.showDialog("字数超出",mContext);
                return;
            case 2039:
                TongDialog.showDialog("用户不存在",mContext);
                return;
            default:
                // Unknown codes, including negatives and gaps such as 2 or 2014, show the
                // localized err_default resource instead, so mContext must be non-null on this
                // path for getResources to succeed.
                TongDialog.showDialog(mContext.getResources().getString(R.string.err_default), mContext);
                break;
        }
    }

    /**
     * Returns the same text showMsg would display, without showing anything, so the caller decides
     * how to present or log it.
     */
    public static String getMsg(Context mContext, int msg) {
        // Every branch below assigns this before returning, so the initial empty string is never
        // what comes back.
        String showMsg = "";
        switch (msg) {
            case 0:
                showMsg = "操作失败";
                return showMsg;
            case 1:
                showMsg = "操作成功";
                return showMsg;
            case 2015:
                showMsg = "服务器发生异常";
                return showMsg;
            case 2016:
                showMsg = "参数不能为空";
                return showMsg;
            case 2017:
                showMsg = "账号或密码错误";
                return showMsg;
            case 2018:
                showMsg = "账号非智控管理员";
                return showMsg;
            case 2019:
                showMsg = "会议室不存在";
                return showMsg;
            case 2020:
                showMsg = "服务器未存储";
                return showMsg;
            case 2021:
                showMsg = "当前会议室已绑定此智能网关";
                return showMsg;
            case 2022:
                showMsg = "emoji表情不支持";
                return showMsg;
            case 2023:
                showMsg = "乐橙设备已被其他账号绑定";
                return showMsg;
            case 2024:
                showMsg = "会议室已添加该设备";
                return showMsg;
            case 2025:
                showMsg = "设备不存在";
                return showMsg;
            case 2026:
                showMsg = "绑定的网关不存在";
                return showMsg;
            case 2027:
                showMsg = "非法设备";
                return showMsg;
            case 2028:
                showMsg = "格式不正确,字数超出";
                return showMsg;
            case 2029:
                showMsg = "红外情景不存在";
                return showMsg;
            case 2030:
                showMsg = "该设备已被添加";
                return showMsg;
            case 2031:
                showMsg = "该设备未被添加";
                return showMsg;
            case 2032:
                showMsg = "当前遥控器已创建无需重复";
                return showMsg;
            case 2033:
                showMsg = "遥控器不存在";
                return showMsg;
            case 2034:
                showMsg = "网关不在线";
                return showMsg;
            case 2035:
                showMsg = "该设备已加入情景动作,请先移除";
                return showMsg;
            case 2036:
                showMsg = "该设备已加入联动,请先解除联动";
                return showMsg;
            case 2037:
                showMsg = "空气卫士联动不存在";
                return showMsg;
            case 2038:
                showMsg = "字数超出";
                return showMsg;
            case 2039:
                showMsg = "用户不存在";
                return showMsg;
            default:
                // Only this default branch reads mContext, so for a listed code the Context
                // argument is not touched by this method.
                showMsg = mContext.getResources().getString(R.string.err_default);
                break;
        }
        // Reached only from the default branch, because every listed case returns directly.
        return showMsg;
    }

}
