/*
 * Gson bean for one pay type entry; only the select flag can change after parsing.
 */
package com.EldaLio.remote.bean;

/**
 * One pay type of an order: id 1 Alipay, 2 WeChat, 3 bank card, 4 spare; close 0 means closed.
 */
public class DamePTypeDao {
    private int id;
    private String name;
    private int close;
    /**
     * transient, so Gson neither reads nor writes it. It starts false for every parsed type and
     * holds only the screen's choice.
     */
    private transient boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClose() {
        return close;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
