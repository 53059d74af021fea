/*
 * Serializable record for one class list entry, holding a name, a member value and an id as
 * strings. The setters store values as given and the getters return them unchanged.
 */
package com.fsn.growup.entity;

import java.io.Serializable;

public class ClassListInfo implements Serializable{
    private String className;
    private String classMember;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setClassMember(String classMember) {
        this.classMember = classMember;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassMember() {
        return classMember;

    }

    public String getClassName() {
        return className;
    }
}
