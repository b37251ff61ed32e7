/*
 * Plain holder of eight public string fields, num and price included.
 */
package com.dorrivik.baiyiduo.bean;

public class ConfirmOrderGoodsBean {

	public String goodsId;
	public String image;
	public String name;
	public String skuId;
	public String num;
	public String price;
	public String sname;
	public String sku;
}
