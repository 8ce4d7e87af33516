/*
 * Gson target for the app-start configuration reply. It holds platform settings and code ids
 * grouped under aw, kp, qp and cp names for csj and gdt, plus one csj_xxl id. It also holds
 * force_active and show_pay_confirm as strings, the share text, and a long kp_cd_sec.
 */
package com.lz.localgamesz.bean;

/**
 * Gson fills fields by name with no annotations, so each field name must equal its key in the
 * reply; a renamed field stays null or 0.
 */
public class StartAppConfigBean {
    private int status;
    private String aw_plat_cfg;
    private String kp_plat_cfg;
    private String qp_plat_cfg;
    private String cp_plat_cfg;
    private String csj_aw_codeid;
    private String csj_kp_codeid;
    private String csj_qp_codeid;
    private String csj_cp_codeid;
    private String gdt_aw_codeid;
    private String gdt_kp_codeid;
    private String gdt_qp_codeid;
    private String gdt_cp_codeid;
    private String csj_xxl_codeid;
    private String force_active;
    private String show_pay_confirm;
    private String share_text;
    /**
     * The only numeric field besides status; a missing key leaves it at 0.
     */
    private long kp_cd_sec;

    public int getStatus() {
        return status;
    }

    public String getAw_plat_cfg() {
        return aw_plat_cfg;
    }

    public String getKp_plat_cfg() {
        return kp_plat_cfg;
    }

    public String getQp_plat_cfg() {
        return qp_plat_cfg;
    }

    public String getCp_plat_cfg() {
        return cp_plat_cfg;
    }

    public String getCsj_aw_codeid() {
        return csj_aw_codeid;
    }

    public String getCsj_kp_codeid() {
        return csj_kp_codeid;
    }

    public String getCsj_qp_codeid() {
        return csj_qp_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public String getGdt_kp_codeid() {
        return gdt_kp_codeid;
    }

    public String getGdt_qp_codeid() {
        return gdt_qp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public String getForce_active() {
        return force_active;
    }

    public String getShow_pay_confirm() {
        return show_pay_confirm;
    }

    public String getShare_text() {
        return share_text;
    }

    public long getKp_cd_sec() {
        return kp_cd_sec;
    }
}
