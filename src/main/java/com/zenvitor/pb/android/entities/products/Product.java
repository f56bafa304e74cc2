/*
 * Maps one product record between a JSON object and typed fields. The JSON constructor reads each
 * key with optX defaults and stores it through the setters, the IProduct getters expose the
 * values, and toString serializes them again through toJson. Only setId carries @Override; the
 * other setters are plain ones the constructor uses. The action starts as a NONE action, has no
 * setter, and getAction returns the same instance every time.
 */
package com.zenvitor.pb.android.entities.products;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.installation.ProductAction;
import com.zenvitor.pb.android.logging.AppLogger;

import org.json.JSONObject;

/**
 * Holds one product entry read from JSON. Each interface getter is named after the field it
 * returns; toJson writes each field back under its own key.
 */
public class Product implements IProduct {
    private int numericId;
    private String productId;
    private String title;
    private String description;
    private int version;
    private String relativeIconUrl;
    private String relativeFileUrl;
    private int state;
    private long size;
    private int type;
    private String data;
    private int sortKey;
    /**
     * Created once per instance; getAction hands out this object itself.
     */
    private ProductAction action = new ProductAction(EProductAction.NONE);

    public Product() {
    }

    /**
     * Missing keys fall back to the optX defaults: an empty string for text and 0 for numbers,
     * except SortKey, which defaults to 1, and Id, which defaults to -1. For example,
     * {"Title":"X"} yields version 0, size 0, sortKey 1 and id -1.
     */
    public Product(JSONObject o) {
        setProductId(o.optString("ProductId"));
        setTitle(o.optString("Title"));
        setDescription(o.optString("Description"));
        setVersion(o.optInt("Version"));
        setRelativeIconUrl(o.optString("RelativeIconUrl"));
        setRelativeFileUrl(o.optString("RelativeFileUrl"));
        setSize(o.optLong("Size"));
        setSortKey(o.optInt("SortKey", 1));
        setState(o.optInt("State", 0));
        setType(o.optInt("Type", 0));
        setData(o.optString("Data", ""));
        // Id is read last, through setId, so an entry without an Id key ends up with -1.
        setId(o.optInt("Id", -1));
    }

    /**
     * Row id in the product table, which is also the connection id of the product database.
     */
    @Override
    public int getId() {
        return numericId;
    }

    @Override
    public void setId(int numericId) {
        this.numericId = numericId;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getRelativeIconUrl() {
        return this.relativeIconUrl;
    }

    public void setRelativeIconUrl(String relativeIconUrl) {
        this.relativeIconUrl = relativeIconUrl;
    }

    @Override
    public String getRelativeFileUrl() {
        return this.relativeFileUrl;
    }

    public void setRelativeFileUrl(String relativeFileUrl) {
        this.relativeFileUrl = relativeFileUrl;
    }

    @Override
    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public long getDownloadSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int getSortOrder() {
        return this.sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Builds a fresh JSONObject under the same key names the constructor reads, but writes eleven
     * of them: SortKey and the action are not written, so parsing this output again gives sortKey
     * 1. Any exception is logged and the method returns the empty string instead of throwing.
     */
    private String toJson() {
        String json = "";
        try {
            JSONObject o = new JSONObject();
            o.put("ProductId", this.getProductId());
            o.put("Title", this.getTitle());
            o.put("Description", this.getDescription());
            o.put("Version", this.getVersion());
            o.put("RelativeIconUrl", this.getRelativeIconUrl());
            o.put("RelativeFileUrl", this.getRelativeFileUrl());
            o.put("Size", this.getDownloadSize());
            o.put("State", this.getState());
            o.put("Type", this.getType());
            o.put("Data", this.getData());
            o.put("Id", this.getId());
            json = o.toString();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public ProductAction getAction() {
        return action;
    }
}
