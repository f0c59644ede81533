/*
 * Serves both as the form the caller fills through setters and as a row Gson reads from the card
 * list. getUnionCardParamsData copies all six fields into a request.
 */
package com.EldaLio.remote.bean;

/**
 * A bank card: the add form and one row of the card list.
 */
public class UnionCardDao {
    private String card;
    private String name;
    private String IDCard;
    private String expDate;
    private String mobile;
    /**
     * Sent as an Integer under Type; 0 when never set.
     */
    private int type;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
