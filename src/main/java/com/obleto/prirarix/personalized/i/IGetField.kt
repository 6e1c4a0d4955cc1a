package com.obleto.prirarix.personalized.i

//这个是外部传入需要获取内部属性的接口
interface IGetField {
}
