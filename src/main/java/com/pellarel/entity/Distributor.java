package com.pellarel.entity;

/**
 * 分销商: the dealer that places machines; the app reads none of its fields.
 */
public class Distributor extends BaseModel {
}
