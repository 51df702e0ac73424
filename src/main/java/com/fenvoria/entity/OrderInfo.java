/*
 * Holds one payment order, filled field by field through setters or all at once by update from a
 * JSON string. update copies keys in a fixed order into the fields and returns the same object, so
 * it can be chained after construction. exData and strExData are public and update leaves them
 * untouched.
 */
package com.fenvoria.entity;

import org.json.JSONObject;

public class OrderInfo {


    public String sdkOrderId;
    String cpOrderId;
    /**
     * count and amount are boxed, and they stay null until a setter or update gives them a value,
     * so unboxing them earlier throws NullPointerException.
     */
    Integer count;

    Integer amount;

    String callbackUrl;
    String channelGoodsId;
    String goodsId;

    String goodsName;

    String goodsDesc;

    String extParams;

    String attachParams;
    /**
     * sign is private while most order fields are package-visible, so other classes in the package
     * must use getSign and setSign.
     */
    private String sign;

    public String strExData;
    public JSONObject exData;

    public String sdkCallbackUrl;
    public String channelSign;

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getAttachParams() {
        return attachParams;
    }

    public void setAttachParams(String attachParams) {
        this.attachParams = attachParams;
    }

    public String getChannelGoodsId() {
        return channelGoodsId;
    }

    public void setChannelGoodsId(String channelGoodsId) {
        this.channelGoodsId = channelGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCpOrderId(String orderId) {
        this.cpOrderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public OrderInfo update(String data) {
        try {
            // An exception from parsing or from any single key read stops the copy at that key.
            // Fields read before it keep their new values, later ones keep their old ones, and the
            // exception is dropped.
            com.fenvoria.utils.JSONObject object = new com.fenvoria.utils.JSONObject(data);
            this.sdkCallbackUrl = object.getString("sdkCallbackUrl");
            this.channelSign = object.getString("channelSign");
            this.sdkOrderId = object.getString("sdkOrderId");
            // The key is "cpOrderID", with an upper-case ID, unlike the field; "goodsID" below
            // differs in the same way.
            this.cpOrderId = object.getString("cpOrderID");
            this.count = object.getInt("count");
            this.amount = object.getInt("amount");
            this.callbackUrl = object.getString("callbackUrl");
            this.channelGoodsId = object.getString("channelGoodsId");
            this.goodsId = object.getString("goodsID");
            this.goodsName = object.getString("goodsName");
            this.goodsDesc = object.getString("goodsDesc");
            this.extParams = object.getString("extParams");
            this.attachParams = object.getString("attachParams");
            this.sign = object.getString("sign");
        } catch (Exception e) {
        }
        return this;
    }
}
