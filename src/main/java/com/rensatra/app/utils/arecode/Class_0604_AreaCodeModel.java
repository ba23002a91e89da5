/*
 * Plain serializable holder for five text values (short name, name, telephone code, English name
 * and price), each with a getter and setter and no checks, so any field reads null until it is
 * set.
 */
package com.rensatra.app.utils.arecode;

import java.io.Serializable;

public class Class_0604_AreaCodeModel implements Serializable {
    private String shortName;

    private String name;

    private String tel;

    private String en;

    /**
     * Price is kept as text rather than as a number, so callers parse it if they need arithmetic.
     */
    private String price;

    public String getEn() {
        return en;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
