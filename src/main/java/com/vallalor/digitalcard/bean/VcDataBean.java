/*
 * Bundles a VcRspBean credential reply with an int status so both travel as one value. The status
 * codes are not defined here, so any meaning comes from the code that sets them.
 */
package com.vallalor.digitalcard.bean;

import com.vallalor.digitalcard.bean.response.VcRspBean;

/**
 * 凭证结果：凭证响应与状态
 */
public class VcDataBean {

    private VcRspBean vcRspBean;

    private int vcStatus;

    public VcRspBean getVcRspBean() {
        return vcRspBean;
    }

    public void setVcRspBean(VcRspBean vcRspBean) {
        this.vcRspBean = vcRspBean;
    }

    public int getVcStatus() {
        return vcStatus;
    }

    public void setVcStatus(int vcStatus) {
        this.vcStatus = vcStatus;
    }
}
