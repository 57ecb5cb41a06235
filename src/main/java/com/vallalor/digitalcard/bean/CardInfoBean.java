/*
 * Saved card record parsed from CARD_INFO JSON by App.getCardInfo, holding the current DID.
 */
package com.vallalor.digitalcard.bean;

/**
 * 卡片信息：当前 DID
 */
public class CardInfoBean {

    private CardDidBean currentDID;

    public CardDidBean getCurrentDID() {
        return currentDID;
    }

    public void setCurrentDID(CardDidBean currentDID) {
        this.currentDID = currentDID;
    }
}
