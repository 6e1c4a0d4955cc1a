package com.obleto.prirarix.order.entity

//补货订单实体类
data class ChaseMoneyListItemBo(
    var chaseNum: Long = 0L //补货单号
    , var chaseStatus : Int = 0         //补货单状态
    , var chaseStatusDesc: String ? = null          //补货状态文字描述
    , var followStatus: Int = 0           //订单跟踪状态
    , var followStatusDesc: String ? = null         //跟踪状态文字描述
    , var invoiceNum: String ? = null           //申请补货时的单号
    , var orderId: String ? = null              //补货前订单id
     , var invoiceType: Int = 0            //申请补货时单号的类型
    , var invoiceTypeDesc: String ? = null             //申请补货时单号的类型文字描述
     , var chaseReasonType: Int = 0                 //补货原因分类
    , var chaseReasonDesc: String ? = null               //补货原因 文字描述
     , var chaseMode: Int = 0 //补货方式
    , var chaseModeDesc: String ? = null   //补货方式 文字描述

     , var chaseMoney: Double = 0.0 //补货金额

     , var remark: String ?= null

    //物流信息
     , var logisticsNum: String ? = null   //物流单号
     , var logisticsCompany: String ? = null  //物流公司
     , var sendBackTime: Long = 0L  //商家寄回时间

    //补货日志
     , var operId: Int = 0  //操作人
     , var createTime: Long = 0L
     , var updateTime: Long = 0L
     , var closeReason: String ? = null

     , var goodsInfo: GoodsInfoBo ? = null //商品信息

     , var buttons : MutableList<ButtonBo>
)
