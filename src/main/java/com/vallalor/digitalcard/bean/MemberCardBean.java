package com.vallalor.digitalcard.bean;

/**
 * 会员卡
 */
public class MemberCardBean {
}
