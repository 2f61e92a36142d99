package com.qualevex.mlink.yellim.factory;


public class ProductProcessFactory {
	private static ProductProcessFactory instance = new ProductProcessFactory();
	public static ProductProcessFactory get() { return instance; }
	public IProductAddProcess getProductAddObject(String shopcd) { throw new UnsupportedOperationException("TODO"); }
	public IProductExistsProcess getProductExistsService(String shopcd) { throw new UnsupportedOperationException("TODO"); }
	public IProductModifyProcess getProductModifyObject(String shopcd) { throw new UnsupportedOperationException("TODO"); }
}
