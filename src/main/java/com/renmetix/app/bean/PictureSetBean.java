/*
 * Gson-decoded page of picture sets, together with the logic that turns its relative fields into
 * full URLs. After a page arrives, initSetUrl must run before any detail's URL getters are read.
 * It joins the shared base bu with each detail's card or avatar name and with the page-wide
 * suffixes tp, pp and ap.
 */
package com.renmetix.app.bean;

import java.util.List;

public class PictureSetBean {
    private int len;
    private int cp;
    private int mp;
    private String tp;
    private String pp;
    private String ap;
    private String bu;
    private int tlen;
    private List<PictureSetDetailBean> data;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public int getMp() {
        return mp;
    }

    public void setMp(int mp) {
        this.mp = mp;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public int getTlen() {
        return tlen;
    }

    public void setTlen(int tlen) {
        this.tlen = tlen;
    }

    public List<PictureSetDetailBean> getData() {
        return data;
    }

    public void setData(List<PictureSetDetailBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Calls data.toString(), so data must be set before this runs.
        return "PictureSetBean mp:[" + mp + "] cp:[" + cp + "] baseUrl:[" + bu + "] data:["
                + data.toString() + "]";
    }

    /**
     * Builds the absolute address of a page file on a different host from ApiClient's JSON base;
     * page 2 gives a path ending in set-2.json.
     */
    public static String getUrl(int page) {
        return "http://static.example/content/json/qqset/set-" + page + ".json";
    }

    /**
     * Example: bu "b/", card "c1", pp ".jpg" and tp "_t.jpg" give base URL b/c1.jpg and preview
     * and thumbnail b/c1_t.jpg; avatar "a1" with ap "_s" gives b/a1 and b/a1_s. A null data list
     * throws; an empty list changes nothing.
     */
    public static void initSetUrl(PictureSetBean bean) {
        String baseUrl = bean.getBu();
        String thumbnailSuffix = bean.getTp();
        String baseSuffix = bean.getPp();
        String avatarThumbnailSuffix = bean.getAp();
        List<PictureSetDetailBean> data = bean.getData();
        for (PictureSetDetailBean detail : data) {
            String card = detail.getCard();
            String avatar = detail.getAvatar();
            detail.setCardBaseUrl(baseUrl + card + baseSuffix);
            detail.setCardPreviewUrl(baseUrl + card + thumbnailSuffix);
            detail.setCardThumbnailUrl(baseUrl + card + thumbnailSuffix);
            detail.setAvatarBaseUrl(baseUrl + avatar);
            detail.setAvatarThumbnailUrl(baseUrl + avatar + avatarThumbnailSuffix);
            // Every detail keeps the full-size suffix pp.
            detail.setSuffix(baseSuffix);
        }
    }
}
