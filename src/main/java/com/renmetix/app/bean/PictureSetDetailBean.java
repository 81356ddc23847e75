/*
 * Holds one picture set from a page. card and avatar have only getters, while the five address
 * fields and suffix also have setters so they can be set after parsing. Until
 * PictureSetBean.initSetUrl has run, the address getters return null, so a page must pass through
 * it before a card address is downloaded, as MainActivity does.
 */
package com.renmetix.app.bean;

/**
 * One picture set of a page, read by Gson. card and avatar come from the JSON; the addresses and
 * the suffix are filled in by PictureSetBean.initSetUrl.
 */
public class PictureSetDetailBean {
    private String card;
    private String avatar;
    private String cardBaseUrl;
    private String cardPreviewUrl;
    private String cardThumbnailUrl;
    private String avatarBaseUrl;
    private String avatarThumbnailUrl;
    private String suffix;

    public String getCard() {
        return card;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCardBaseUrl() {
        return cardBaseUrl;
    }

    public void setCardBaseUrl(String cardBaseUrl) {
        this.cardBaseUrl = cardBaseUrl;
    }

    public String getCardPreviewUrl() {
        return cardPreviewUrl;
    }

    public void setCardPreviewUrl(String cardPreviewUrl) {
        this.cardPreviewUrl = cardPreviewUrl;
    }

    /**
     * The thumbnail addresses are the matching base address plus "?size=thumbnail", for the card
     * and the avatar alike, as ApiTest checks.
     */
    public String getCardThumbnailUrl() {
        return cardThumbnailUrl;
    }

    public void setCardThumbnailUrl(String cardThumbnailUrl) {
        this.cardThumbnailUrl = cardThumbnailUrl;
    }

    public String getAvatarBaseUrl() {
        return avatarBaseUrl;
    }

    public void setAvatarBaseUrl(String avatarBaseUrl) {
        this.avatarBaseUrl = avatarBaseUrl;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public void setAvatarThumbnailUrl(String avatarThumbnailUrl) {
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
