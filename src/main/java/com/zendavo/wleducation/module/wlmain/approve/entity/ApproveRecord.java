/*
 * Holds one leave application as the list calls return it. Every field is a public String,
 * including laStatue, whose "0", "1" and "2" codes the adapters compare and UnApproveActivity
 * sends.
 */
package com.zendavo.wleducation.module.wlmain.approve.entity;

public class ApproveRecord {
    public String laId;//请假ID【laId】
    public String laApplyText;//申请备注【laApplyText】
    public String laReplyText;//回复备注【laReplyText】
    public String laStatue;//申请状态，0—审核中，1—同意，2—驳回【laStatue】
    public String studentName;//学生姓名【studentName】
    public String clazzName;//班级【clazzName】
    public String strStartTime;//开始时间【strStartTime】
    public String strEndTime;//结束时间【strEndTime】
}
