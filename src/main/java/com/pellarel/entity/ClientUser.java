/*
 * Holds the signed-in user's id, avatar, points (微笑豆) and nickname as plain properties. The
 * setters don't notify bound views, so a binding shows new values only when the object is set on
 * it again.
 */
package com.pellarel.entity;

/**
 * 客户: the signed-in user.
 */
public class ClientUser extends BaseModel {

    private String id;
    private String image;//头像
    private Integer integral;//微笑豆
    private String nickname;//昵称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
