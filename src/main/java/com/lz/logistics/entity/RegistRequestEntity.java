/*
 * A mutable request bean. Callers fill the four text fields through setters before it is sent.
 * Nothing here checks, trims or encodes any of them.
 */
package com.lz.logistics.entity;

/**
 * Request of registration and password reset: mobile, plain password, SMS code and its seq.
 */
public class RegistRequestEntity {

    private String mobile;
    /**
     * Kept exactly as set; no hashing or masking happens in this class.
     */
    private String loginPassword;
    private String code;
    private String seq;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
