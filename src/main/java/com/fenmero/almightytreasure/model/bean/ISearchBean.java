package com.fenmero.almightytreasure.model.bean;

/**
 * description ：搜索的各条目（装有Bean类）
 */
public interface ISearchBean {

}
