package com.library.utils;

public enum ZHAnimType {

    /**
     * 变化类型说明
     * rotation属性是元素的2D旋转；
     * rotationX和rotationY属性描述元素的3D旋转；
     * alpha属性就是开始/完成时所示的淡化；
     * scaleX和scaleY属性描述缩放；
     * translationX和translationY是相对于容器坐标的转化
     * 当对元素动画时，起始值是由元素自己得到的; x，y,alpha,scaleX, translationX, 等可设为数值
     */
    rotation("rotation"),//2D 逆时旋转
    rotationX("rotationX"),//3D 翻转
    rotationY("rotationY"),//3D 翻转
    alpha("alpha"),//淡化
    scaleX("scaleX"),//缩放
    scaleY("scaleY"),//缩放
    translationX("translationX"),//位移
    translationY("translationY");//位移

    /**
     * Each value equals the constant's own identifier, so name and name() give the same text.
     */
    public String name;

    ZHAnimType(String name) {
        this.name = name;
    }

}
