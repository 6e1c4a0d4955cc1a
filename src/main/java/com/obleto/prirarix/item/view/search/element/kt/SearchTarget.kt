/*
 * Plain mutable holder for the details of one selected search target, read and written only
 * through its explicit getters and setters. It has no logic or validation beyond the field
 * defaults.
 */
package com.obleto.prirarix.item.view.search.element.kt

/**
 * 点选触发对象
 */
class SearchTarget{
    fun getTag(): String? = tag
    fun getSubtitle(): String? = subtitle
    /**
     * position and index start at -1, while count, level and sourceType start at 0, selected at
     * false and the strings at null.
     */
    fun getIndex(): Int = index
    fun getCategory(): String? = category
    fun getPosition(): Int = position
    fun getKeyword(): String? = keyword
    fun getCount(): Int = count
    fun getLabel(): String? = label
    fun getBrand(): String? = brand
    fun getLevel(): Int = level
    fun getSourceType(): Int = sourceType
    fun isSelected(): Boolean = selected

    /**
     * Each setter stores the value as given, null included, with no range or format checks.
     */
    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setBrand(brand: String?) {
        this.brand = brand
    }

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    /**
     * 关键字
     *
     */
    private var keyword: String? = null
    /**
     * 标签名
     *
     */
    private var label: String? = null
    /**
     * 品类名
     *
     */
    private var category: String? = null
    /**
     * 品牌名
     *
     */
    private var brand: String? = null
    /**
     * 来源类型 1活动列表页，2搜索借货列表界面
     *
     */
    private var sourceType = 0
    /**
     * 商品属性 一级
     *
     */
    private var position = -1
    /**
     * 商品属性 二级
     *
     */
    private var index = -1
    /**
     * 商品副标题,关键字和品牌才有值(全部逗号拼接)
     *
     */
    private var subtitle: String? = null

    private var tag: String? = null
    /**
     * 默认 false
     *
     */
    private var selected = false
    /**
     * 点选商详对象商详数量
     *
     */
    private var count = 0

    /**
     * level defaults to 0 and is reached only through getLevel and setLevel.
     */
    private var level = 0
}
