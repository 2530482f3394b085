package com.lz.logistics.entity;

/**
 * Reply to login (and logout, state only). Login state: "0" no such user, "1" ok, "2" wrong
 * password; logout state: "0" not logged in, "1" ok.
 */
public class LoginInfoEntity {

    private String state;
    private AppUserBean appUser;

    public String getState() {
        return state;
    }

    public AppUserBean getAppUser() {
        return appUser;
    }

    /**
     * The logged-in user. loginPassword is set on the client to the typed password; authentic is
     * "0" none, "1" personal, "2" enterprise verified, "-1" under review; isBlack 1 = blacklisted.
     */
    public static class AppUserBean {

        private String name;
        private String mobile;
        private String loginPassword;
        private String authentic;
        private String imgUrl;
        private int isBlack;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLoginPassword() {
            return loginPassword;
        }

        public void setLoginPassword(String loginPassword) {
            this.loginPassword = loginPassword;
        }

        public String getAuthentic() {
            return authentic;
        }

        public void setAuthentic(String authentic) {
            this.authentic = authentic;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsBlack() {
            return isBlack;
        }
    }
}
