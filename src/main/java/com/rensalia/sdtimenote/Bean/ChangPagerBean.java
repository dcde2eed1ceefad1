package com.rensalia.sdtimenote.Bean;

//分类变化事件
public class ChangPagerBean {
}
