package com.pellarel.entity;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Base of the entities: observable for data binding and Serializable for Intent extras. The
 * entities that the server stamps keep createtime and createuser in their own fields.
 */
public class BaseModel extends BaseObservable implements Serializable {

    private String createtime;
    private String createuser;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }
}
