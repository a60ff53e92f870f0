/*
 * Plain holder of seven string fields with matching getters and setters. It extends nothing and
 * implements nothing, so it is not Serializable. Nothing here validates the fields or derives one
 * from another.
 */
package com.erp.wczd.model;

public class CaocaoPermisionModel {

    /**
     * Every field starts null and is only changed through its setter.
     */
    private String flag;
    private String client_id;
    private String dccompid;
    private String sfdc;
    private String ext_order_id;
    private String journeyid;
    /**
     * Stored exactly as given; no method here computes, checks or uses it.
     */
    private String sign_key;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDccompid() {
        return dccompid;
    }

    public void setDccompid(String dccompid) {
        this.dccompid = dccompid;
    }

    public String getSfdc() {
        return sfdc;
    }

    public void setSfdc(String sfdc) {
        this.sfdc = sfdc;
    }

    public String getExt_order_id() {
        return ext_order_id;
    }

    public void setExt_order_id(String ext_order_id) {
        this.ext_order_id = ext_order_id;
    }

    public String getJourneyid() {
        return journeyid;
    }

    public void setJourneyid(String journeyid) {
        this.journeyid = journeyid;
    }

    public String getSign_key() {
        return sign_key;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
