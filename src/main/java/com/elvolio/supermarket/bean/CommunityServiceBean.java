/*
 * Holds an image, a name and a url for one entry; the three-argument constructor fills all three,
 * while the empty constructor leaves each field null.
 */
package com.elvolio.supermarket.bean;

/**
 * 小区服务办公区
 */
public class CommunityServiceBean {
    /**
     * The field is spelled Image with a capital letter, so setImage can assign it without this,
     * because its parameter name differs in case.
     */
    private String Image;
    private String name;
    private String url;

    public CommunityServiceBean(String image, String name, String url) {
        this.Image = image;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommunityServiceBean() {
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
