/*
 * Describes one top-up option. Eight text fields cover names, notes, dates and amounts, and three
 * ints are kept for display. Amounts are stored as strings exactly as set, so no arithmetic,
 * rounding or currency handling happens here, and each amount string can be null. The accessors
 * only store and return values.
 */
package com.lorrivia.app.avlightnovel.model;

public class TopUpMoney {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVip_notes() {
        return vip_notes;
    }

    public void setVip_notes(String vip_notes) {
        this.vip_notes = vip_notes;
    }

    public String getDate_num() {
        return date_num;
    }

    public void setDate_num(String date_num) {
        this.date_num = date_num;
    }

    String vip_notes;
    String date_num;

    public String getTextmoney() {
        return textmoney;
    }

    public void setTextmoney(String textmoney) {
        this.textmoney = textmoney;
    }

    String textmoney;

    public int getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(int backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getLinscolor() {
        return linscolor;
    }

    public void setLinscolor(int linscolor) {
        this.linscolor = linscolor;
    }

    /**
     * These default to 0, and nothing here says whether they hold colors or resource ids.
     */
    int backgroundcolor;
    int background;
    int linscolor;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getGiftgold() {
        return giftgold;
    }

    public void setGiftgold(String giftgold) {
        this.giftgold = giftgold;
    }

    public String getGive_money() {
        return give_money;
    }

    public void setGive_money(String give_money) {
        this.give_money = give_money;
    }

    /**
     * A sum or comparison of these amounts needs the caller to parse them, and an unset amount
     * stays null rather than zero.
     */
    String money;
    String moneyPrice;
    String giftgold;
    String give_money;
}
