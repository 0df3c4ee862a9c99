/*
 * Mutable value object for one news entry with value-based equality. equals and hashCode both
 * cover all thirteen fields, so two entries match only when every field, nulls included, is the
 * same. Boxed numeric fields may be null, and each field is set and read through its own plain
 * accessor with no checks.
 */
package com.bridavex.pocket.bean;

import java.util.Objects;

public class NewsEntity {
    /**
     * The snake_case field names carry over into the accessor names, for example getPic_path and
     * getHref_.
     */
    private  String pic_path;
    /**
     * views_number, publish_date, is_href and id are boxed, so their getters can return null, and
     * unboxing such a null throws NullPointerException.
     */
    private  Integer views_number;
    private  Long publish_date;
    private  String seo_description;
    private  String  title;
    private  String    info;
    private  String     name;
    private  String     seo_keywords;
    private  String type;
    private  String    author;
    /**
     * is_href and href_ are independent fields, and nothing here keeps them consistent.
     */
    private  Integer       is_href;
    private  String        href_;
    private  Long id;

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public Integer getViews_number() {
        return views_number;
    }

    public void setViews_number(Integer views_number) {
        this.views_number = views_number;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public Long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(Long publish_date) {
        this.publish_date = publish_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_keywords() {
        return seo_keywords;
    }

    public void setSeo_keywords(String seo_keywords) {
        this.seo_keywords = seo_keywords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getIs_href() {
        return is_href;
    }

    public void setIs_href(Integer is_href) {
        this.is_href = is_href;
    }

    public String getHref_() {
        return href_;
    }

    public void setHref_(String href_) {
        this.href_ = href_;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a NewsEntity.
        if (o == null || getClass() != o.getClass()) return false;
        NewsEntity that = (NewsEntity) o;
        // Objects.equals treats two nulls as equal, yet entries with the same id but different
        // views_number, say 10 and 11, are not equal.
        return Objects.equals(id, that.id) &&
                Objects.equals(pic_path, that.pic_path) &&
                Objects.equals(views_number, that.views_number) &&
                Objects.equals(seo_description, that.seo_description) &&
                Objects.equals(publish_date, that.publish_date) &&
                Objects.equals(title, that.title) &&
                Objects.equals(info, that.info) &&
                Objects.equals(name, that.name) &&
                Objects.equals(seo_keywords, that.seo_keywords) &&
                Objects.equals(type, that.type) &&
                Objects.equals(author, that.author) &&
                Objects.equals(is_href, that.is_href) &&
                Objects.equals(href_, that.href_);
    }

    /**
     * Hashes the same fields that equals compares, so equal entries land in one bucket; changing
     * any field after the entry is used as a HashSet element or HashMap key makes later lookups
     * miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id,pic_path,views_number,seo_description,publish_date,title,info,name,seo_keywords,type,author,is_href,href_);
    }
}
