package com.lz.logistics.entity;

/**
 * Verification details of the logged-in user (GET_AUTH_INFO): person name and id card, or the
 * enterprise name and its certificate image, plus the account's verification state.
 */
public class AuthInfoEntity {

    private String name;
    private String idCard;
    private String enterprise;
    private String imgUrl;
    private AppUserBean appUser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public AppUserBean getAppUser() {
        return appUser;
    }

    /**
     * authentic: "0" none, "1" personal, "2" enterprise verified, "-1" under review.
     */
    public static class AppUserBean {

        private String authentic;

        public String getAuthentic() {
            return authentic;
        }
    }
}
